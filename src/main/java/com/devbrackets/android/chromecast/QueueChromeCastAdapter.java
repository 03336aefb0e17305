/*
 * Binds the cast playlist's items into rows with title, subtitle and a Glide-loaded thumbnail,
 * highlighting the row whose position equals the current index. Row taps and three-dots taps both
 * reach the same listener with the tapped view, which lets the listener tell them apart by id.
 * notifyDataChange reloads the list and current index from ChromeCastManager's current playlist
 * and rebinds every row; notifyDataListChangeItem does nothing.
 */
package com.devbrackets.android.chromecast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.devbrackets.android.exomedia.data.MediaItemBasic;
import com.velrilix.lasexta.R;

import java.util.List;

public class QueueChromeCastAdapter extends RecyclerView.Adapter<QueueChromeCastAdapter.MyViewHolder> implements IAdapter {

    private List<MediaItemBasic> videoList;
    private Context ctx;
    OnFragmentInteractionListenerQueueChromecast listener;
    /**
     * Zero-based index of the highlighted row, compared directly with the adapter position.
     */
    private int currentPosMediaItemBasic;


    public interface OnFragmentInteractionListenerQueueChromecast {
        void onFragmentInteractionQueueChromeCast(MediaItemBasic mediaItemBasic, int position,View view);
    }

    public QueueChromeCastAdapter(List<MediaItemBasic> videoList, Context ctx,OnFragmentInteractionListenerQueueChromecast listener,int currentPosMediaItemBasic) {
        this.videoList = videoList;
        this.ctx=ctx;
        this.listener=listener;
        // The highlighted position is set here, and notifyDataChange takes it from the playlist.
        this.currentPosMediaItemBasic = currentPosMediaItemBasic;
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since size() is called on it directly.
        return videoList.size();
    }

    @Override
    public void notifyDataChange() {
        // Needs a current manager instance with a playlist; getCurrent goes through
        // Integer.valueOf, so a value of 2 highlights the third row.
        videoList = ChromeCastManager.getCurrentInstance().getCurrentPlayList().getItems();
        currentPosMediaItemBasic = Integer.valueOf(ChromeCastManager.getCurrentInstance().getCurrentPlayList().getCurrent());
        // Rebinds all rows so both the previously and newly highlighted rows are redrawn.
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataListChangeItem(int i, boolean b) {

    }

    @Override
    public void onBindViewHolder(QueueChromeCastAdapter.MyViewHolder holder, final int position) {
        final MediaItemBasic mediaItem= videoList.get(position);
        // A null item leaves the holder untouched, so a recycled holder keeps the previous row's
        // text, image and listeners.
        if(mediaItem!=null) {
            holder.tv_title.setText(mediaItem.getTitle());
            holder.tv_sub_title.setText(mediaItem.getSubtitle());
            // The image URL is the item's image URL with "/52.jpg" appended, e.g. "X" becomes
            // "X/52.jpg".
            String string_url=mediaItem.getImageUrl()+"/52.jpg";
            Glide.with(ctx).load(string_url).into(holder.iv_photo);
            // Both branches set both colors so a recycled holder never carries a highlight from
            // another position.
            if(position==currentPosMediaItemBasic){
                holder.iv_photo.setBackgroundColor(ctx.getResources().getColor(R.color.green_flooxer));
                holder.tv_title.setTextColor(ctx.getResources().getColor(R.color.green_flooxer));
            }else{
                holder.iv_photo.setBackgroundColor(ctx.getResources().getColor(R.color.grey_item_bottomsheet));
                holder.tv_title.setTextColor(ctx.getResources().getColor(R.color.video_text_color));
            }
            // The position captured here is the one at bind time, and it is what the listener
            // receives.
            holder.ll_item_from_queue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onFragmentInteractionQueueChromeCast(mediaItem,position,view);
                }
            });
            //si pulsan en el ImageView de 3puntos
            holder.iv_three_points.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onFragmentInteractionQueueChromeCast(mediaItem,position,view);
                }
            });
        }
    }

    @Override
    public QueueChromeCastAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_queue_chrome_cast, parent, false);

        return new QueueChromeCastAdapter.MyViewHolder(itemView);
    }



    /**
     * Caches the row's views once per holder so binding only sets content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;//title video
        public TextView tv_sub_title;//subtitle video
        public ImageView iv_photo;//photo left info queue cast
        public LinearLayout ll_item_from_queue;//layout que contiene la información del item
        public ImageView iv_three_points;//Contiene los tres puntitos que al pulsar despliega un BottomSheet con las opciones a realizar con los items de la Queue cast

        public MyViewHolder(View view) {
            super(view);
            // These ids must exist in item_queue_chrome_cast, or the fields stay null and binding
            // fails.
            tv_title = (TextView) view.findViewById(R.id.text_item_queue_chrome_cast);
            tv_sub_title = (TextView) view.findViewById(R.id.text_item_queue_chrome_cast_sub);
            iv_photo=view.findViewById(R.id.item_image_logo);
            ll_item_from_queue=view.findViewById(R.id.ll_item_from_queue);
            iv_three_points=view.findViewById(R.id.item_three_points);
        }


    }
}
