/*
 * A media-route controller dialog whose control view shows what is being cast instead of the stock
 * controls. The control view shows the title and thumbnail of the item ChromeCastManager reports
 * as current. When there is none, it shows fixed text and a local drawable. Volume control is
 * switched on in both cases.
 */
package com.devbrackets.android.chromecast.mediaroutedialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteControllerDialog;

import com.bumptech.glide.request.RequestOptions;
import com.devbrackets.android.chromecast.ChromeCastManager;
import com.devbrackets.android.exomedia.data.MediaItemBasic;
import com.velrilix.lasexta.R;

public class CustomMediaRouteControllerDialog extends MediaRouteControllerDialog {
    public CustomMediaRouteControllerDialog(Context context) {
        super(context);
    }

    public CustomMediaRouteControllerDialog(Context context, int theme) {
        super(context, theme);
    }

    private TextView mTextView;
    private ImageView imageView;

    /**
     * Builds the control view from a custom layout each time the dialog asks for it. The text and
     * image are therefore taken from the manager's state at that moment, not updated later.
     */
    @Override
    public View onCreateMediaControlView(Bundle savedInstanceState) {

        // START Configure Layout customized
        View rootView = getLayoutInflater().inflate(R.layout.custom_media_router_controller_dialog_fragment
                , null);
        mTextView = rootView.findViewById(R.id.tv_title_disconecting);
        imageView = rootView.findViewById(R.id.iv_photo_disconectig);

        ChromeCastManager chromeCastManager = ChromeCastManager.getInstance(getContext());
        // The cast assumes the manager returns a MediaItemBasic or null. Null selects the
        // placeholder branch.
        MediaItemBasic currentVideoCast = (MediaItemBasic) chromeCastManager.getCurrentVideoCast();
        // The same center-crop options with full disk caching apply to both the remote thumbnail
        // and the placeholder drawable.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        if(currentVideoCast!=null){
            mTextView.setText(currentVideoCast.getTitle());
            com.bumptech.glide.RequestBuilder<Drawable> load = com.bumptech.glide.Glide.with(getContext())
                    .load(currentVideoCast.getImageUrl() + "/52.jpg");
            load.apply(options);
            load.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
            load.into(imageView);
        }else{
            // A fixed placeholder text, shown together with a bundled drawable when nothing is
            // being cast.
            mTextView.setText("No hay contenido actualmente");

            com.bumptech.glide.RequestBuilder<Drawable> load = com.bumptech.glide.Glide.with(getContext())
                    .load(R.drawable.logo_anim_01);
            load.apply(options);
            load.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
            load.into(imageView);
        }
        // END Configure Layout customized

        setVolumeControlEnabled(true);
        return rootView;
    }
}
