/*
 * Builds a fade plus a vertical slide that brings a bottom-placed view in from below or sends it
 * down out of view. The constructor picks alpha, translation and interpolator from showing and
 * adds both animations to one set. It then attaches a listener that makes both views visible when
 * the animation starts and sets them to VISIBLE or GONE when it ends.
 */
package app.ui.animation;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class BottomViewVisibilityAnimation extends AnimationSet {
    protected boolean showing;
    protected View anchorView;
    protected View targetView;

    public BottomViewVisibilityAnimation(View targetView, View anchorView, boolean showing, long duration) {
        // false means the set does not impose one shared interpolator, so the slide's own
        // interpolator set below applies.
        super(false);
        this.showing = showing;
        this.targetView = targetView;
        this.anchorView = anchorView;
        float fromAlpha;
        if(showing) {
            fromAlpha = 0.0F;
        } else {
            fromAlpha = 1.0F;
        }

        float toAlpha;
        if(!showing) {
            toAlpha = 0.0F;
        } else {
            toAlpha = 1.0F;
        }

        AlphaAnimation fadeAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        fadeAnimation.setDuration(duration);
        int startY;
        // Showing slides from the offset to the resting place, and hiding does the reverse. Both
        // offsets come from anchorView, not targetView.
        if(showing) {
            startY = this.computeSlideDistance(anchorView);
        } else {
            startY = 0;
        }

        int endY;
        if(!showing) {
            endY = this.computeSlideDistance(anchorView);
        } else {
            endY = 0;
        }

        Log.i("TAG", ("BottomViewHideShowAnimation startY: " + startY) + " endY: " + endY);
        // Offsets are absolute pixels on the y axis, and positive values move the view down.
        TranslateAnimation slideAnimation = new TranslateAnimation(0.0F, 0.0F, startY, endY);
        Interpolator interpolator;
        // Entering decelerates into place with LinearOutSlowIn, and leaving accelerates away with
        // FastOutLinearIn.
        if(showing) {
            interpolator = new LinearOutSlowInInterpolator();
        } else {
            interpolator = new FastOutLinearInInterpolator();
        }

        slideAnimation.setInterpolator(interpolator);
        slideAnimation.setDuration(duration);
        this.addAnimation(fadeAnimation);
        this.addAnimation(slideAnimation);
        this.setAnimationListener(new BottomViewVisibilityAnimation.BottomVisibilityListener());
    }

    // Distance from the view's top edge to the bottom of the screen
    private int computeSlideDistance(View view) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager)view.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // getTop is measured within the parent. For example, heightPixels 1920 and top 1700 give
        // an offset of 220 px.
        return metrics.heightPixels - view.getTop();
    }

    protected class BottomVisibilityListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            BottomViewVisibilityAnimation.this.anchorView.setVisibility(BottomViewVisibilityAnimation.this.showing? View.VISIBLE: View.GONE);
            BottomViewVisibilityAnimation.this.targetView.setVisibility(BottomViewVisibilityAnimation.this.showing? View.VISIBLE: View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // Both views are made visible at the start, so a view that was GONE can be seen while
            // it animates in.
            BottomViewVisibilityAnimation.this.anchorView.setVisibility(View.VISIBLE);
            BottomViewVisibilityAnimation.this.targetView.setVisibility(View.VISIBLE);
        }
    }
}
