package com.devbrackets.android.chromecast;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.devbrackets.android.exomedia.data.MediaItemBasic;
import com.velrilix.lasexta.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Queue overlay for the cast playlist. Tapping a row plays it and closes the queue, the three dots
 * open delete options, and tapping the grey background closes the queue.
 */
public class QueueChromeCastFragment extends Fragment implements View.OnClickListener, QueueChromeCastAdapter.OnFragmentInteractionListenerQueueChromecast {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private final static String TAG="QueueChromeCastFragment";

    private String mParam1;
    private String mParam2;
    private List<MediaItemBasic> videoList;
    protected RecyclerView mRecyclerView;
    protected QueueChromeCastAdapter mAdapter;
    private FrameLayout frameLayout;//fondo que contiene la cola
    private RecyclerView.LayoutManager mLayoutManager;
    private LinearLayout ll_OpenQueue;
    private TextView tvInfoCastQueue;//información de la cola
    private Context context;
    private ImageView iv_arrow;
    private LinearLayout ll_open_butom_options;//bottomsheet de opciones...y en este caso en particular opción eliminar de la queue
    private TextView tv_video_title;//text title video
    private Button btn_delete;//Button para eliminar un item de la queue del chrome cas
    private Button btn_cancel;//Button para cancelar la borrada del item de la queue del chrome cast
    private MediaItemBasic selectedMediaItemBasic;//item que se ha seleccionado de la queue de ccast
    private int currentPosMediaItemBasicCasting;
    private IControllerCast iControllerCast;
    public QueueChromeCastFragment() {
        // Required empty public constructor
    }

