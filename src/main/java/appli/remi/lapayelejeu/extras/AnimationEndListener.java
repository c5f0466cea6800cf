/*
 * Runs when a Lottie animation ends. If asked, it rewinds and hides the view, then calls the
 * supplied action and unregisters itself from the view, so a later playback on that view does not
 * run the action again.
 */
package appli.remi.lapayelejeu.extras;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AnimationEndListener extends AnimatorListenerAdapter {

  final boolean hideOnEnd;
  final LottieAnimationView lottieView;
  final Function0 actionOnEnd;

  AnimationEndListener(boolean hideOnEnd, LottieAnimationView lottieView, Function0 actionOnEnd) {
    this.hideOnEnd = hideOnEnd;
    this.lottieView = lottieView;
    this.actionOnEnd = actionOnEnd;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    Intrinsics.checkParameterIsNotNull(animation, "animation");
    if (hideOnEnd) {
      // The view is rewound to the first frame before it is hidden, so when it is shown again it
      // starts from the beginning.
      lottieView.setProgress(0.0F);
      lottieView.setVisibility(View.GONE);
    }
    // The action runs after the hide step, so when hideOnEnd is true it already sees the view
    // gone.
    actionOnEnd.invoke();
    lottieView.removeAnimatorListener((Animator.AnimatorListener) this);
  }

}
