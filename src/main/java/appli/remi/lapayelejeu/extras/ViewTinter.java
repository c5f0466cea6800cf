/*
 * Sets a view's background tint to a single app colour, either white or the primary colour,
 * resolved from the activity's resources.
 */
package appli.remi.lapayelejeu.extras;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import appli.remi.lapayelejeu.R;

import kotlin.jvm.internal.Intrinsics;

public final class ViewTinter {

  public static final ViewTinter instance = new ViewTinter();

  private ViewTinter() {}

  public final void setWhiteTint(View view, AppCompatActivity activity) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    // The only state set is empty, and an empty set matches every view state, so the colour
    // applies whether the view is pressed, focused or disabled.
    ViewCompat.setBackgroundTintList(view, new ColorStateList(new int[][] {new int[] {}}, new int[] {ContextCompat.getColor(activity, R.color.white)}));
  }

  public final void setPrimaryTint(View view, AppCompatActivity activity) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    ViewCompat.setBackgroundTintList(view, new ColorStateList(new int[][] {new int[] {}}, new int[] {ContextCompat.getColor(activity, R.color.colorPrimary)}));
  }


}
