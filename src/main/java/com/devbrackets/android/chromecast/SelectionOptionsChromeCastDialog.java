/*
 * A dialog that shows the title and thumbnail of one media item and reports taps on its buttons to
 * a listener. The item must be in the fragment arguments under the key "mediaItemBasic". onCreate
 * reads the item and onViewCreated binds the views. Taps go through onClick to the listener set
 * with setListener, which passes on only the id of the tapped view.
 */
package com.devbrackets.android.chromecast;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.devbrackets.android.exomedia.data.MediaItemBasic;
import com.velrilix.lasexta.R;

public class SelectionOptionsChromeCastDialog extends BaseDialog implements View.OnClickListener {
    TextView tv_title_to_cast;
    ImageView iv_photo;
    LinearLayout ll_btn_ver, ll_btn_cola, ll_btn_cancelar;
    LinearLayout ll_full_fragment;

    /**
     * Set in onCreate and read in onViewCreated for the title and the image URL, so the arguments
     * must carry it before the dialog is created.
     */
    MediaItemBasic mediaItemBasic;

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_chromecast_selection;
    }

    @Override
    public void onClick(View view) {
        // All four clickable views share this handler, and the listener tells them apart by view
        // id, so setListener must run before the first tap.
        listener.onViewClicked(view.getId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one the caller used. The cast expects a serialized MediaItemBasic
        // under it.
        mediaItemBasic = (MediaItemBasic) getArguments().getSerializable("mediaItemBasic");
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.M)
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View rootView = getView();
        // Views are looked up through getView() rather than the view parameter. If it returns
        // null, no text, image or click handler is set.
        if (rootView != null) {
            tv_title_to_cast = (TextView) rootView.findViewById(R.id.tv_title_to_cast);
            ll_btn_ver = (LinearLayout) rootView.findViewById(R.id.ll_btn_ver);
            ll_btn_cola = (LinearLayout) rootView.findViewById(R.id.ll_btn_cola);
            ll_btn_cancelar = (LinearLayout) rootView.findViewById(R.id.ll_btn_cancelar);
            ll_full_fragment = (LinearLayout) rootView.findViewById(R.id.ll_full_fragment);
            iv_photo = (ImageView) rootView.findViewById(R.id.iv_photo);

            ll_btn_ver.setOnClickListener(this);
            ll_btn_cola.setOnClickListener(this);
            ll_btn_cancelar.setOnClickListener(this);
            // The full-area container also reports clicks, so a tap outside the three buttons
            // still reaches the listener with that container's id.
            ll_full_fragment.setOnClickListener(this);

            tv_title_to_cast.setText(mediaItemBasic.getTitle());

            // Center-crops the thumbnail and caches both the original and the transformed image on
            // disk.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
            // The thumbnail URL is the item's image URL with a fixed "/52.jpg" suffix appended, so
            // "base" becomes "base/52.jpg".
            com.bumptech.glide.RequestBuilder<Drawable> load = Glide.with(getContext())
                    .load(mediaItemBasic.getImageUrl() + "/52.jpg");
            load.apply(options);
            load.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
            load.into(iv_photo);
        }
    }

    //Interface DialogChromeCastSelectionListener
    public interface DialogChromeCastSelectionListener {
        public void onViewClicked(int viewClickedId);
    }

    private DialogChromeCastSelectionListener listener;

    public void setListener(DialogChromeCastSelectionListener listener) {
        this.listener = listener;
    }

}
