/*
 * Starts Lottie animations on a view, either repeating forever or playing once followed by an end
 * action. playOnce makes the view visible, plays it and installs a single AnimationEndListener,
 * which can hide the view and run the action when playback finishes. The $default entry points
 * fill omitted arguments from a bit mask: bit 2 means speed 1.0, bit 4 means hide on end and bit 8
 * means the no-op action.
 */
package appli.remi.lapayelejeu.extras;

import android.animation.ValueAnimator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LottieAnimations {

  public static final LottieAnimations instance = new LottieAnimations();

  private LottieAnimations() {}

  public static void playLooping$default(LottieAnimations lottieAnimations, LottieAnimationView lottieAnimationView, float speed, int mask, Object obj) {
    // For example, mask 2 ignores the speed passed in and plays at 1.0; mask 14 uses all three
    // defaults.
    if ((mask & 2) != 0) {
      speed = 1.0f;
    }
    lottieAnimations.playLooping(lottieAnimationView, speed);
  }

  public static void playOnce$default(LottieAnimations lottieAnimations, LottieAnimationView lottieAnimationView, float speed, boolean hideOnEnd, Function0 actionOnEnd, int mask, Object obj) {
    if ((mask & 2) != 0) {
      speed = 1.0f;
    }
    if ((mask & 4) != 0) {
      hideOnEnd = true;
    }
    if ((mask & 8) != 0) {
      actionOnEnd = NoOpAction.instance;
    }
    lottieAnimations.playOnce(lottieAnimationView, speed, hideOnEnd, actionOnEnd);
  }

  public final void playLooping(LottieAnimationView lottieView, float speed) {
    Intrinsics.checkParameterIsNotNull(lottieView, "anim");
    lottieView.setVisibility(View.VISIBLE);
    lottieView.setSpeed(speed);
    // With infinite repeats the animation never finishes on its own, so nothing that waits for its
    // end gets called.
    lottieView.setRepeatCount(ValueAnimator.INFINITE);
    lottieView.playAnimation();
  }

  public final void playOnce(LottieAnimationView lottieView, float speed, boolean hideOnEnd, Function0<Unit> actionOnEnd) {
    Intrinsics.checkParameterIsNotNull(lottieView, "anim");
    Intrinsics.checkParameterIsNotNull(actionOnEnd, "actionEnd");
    lottieView.setVisibility(View.VISIBLE);
    lottieView.setSpeed(speed);
    // Once, even on a view that playLooping left repeating, so the end listener runs.
    lottieView.setRepeatCount(0);
    lottieView.playAnimation();
    // Clearing the listeners first drops any end listener left by an earlier playOnce that has not
    // fired yet, so only the newest action runs on completion.
    lottieView.removeAllAnimatorListeners();
    lottieView.addAnimatorListener(new AnimationEndListener(hideOnEnd, lottieView, actionOnEnd));
  }

}
