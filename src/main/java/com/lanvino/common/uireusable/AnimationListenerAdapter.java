package com.lanvino.common.uireusable;

import android.view.animation.Animation;

/** Animation.AnimationListener that does nothing, for subclasses to override what they need. */
public class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
