/*
 * Builds a plain fade that shows or hides one view. Its listener makes the view visible when the
 * animation starts and, when it ends, leaves it VISIBLE or GONE according to the visible flag.
 */
package app.ui.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

public class FadeVisibilityAnimation extends AnimationSet {
    protected boolean visible;
    protected View targetView;

    /**
     * visible true fades from 0 to 1, and false fades from 1 to 0. duration is applied to the
     * single AlphaAnimation in the set.
     */
    public FadeVisibilityAnimation(View targetView, boolean visible, long duration) {
        super(false);
        this.visible = visible;
        this.targetView = targetView;
        float fromAlpha;
        if(visible) {
            fromAlpha = 0.0F;
        } else {
            fromAlpha = 1.0F;
        }

        float toAlpha;
        if(!visible) {
            toAlpha = 0.0F;
        } else {
            toAlpha = 1.0F;
        }

        AlphaAnimation fadeAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        fadeAnimation.setDuration(duration);
        this.addAnimation(fadeAnimation);
        this.setAnimationListener(new FadeVisibilityAnimation.FadeVisibilityListener());
    }

    protected class FadeVisibilityListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            // A hidden view is GONE, so it takes no layout space.
            FadeVisibilityAnimation.this.targetView.setVisibility(FadeVisibilityAnimation.this.visible? View.VISIBLE: View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // Needed so that a GONE view is drawn while it fades in.
            FadeVisibilityAnimation.this.targetView.setVisibility(View.VISIBLE);
        }
    }
}
