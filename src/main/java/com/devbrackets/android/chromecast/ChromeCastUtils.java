/*
 * Static helpers for the cast UI: one slides and fades a cast control in or out through
 * BottomViewHideShowAnimation, one reads a VideoCast from a JSON asset with Gson, and one picks
 * which of two cast controls to show from the ChromeCastManager's current instance.
 * showCastControl changes the views only through animateChromeCastView, so each show or hide is
 * animated over ANIMATION_TIME.
 */
package com.devbrackets.android.chromecast;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;

import com.devbrackets.android.models.VideoCast;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * An helper class for the chromecast view
 */
public class ChromeCastUtils {
    private static final String TAG = "ChromeCastUtils";
    private  boolean firstInstanceVideo;
    /**
     * Duration in milliseconds shared by the fade and the slide.
     */
    private  static final long ANIMATION_TIME=800;
    private  int storedSoftButtonsHeight;



    /**
     * With no full view and a video height of 0, showing slides the view from below the screen up
     * to translation 0 and hiding slides it from 0 down; if the view already has the requested
     * visibility, the set is empty and nothing moves.
     */
    public static void animateChromeCastView(View view, boolean show) {

        AnimationSet set = new BottomViewHideShowAnimation(null, view, show, ANIMATION_TIME, 0);

        // The slide already started in the constructor; starting the set runs the fade and, at its
        // end, the listener that sets VISIBLE or GONE.
        view.startAnimation(set);
    }

    /**
     * Returns null when the asset can't be opened or parsed, because the exception is only logged.
     */
    public static VideoCast openJsonFromAssets(Activity activity){
        InputStream inputStream;
        Reader fileReader;
        Gson gson;
        VideoCast videoCast = null;
        try {
            inputStream = activity.getAssets().open("itemflooxeer.json");
            fileReader = new InputStreamReader(inputStream);
            gson =  new GsonBuilder().create();
            videoCast = new VideoCast();
            videoCast = gson.fromJson(fileReader, VideoCast.class);
            inputStream.close();
        } catch (Exception e) {
            Log.e(TAG, "Failed to parse JSON due to: " + e);
        }
        return videoCast;
    }


    /**
     * lógica para saber que parte del control mostrar
     * @param vg_castControl control de chromecast inferior
     * @param vg_playercastcontrol control de chromecast del player
     * @param isBottomPlayer si el player está abajo
     * @param isPlayerScreen si estamos en la pantalla del player
     */
    public static void showCastControl(View vg_castControl,View vg_playercastcontrol,boolean isBottomPlayer,boolean isPlayerScreen){
        // With no current manager instance nothing is animated, so both controls keep their
        // visibility.
        if(ChromeCastManager.getCurrentInstance()!= null){

            if(ChromeCastManager.getCurrentInstance().isChromeCastConnected()){

                // On the player screen the bottom control is shown when a playlist exists and the
                // player is at the bottom, or otherwise when a playlist exists and no ad is
                // playing.
                if(isPlayerScreen){
                    //en el player podemos hacer las siguientes comprobaciones.
                    if(ChromeCastManager.getCurrentInstance().getCurrentPlayList()!=null && isBottomPlayer){
                        Log.i(TAG,"showCastControl Muestro controles chromecast at bottom");
                        animateChromeCastView(vg_castControl,true);
                        animateChromeCastView(vg_playercastcontrol, false);
                    }else{

                        Log.i(TAG,"ChromeCastManager.getCurrentInstance().isChromeCastIsAdsTime() = "+ChromeCastManager.getCurrentInstance().isChromeCastIsAdsTime());
                        // Example: connected, on the player screen, player not at the bottom, an
                        // ad playing and a playlist present gives false here, so both controls are
                        // hidden.
                        if( !ChromeCastManager.getCurrentInstance().isChromeCastIsAdsTime() && ChromeCastManager.getCurrentInstance().getCurrentPlayList()!=null){
                            Log.i(TAG,"showCastControl chromecast con playlist y con publi reproduciéndose");
                            animateChromeCastView(vg_castControl,true);
                            animateChromeCastView(vg_playercastcontrol, false);
                        }else{
                            Log.i(TAG,"showCastControl chromecast playlist vacía");
                            animateChromeCastView(vg_castControl,false);
                            animateChromeCastView(vg_playercastcontrol, false);
                        }
                    }
                }else{
                    // Off the player screen the player's cast control replaces the bottom one,
                    // shown only when a playlist exists.
                    if(ChromeCastManager.getCurrentInstance().getCurrentPlayList() == null){
                        Log.i(TAG,"showCastControl El player sin playlist de chromecast");
                        animateChromeCastView(vg_castControl, false);
                        animateChromeCastView(vg_playercastcontrol, false);
                    }else{
                        Log.i(TAG,"showCastControl El player con playlist de chromecast");
                        //mostramos playercastcontrol
                        animateChromeCastView(vg_castControl, false);
                        animateChromeCastView(vg_playercastcontrol, true);
                    }
                }
            }else{
                // Disconnected: both controls are hidden whatever the other flags say.
                Log.i(TAG, "showCastControl chromecast no está connected");
                animateChromeCastView(vg_castControl,false);
                animateChromeCastView(vg_playercastcontrol, false);
            }
        }
    }
}
