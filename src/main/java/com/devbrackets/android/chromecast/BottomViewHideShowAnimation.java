package com.devbrackets.android.chromecast;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * A helper class for the setting the parameter for the animation to hide or show the video top view
 */
public class BottomViewHideShowAnimation extends AnimationSet {
    protected static final String TAG= "BottomViewHideShowAnim1";
    private View fullView;
    private View animationView;

    private boolean toVisible;

    /**
     * The translationY slide starts right away in this constructor, before the caller starts the
     * set. The set itself carries the fade and the listener that applies the final visibility.
     */
    public BottomViewHideShowAnimation(View fullView, View animationView, boolean toVisible, long animationDuration, int videoHeight){
        // With false, each child animation keeps its own interpolator; the slide sets its own
        // below.
        super(false);//no inicializamos interpolaores porque marcamos false

        // Animates only when the current visibility differs from the target. INVISIBLE counts as
        // not visible, so an INVISIBLE view still animates in. When nothing animates, no listener
        // is set and the fields stay unset.
        if((toVisible && animationView.getVisibility() != View.VISIBLE) || (!toVisible && animationView.getVisibility() == View.VISIBLE)){
            //si el estado de visibilidad coincide con la visibilidad de referencia...no hacemos nada.
            int startY;
            int endY;

            Log.i(TAG, "extraHeight = " + videoHeight);

            this.toVisible = toVisible;

            this.fullView = fullView;
            this.animationView = animationView;

            float startAlpha = 0;
            float endAlpha = 0;

            if(toVisible){
                startAlpha = 0;
                endAlpha = 1;
            }else{
                startAlpha = 1;
                endAlpha = 0;
            }

            //Creamos una animación para la ocultación/aparición del mando de control (usando un AlphaAnimator)
            AlphaAnimation animationAlpha = new AlphaAnimation(startAlpha, endAlpha);
            animationAlpha.setDuration(animationDuration); // animation duration
            addAnimation(animationAlpha);

            //Procedemos la animación de subida del mando desde la parte de abajo
            if(toVisible){
                //The view will show
                startY = getHideShowDelta(animationView);

                // When shown, the view slides up from below the screen to -videoHeight; with
                // videoHeight 0 it ends at its layout position.
                endY =  -videoHeight;
            }else{
                //The view will hide
                startY = -videoHeight;
                // When hidden, the view slides the other way, ending below the screen.
                endY = getHideShowDelta(animationView);
            }

            Log.i("TAG", "BottomViewHideShowAnimation startY: " + startY + " endY: " + endY );

            ObjectAnimator animator = ObjectAnimator.ofFloat(
                    animationView, "translationY", startY, endY);
            // Decelerates when entering and accelerates when leaving.
            animator.setInterpolator(toVisible ? new LinearOutSlowInInterpolator():new FastOutLinearInInterpolator());
            animator.setDuration(animationDuration);

            Log.i(TAG,"procedemos a animar la vista desde abajo con toVisible="+toVisible);

            animator.start();

            // onAnimationStart forces the views VISIBLE so the slide can be seen; onAnimationEnd
            // leaves them VISIBLE or GONE.
            this.setAnimationListener(new Listener());
        }else{
            Log.i(TAG,"la visibilidad coincide con la acción a animar, no hacemos nada");
        }
    }

    /**
     * Distance from the view's top to the bottom of the screen, plus 144 px, so the view starts or
     * ends fully off screen. Example: a 1920 px screen and a top of 1700 give 220 + 144 = 364.
     */
    private int getHideShowDelta(View view){
        int delta;
        int heightScreen;

        WindowManager wm = (WindowManager) (view.getContext()).getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        heightScreen = displayMetrics.heightPixels;

        Log.i(TAG,"screenHeight="+heightScreen +" view.getTop()="+view.getTop());
        // Raw pixels, not scaled by density.
        int chromecastview_height= 144;
        delta = (heightScreen - view.getTop())+chromecastview_height;

        return delta;
    }


    private class Listener implements Animation.AnimationListener{

        @Override
        public void onAnimationEnd(Animation animation) {
            animationView.setVisibility(toVisible ? View.VISIBLE : View.GONE);
            if (fullView != null) {
                fullView.setVisibility(toVisible ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            animationView.setVisibility(View.VISIBLE);
            if (fullView != null) {
                fullView.setVisibility(View.VISIBLE);
            }
        }
    }
}