    /**
     * Both strings go into the arguments so they survive fragment recreation.
     */
    public static QueueChromeCastFragment newInstance(String param1, String param2) {
        QueueChromeCastFragment fragment = new QueueChromeCastFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement IControllerCast, or attaching throws
        // ClassCastException.
        iControllerCast = (IControllerCast) context;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View view) {
        int idview=view.getId();
        // Removing this fragment closes the queue.
        if(idview==R.id.fl_content_queue){//se cierra la cola al pulsar en fondo gris
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        }else if(idview==R.id.btn_delete_from_queue){
            // The delete button only becomes visible after a three-dots tap, which sets
            // selectedMediaItemBasic first.
            ChromeCastManager.getInstance(getContext()).deleteVideoFromListChromeCast(selectedMediaItemBasic.getVideoId());
            //después de borrar se oculta el layout
            ll_open_butom_options.setVisibility(View.GONE);
        }else if(idview==R.id.btn_cancel){
            ll_open_butom_options.setVisibility(View.GONE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        //cogemos el array list de videos elegidos
        if(ChromeCastManager.getInstance(getContext()).getCurrentPlayList()!=null){
            videoList = ChromeCastManager.getInstance(getContext()).getCurrentPlayList().getItems();
        }else{
            // An empty list keeps the adapter from ever receiving null when there is no playlist.
            videoList = new ArrayList<>();
        }
        if(ChromeCastManager.getInstance(getContext()).getCurrentPlayList()!=null){
            // Zero-based index of the item being cast. Without a playlist it stays 0, so the first
            // row is highlighted.
            currentPosMediaItemBasicCasting = Integer.valueOf(ChromeCastManager.getInstance(getContext()).getCurrentPlayList().getCurrent());
        }
        Log.d(TAG,"En ONCREATE DE QUEUECHOMECASTFRAGMENT...LIST ES: "+videoList);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {//al crearse la vista
        View view = inflater.inflate(R.layout.fragment_queue_chrome_cast, container, false);
        mRecyclerView=(RecyclerView)view.findViewById(R.id.recycler_view_queue_cast);
        frameLayout = view.findViewById(R.id.fl_content_queue);//layout contenedor de la cola del cast
        ll_OpenQueue = view.findViewById(R.id.ll_open_queue);//layout desplegado que esconde la cola
        tvInfoCastQueue = view.findViewById(R.id.tv_info_cast_queue);//textview donde mostrar información de la cola
        iv_arrow = view.findViewById(R.id.iv_arrow);//flecha de la parte superior abierta
        ll_open_butom_options = view.findViewById(R.id.ll_open_buttom_options);//opciones para el item seleccionado de la cola del cast
        tv_video_title = view.findViewById(R.id.tv_title_buttom_options);//tituulo video de la cola
        btn_delete=view.findViewById(R.id.btn_delete_from_queue);//delete from queue
        btn_cancel = view.findViewById(R.id.btn_cancel);

        //Pillamos el drawable flecha y lo ponemos apuntando hacia abajo
       iv_arrow.setImageResource(R.drawable.arrow_bottom_icon);
        // Must run after tvInfoCastQueue is found. mAdapter is still null here, so the adapter
        // refresh inside is skipped.
        initValueTvInfoQueue();
        mLayoutManager= new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter starts with the same list instance this fragment holds.
        mAdapter = new QueueChromeCastAdapter(videoList,getActivity(),this,currentPosMediaItemBasicCasting);
        mRecyclerView.setAdapter(mAdapter);

        frameLayout.setOnClickListener(this);//cerrar queue
        btn_delete.setOnClickListener(this);//borrar elemento de la queue del chrome cast
        btn_cancel.setOnClickListener(this);//cancelar la borrada de un item seleccionado

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onFragmentInteractionQueueChromeCast(MediaItemBasic mediaItemBasic1, int position,View view) {
        Log.d(TAG,"mediaItemBasic clicado de la cola: " + position + " : " + mediaItemBasic1.getTitle());
        // Stored before branching, so the delete button acts on the last item whose row or dots
        // were tapped.
        selectedMediaItemBasic=mediaItemBasic1;
        int idview=view.getId();

        if(idview==R.id.item_three_points){//Se ha pulsado en los 3 puntitos: aparaecrá bottomsheet mostrando opción
            //mostramos el layout de opciones para un item del chrome cast
            Animation slideUp;
                // Starts five of its own heights below its place and slides into it.
                slideUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 5.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            slideUp.setDuration(1400);
            // The end position is kept until the animation ends; clearing it then is harmless
            // because visibility is already VISIBLE.
            slideUp.setFillAfter(true);
            slideUp.setFillEnabled(true);
            ll_open_butom_options.startAnimation(slideUp);
            slideUp.setAnimationListener(new Animation.AnimationListener(){
                @Override
                public void onAnimationEnd(Animation animation) {
                    ll_open_butom_options.clearAnimation();

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
            // Made visible immediately so the slide is drawn from its first frame.
            ll_open_butom_options.setVisibility(View.VISIBLE);
            tv_video_title.setText(mediaItemBasic1.getTitle());
        }else if(idview==R.id.ll_item_from_queue){//Se pulsa sobre item: se selecciona el video en el chrome cast y se cierra la cola
            Log.d(TAG,"mediaItemBasic clicado de la cola...............   Y COMENZARA A REPRODUCIRSE: " + position + " : " + mediaItemBasic1.getTitle());
            // The manager is given the item's video id to select it for playback.
            ChromeCastManager.getInstance(getContext()).selectVideoChromeCast(mediaItemBasic1.getVideoId());
            //se cierra la cola
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    /**
     * Init information in the tvinfo queue
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initValueTvInfoQueue(){
        // Without a playlist the info text is left unchanged.
        List<MediaItemBasic> videoList1;
        if(ChromeCastManager.getInstance(getContext()).getCurrentPlayList()!=null){
            videoList1 = ChromeCastManager.getInstance(getContext()).getCurrentPlayList().getItems();
        }else{
            videoList1 = null;
        }
        if(videoList1!=null){
            // The index is shown one-based: index 2 of 5 items shows "(3/5)".
            setInfoQueueCast(null, Integer.valueOf(ChromeCastManager.getInstance(getContext()).getCurrentPlayList().getCurrent())+1,videoList1.size());
        }
    }

    /**
     * Establish in the textview of the queue the video position cast
     * @param current current video of the playlist of the cast
     * @param max total videos of the playlist of the cast
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setInfoQueueCast(Context context, int current, int max){
        // A non-null context is cached for later calls. Until one has been given, only the counts
        // are shown without the label.
        if(context!=null){
            this.context=context;
        }
        if(this.context!=null){
            tvInfoCastQueue.setText(this.context.getString(R.string.cola_chromecast_info) + " (" + current + "/" + max + ")");
        }else{
            tvInfoCastQueue.setText(" (" + current + "/" + max + ")");
        }
        // Requires the manager to have a non-null playlist.
        videoList = ChromeCastManager.getInstance(getContext()).getCurrentPlayList().getItems();
        // A zero position or an empty queue shows a toast and closes the queue. Values passed from
        // initValueTvInfoQueue are index + 1, so a zero position comes only from other callers.
        if(current==0 || max==0){
            Toast.makeText(getActivity(),"No hay cola actualmente",Toast.LENGTH_LONG).show();
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        }
        //actualizamos las listas que puede haber cambiado por efecto de borrar un item de la cola
        if(mAdapter!=null){
            // Refreshes the rows, since a deletion may have changed the playlist.
            mAdapter.notifyDataChange();
        }

    }



}
