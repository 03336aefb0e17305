/*
 * Builds a fade plus a vertical slide for a view that enters from above and leaves upward, offset
 * by anchorView's height. The set pairs an AlphaAnimation with a TranslateAnimation. A listener
 * makes both views visible at the start and VISIBLE or GONE at the end.
 */
package app.ui.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class SlideFadeAnimation extends AnimationSet {
    protected boolean visible;
    protected View anchorView;
    protected View targetView;

    public SlideFadeAnimation(View targetView, View anchorView, boolean visible, long duration) {
        super(false);
        this.visible = visible;
        this.anchorView = anchorView;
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
        int startY;
        // Example: an anchor height of 120 px gives a slide from -120 to 0 when showing, and from
        // 0 to -120 when hiding. A height of 0, as before layout, leaves only the fade.
        if(visible) {
            startY = -anchorView.getHeight();
        } else {
            startY = 0;
        }

        int endY;
        if(!visible) {
            endY = -anchorView.getHeight();
        } else {
            endY = 0;
        }

        TranslateAnimation slideAnimation = new TranslateAnimation(0.0F, 0.0F, startY, endY);
        Interpolator interpolator;
        // Decelerates on entry and accelerates on exit, so the view settles in gently and leaves
        // quickly.
        if(visible) {
            interpolator = new LinearOutSlowInInterpolator();
        } else {
            interpolator = new FastOutLinearInInterpolator();
        }

        slideAnimation.setInterpolator(interpolator);
        slideAnimation.setDuration(duration);
        this.addAnimation(fadeAnimation);
        this.addAnimation(slideAnimation);
        this.setAnimationListener(new SlideFadeAnimation.SlideVisibilityListener());
    }

    protected class SlideVisibilityListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            // The anchor and the target share the end state, so hiding removes the anchor from
            // layout as well.
            SlideFadeAnimation.this.anchorView.setVisibility(SlideFadeAnimation.this.visible? View.VISIBLE: View.GONE);
            SlideFadeAnimation.this.targetView.setVisibility(SlideFadeAnimation.this.visible? View.VISIBLE: View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // Made visible before the first frame so the entering views can be seen.
            SlideFadeAnimation.this.anchorView.setVisibility(View.VISIBLE);
            SlideFadeAnimation.this.targetView.setVisibility(View.VISIBLE);
        }
    }
}
