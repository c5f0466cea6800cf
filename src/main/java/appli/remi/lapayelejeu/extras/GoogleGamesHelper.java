/*
 * Sends Play Games updates through the last signed-in Google account. Each reporting method looks
 * up that account and does nothing when no one is signed in. The class also keeps one Player value
 * in static storage, shared app-wide through its getter and setter.
 */
package appli.remi.lapayelejeu.extras;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;

import kotlin.jvm.internal.Intrinsics;

public final class GoogleGamesHelper {

  public static final GoogleGamesHelper instance = new GoogleGamesHelper();
  /**
   * Static, so every caller going through instance sees the same value.
   */
  private static Player gamesClient;

  private GoogleGamesHelper() {}

  public final GoogleSignInAccount getLastSignedInAccount(Activity activity) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    // GoogleSignIn returns null when no account has signed in, and the methods below treat that as
    // a reason to skip the call.
    return GoogleSignIn.getLastSignedInAccount((Context) activity);
  }

  public final Player getGamesClient() {
    return gamesClient;
  }

  public final void unlockAchievement(Activity activity, int achievementName) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    GoogleSignInAccount googleSignInAccount = GoogleGamesHelper.instance.getLastSignedInAccount(activity);
    if (googleSignInAccount != null) {
      // The int is a string resource id, and it is resolved to the Play Games achievement id
      // before unlocking.
      Games.getAchievementsClient(activity, googleSignInAccount).unlock(activity.getString(achievementName));
    }
  }

  public final void submitScore(Activity activity, int score, int leaderBoard) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    GoogleSignInAccount googleSignInAccount = GoogleGamesHelper.instance.getLastSignedInAccount(activity);
    if (googleSignInAccount != null) {
      // The leaderBoard resource id is resolved to a Play Games id, and score is passed as the
      // number of increment steps.
      Games.getAchievementsClient(activity, googleSignInAccount)
          .increment(activity.getString(leaderBoard), score);
    }
  }

  public final void setGamesClient(Player kVar) {
    gamesClient = kVar;
  }

}
