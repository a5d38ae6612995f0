package com.lanvino.common.customelements.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BaseInterpolator;

import com.lanvino.common.util.Log;

/**
 * Perform often used animations on views.
 */
public class AnimationUtils {
    /**
     * State in this class is static and shared by every view using the reveal methods, so only one
     * reveal in and one reveal out are tracked at a time.
     */
    private static final String TAG = AnimationUtils.class.getSimpleName();

    /** Duration of show/hide Lollipop-style reveal animation */
    public static final int ANIM_DURATION = 250;
    /** Duration of long show/hide Lollipop-style reveal animation */
    public static final int ANIM_DURATION_LONG = 400;

    /** Keep track of (any) animation to avoid overlapping ones */
    private static boolean mAnimatingIn;
    private static boolean mAnimatingOut;
    /** Holds the object of last played animation */
    private static Animator mAnimIn;
    private static Animator mAnimOut;

    /** Tells if the view should be marked as invisible after the animation is complete (attached to the end of "animation" bundle */
    public static String FLAG_MAKE_INVISIBLE_AFTER_ANIMATION = "invisible";

    /**
     * Clears all static variables in this class.
     */
    public static void clear() {
        mAnimatingIn = false;
        mAnimatingOut = false;
        mAnimIn = null;
        mAnimOut = null;
    }

    /**
     * Reveal a view using animation.
     * <p/>
     * The animation uses Lollipop ripple technique, except on older devices it uses translation Y
     * from top of the screen to 0.
     *
     * @param view     The view to reveal
     * @param location The starting point of the reveal animation
     */
    public static void revealShowView(final View view, Point location) {
        // The previous reveal animator is dropped here. A later revealHideView can then cancel
        // only this new one.
        mAnimIn = null;

        int revealRadius = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Starts at radius 0 and grows to the larger side of the view. This needs the view to
            // be laid out already, or both sizes are 0.
            int finalRadius = Math.max(view.getWidth(), view.getHeight());
            try {
                // A circular reveal can throw, for example on a detached view. The translation
                // fallback below then takes over.
                mAnimIn = ViewAnimationUtils.createCircularReveal(view, location.x, location.y, revealRadius, finalRadius);
            } catch (Exception e) {
                // something failed, continue without ripple effect
                mAnimIn = null;
            }
        }

