/*
 * Callers reach it through the one shared instance, since the constructor is private; when
 * getSupportActionBar returns null, setupActionBar does nothing and raises no error.
 */
package appli.remi.lapayelejeu.extras;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the up arrow on the action bar of an activity that has one.
 */
public final class ActionBarHelper {

  public static final ActionBarHelper instance = new ActionBarHelper();

  private ActionBarHelper() {}

  public final void setupActionBar(AppCompatActivity activity) {
    ActionBar actionBar = activity.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }
}
