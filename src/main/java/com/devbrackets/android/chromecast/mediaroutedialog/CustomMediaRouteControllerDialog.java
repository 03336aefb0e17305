package com.devbrackets.android.chromecast.mediaroutedialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteControllerDialog;

import com.bumptech.glide.p.e_2;
import com.devbrackets.android.chromecast.ChromeCastManager;
import com.devbrackets.android.exomedia.data.MediaItemBasic;
import com.devbrackets.android.exomedia.g;
import com.devbrackets.android.exomedia.h;
import com.devbrackets.android.exomedia.i;

/**
 * Route controller dialog whose media control area is replaced by a layout showing the title and
 * image of the item currently being cast.
 */
public class CustomMediaRouteControllerDialog extends MediaRouteControllerDialog {
    public CustomMediaRouteControllerDialog(Context context) {
        super(context);
    }

    public CustomMediaRouteControllerDialog(Context context, int theme) {
        super(context, theme);
    }

    private TextView mTextView;
    private ImageView imageView;

    @Override
    public View onCreateMediaControlView(Bundle savedInstanceState) {

        // START Configure Layout customized
        View rootView = getLayoutInflater().inflate(i.custom_media_router_controller_dialog_fragment
                , null);
        mTextView = rootView.findViewById(h.tv_title_disconecting);
        imageView = rootView.findViewById(h.iv_photo_disconectig);

        ChromeCastManager chromeCastManager = ChromeCastManager.getInstance(getContext());
        // The current cast is cast to MediaItemBasic; any other type throws ClassCastException.
        // Null is handled below.
        MediaItemBasic currentVideoCast = (MediaItemBasic) chromeCastManager.getCurrentVideoCast();
        // One options object is shared by both branches, so the image looks the same with or
        // without content.
        e_2 options = new e_2()
                .j()
                .f(com.bumptech.glide.load.engine.i.a_4);
        if(currentVideoCast!=null){
            mTextView.setText(currentVideoCast.j());
            com.bumptech.glide.h<Drawable> load = com.bumptech.glide.c.t(getContext())
                    .q(currentVideoCast.a() + "/52.jpg");
            load.a(options);
            load.r(com.bumptech.glide.load.n.e.c.h());
            load.k(imageView);
        }else{
            // With nothing being cast, a fixed message and a local drawable resource are shown
            // instead of a remote image.
            mTextView.setText("No hay contenido actualmente");

            com.bumptech.glide.h<Drawable> load = com.bumptech.glide.c.t(getContext())
                    .p(g.logo_anim_01);
            load.a(options);
            load.r(com.bumptech.glide.load.n.e.c.h());
            load.k(imageView);
        }
        // END Configure Layout customized

        setVolumeControlEnabled(true);
        return rootView;
    }
}