        if (mAnimIn == null) {
            // The fallback slides the view in from one view height above its position to 0.
            mAnimIn = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -view.getHeight(), 0);
        }

        mAnimIn.setDuration(ANIM_DURATION);
        mAnimIn.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // The flag is set on start, not on start(), so a reveal that never starts never
                // marks the class busy.
                mAnimatingIn = true;

                // The view is made visible only once the animation starts, so it does not flash at
                // its final state first.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                mAnimatingIn = false;

                view.setFocusable(true);
                view.setClickable(true);
            }
        });

        // A reveal is refused while either a show or a hide is running. The refused animator stays
        // in mAnimIn and is never started.
        boolean canAnimate = !mAnimatingIn && !mAnimatingOut;

        if (canAnimate) {
            if (mAnimOut != null) {
                // Cancelling the hide stops it from running on and hiding the view just revealed.
                mAnimOut.cancel();
            }
            mAnimIn.start();
        } else {
            Log.d(TAG, "Cannot reveal view, already in motion!");
        }
    }

    /**
     * Hide a view using animation.
     * <p/>
     * The animation uses Lollipop ripple technique, except on older devices it uses translation Y
     * from 0 to top of the screen.
     *
     * @param view     The view to hide
     * @param location The end point of the reveal animation
     */
    public static void revealHideView(final View view, Point location) {
        mAnimOut = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The hide starts from the view width, not the larger side, and shrinks to radius 0.
            int initialRadius = view.getWidth();
            try {
                mAnimOut = ViewAnimationUtils.createCircularReveal(view, location.x, location.y, initialRadius, 0);
            } catch (Exception e) {
                // something failed, continue without ripple effect
                mAnimOut = null;
            }
        }

        if (mAnimOut == null) {
            mAnimOut = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, -view.getHeight());
        }

        mAnimOut.setDuration(ANIM_DURATION);
        mAnimOut.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                mAnimatingOut = true;

                // Input is disabled first, so the view cannot be tapped while it disappears.
                view.setFocusable(false);
                view.setClickable(false);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                mAnimatingOut = false;

                // INVISIBLE keeps the view's layout space, so a later reveal has nonzero width and
                // height to work with.
                view.setVisibility(View.INVISIBLE);
            }
        });

        // Unlike the reveal, a hide is blocked only by another hide, so it may interrupt a running
        // reveal and cancel it.
        boolean canAnimate = !mAnimatingOut;

        if (canAnimate) {
            if (mAnimIn != null) {
                mAnimIn.cancel();
            }
            mAnimOut.start();
        } else {
            Log.d(TAG, "Cannot hide view, already in motion!");
        }
    }

    /**
     * Slide down a view.
     *
     * @param view The view to slide down.
     */
    public static Animator showSlideDown(final View view, final AnimatorListenerAdapter listener, final BaseInterpolator interpolator) {
        // A target of 0 slides the view back to its laid-out position from wherever it is now.
        return showSlideDown(view, listener, interpolator, 0f);
    }

    /**
     * Slide down a view.
     *
     * @param view The view to slide down.
     */
    public static Animator showSlideDown(final View view, final AnimatorListenerAdapter listener, final BaseInterpolator interpolator, float y) {
        // Starts from the current translation, so an interrupted slide continues without a jump.
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getTranslationY(), y);
        animation.setDuration(ANIM_DURATION);
        // The caller's interpolator is applied only from Lollipop MR1 on. Below that the animator
        // keeps its default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            animation.setInterpolator(interpolator);
        }
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setFocusable(true);
                view.setClickable(true);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });

        // This check looks at the view's legacy Animation, not at Animators started by this class.
        boolean canAnimate = view.getAnimation() == null || view.getAnimation().hasEnded();

        if (canAnimate) {
            if (view.getAnimation() != null) {
                view.getAnimation().cancel();
            }
            animation.start();
        } else {
            Log.d(TAG, "Cannot show view, already in motion!");
        }

        // The animator is returned even when it was not started, so callers can start or track it
        // themselves.
        return animation;
    }


    /**
     * Slide up a view and hides it when animation ends.
     *
     * @param view The view to slide up
     */
    public static Animator hideSlideUp(final View view, final AnimatorListenerAdapter listener, final BaseInterpolator interpolator) {
        // The default target is one view height up, which moves the view fully above its laid-out
        // top edge.
        return hideSlideUp(view, listener, interpolator, -view.getHeight(), true);
    }

    /**
     * Slide up a view.
     *
     * @param view The view to slide up
     */
    public static Animator hideSlideUp(final View view, final AnimatorListenerAdapter listener, final BaseInterpolator interpolator, float y, final boolean setInvisibleWhenDone) {
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getTranslationY(), y);
        animation.setDuration(ANIM_DURATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            animation.setInterpolator(interpolator);
        }
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setFocusable(false);
                view.setClickable(false);
                view.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This runs on cancel too, since an Animator calls onAnimationEnd after cancel.
                if (setInvisibleWhenDone) view.setVisibility(View.INVISIBLE);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });

        boolean canAnimate = view.getAnimation() == null || view.getAnimation().hasEnded();

        if (canAnimate) {
            if (view.getAnimation() != null) {
                view.getAnimation().cancel();
            }
            animation.start();
        } else {
            Log.d(TAG, "Cannot hide view, already in motion!");
        }

        return animation;
    }


    /**
     * Slide a view down.
     *
     * @param view The view to slide down
     * @param from Translation Y before animation
     */
    public static void animateViewDown(@NonNull final View view, int from) {
        // The slide always ends at translation 0 and runs without any in-motion check.
        Animator animateDown = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, 0);

        animateDown.setDuration(ANIM_DURATION);
        animateDown.setInterpolator(new AccelerateDecelerateInterpolator());
        animateDown.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setFocusable(true);
                view.setClickable(true);
            }
        });
        animateDown.start();
    }

    /**
     * Slide a view up.
     *
     * @param view The view to slide up
     * @param to   Translation Y after animation
     */
    public static void animateViewUp(@NonNull final View view, int to) {
        animateViewUp(view, to, null);
    }

    /**
     * Slide a view up.
     *
     * @param view The view to slide up
     * @param to   Translation Y after animation
     */
    public static void animateViewUp(@NonNull final View view, int to, final Bundle animation) {
        // The slide always starts from translation 0, not the current translation, so a view
        // already offset jumps to 0 first.
        Animator animateUp = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, to);

        animateUp.setDuration(ANIM_DURATION);
        animateUp.setInterpolator(new AccelerateDecelerateInterpolator());
        animateUp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animationStart) {
                super.onAnimationStart(animationStart);
                view.setFocusable(false);
                view.setClickable(false);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animationEnd) {
                super.onAnimationEnd(animationEnd);
                // GONE is used only when the bundle sets FLAG_MAKE_INVISIBLE_AFTER_ANIMATION.
                // Otherwise the view stays visible and a layout pass is requested at its new
                // offset.
                if (animation != null && animation.getBoolean(FLAG_MAKE_INVISIBLE_AFTER_ANIMATION, false))
                    view.setVisibility(View.GONE);
                else
                    view.requestLayout();
            }
        });
        animateUp.start();
    }

    /**
     * Slide view left, fade out at the same time and hide at the end of animation.
     *
     * @param view The View to act upon.
     */
    public static Animator fadeOutSlideOut(final View view, final AnimatorListenerAdapter listener, BaseInterpolator interpolator) {
        // Fades to alpha 0 and ends GONE, so the view also gives up its layout space.
        return fadeOutSlideOut(view, listener, interpolator, 0f, true);
    }

    /**
     * Slide view left, fade out at the same time.
     *
     * @param view The View to act upon.
     */
    public static Animator fadeOutSlideOut(final View view, final AnimatorListenerAdapter listener, BaseInterpolator interpolator, float alpha, final boolean setInvisible) {
        ObjectAnimator animationFadeOut = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, alpha);
        // Moves left by one full view width from the current X translation.
        ObjectAnimator animationScaleOut = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, view.getTranslationX(), -view.getWidth());

        animationFadeOut.setDuration(ANIM_DURATION_LONG);
        animationScaleOut.setDuration(ANIM_DURATION_LONG);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animationFadeOut, animationScaleOut);

        // The interpolator is set on each child, not on the set. A null interpolator keeps the
        // defaults.
        if (interpolator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            animationFadeOut.setInterpolator(interpolator);
            animationScaleOut.setInterpolator(interpolator);
        }

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setFocusable(false);
                view.setClickable(false);
                view.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (setInvisible) {
                    view.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });

        boolean canAnimate = view.getAnimation() == null || view.getAnimation().hasEnded();

        if (canAnimate) {
            if (view.getAnimation() != null) {
                view.getAnimation().cancel();
            }
            animatorSet.start();
        } else {
            Log.d(TAG, "Cannot hide view, already in motion!");
        }

        return animatorSet;
    }

    /**
     * Slide view right, fade in at the same time.
     *
     * @param view The View to act upon.
     */
    public static Animator fadeInSlideIn(final View view, final AnimatorListenerAdapter listener, BaseInterpolator interpolator) {
        // Alpha goes from 1 to 1, so the default form animates only the scale.
        return fadeInSlideIn(view, listener, interpolator, 1.0f, false);
    }

    /**
     * Slide view right, fade in at the same time.
     *
     * @param view The View to act upon.
     */
    public static Animator fadeInSlideIn(final View view, final AnimatorListenerAdapter listener, BaseInterpolator interpolator, float alpha, final boolean setInvisible) {
        // Alpha always starts at 1.0, so only the end value is variable.
        ObjectAnimator animationFadeIn = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, alpha);
        ObjectAnimator animationScaleIn = ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f);
        // Pivot 0 makes the horizontal scale grow from the left edge, giving the slide-right look.
        view.setPivotX(0f);

        animationFadeIn.setDuration(ANIM_DURATION_LONG);
        animationScaleIn.setDuration(ANIM_DURATION_LONG);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animationFadeIn, animationScaleIn);

        if (interpolator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            animationFadeIn.setInterpolator(interpolator);
            animationScaleIn.setInterpolator(interpolator);
        }

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setFocusable(false);
                view.setClickable(false);
                view.setTranslationX(0f);
                view.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // With setInvisible true, the view ends GONE even though it just faded in.
                if (setInvisible) {
                    view.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });

        boolean canAnimate = view.getAnimation() == null || view.getAnimation().hasEnded();

        if (canAnimate) {
            if (view.getAnimation() != null) {
                view.getAnimation().cancel();
            }
            animatorSet.start();
        } else {
            Log.d(TAG, "Cannot hide view, already in motion!");
        }

        return animatorSet;
    }
}
