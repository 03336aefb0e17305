package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

/**
 * Stand-in for the Facebook SDK's share dialog (facebook-share is not served here): it opens
 * Facebook's web share page for the link.
 */
public final class ShareDialog {
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(ShareLinkContent content) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(
                "https://www.facebook.com/sharer/sharer.php?u=" + android.net.Uri.encode(String.valueOf(content.getContentUrl())))));
    }
}
