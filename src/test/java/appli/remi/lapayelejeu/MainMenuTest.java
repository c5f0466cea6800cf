/*
 * Tests the main menu: the version check on a saved game, restoring a game, sign-in and sign-out
 * with Google, silent sign-in on resume, sign-in failures, and the leaderboard and achievements
 * screens through GoogleGamesHelper. The signed-in account is kept in statics of
 * play-services-auth, so each test resets them before and after it runs. signIn() then stores an
 * account as if the user had signed in. Results of sign-in screens are fed back through
 * Robolectric's receiveResult, followed by idling the main looper.
 */
package appli.remi.lapayelejeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appli.remi.lapayelejeu.extras.ArgKeys;
import appli.remi.lapayelejeu.extras.GoogleGamesHelper;
import appli.remi.lapayelejeu.game.GameManager;
import appli.remi.lapayelejeu.game.PreferenceStore;
import appli.remi.lapayelejeu.presentation.GameActivity;
import appli.remi.lapayelejeu.presentation.MainActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zzp;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The main menu, restoring a game, sign-in and the Play Games screens. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * play-services-auth keeps the signed-in account (zzp) and its mode (GoogleSignInClient.zzas) in
   * statics that outlive each test. Mode 3 is its local fallback, for a host without the Play
   * services app: there sign-out completes at once instead of waiting for that app.
   */
  @Before
  public void signedOut() throws Exception {
    signInMode(3);
    // Clearing the stored account and dropping the helper's games client means nothing from an
    // earlier test counts as signed in.
    zzp.zzd(context).clear();
    GoogleGamesHelper.instance.setGamesClient(null);
  }

  @After
  public void leaveSignedOut() throws Exception {
    // The mode is put back to 1 so the local mode 3 does not stay set for other test classes.
    zzp.zzd(context).clear();
    signInMode(1);
  }

  private static void signInMode(int mode) throws Exception {
    // getDeclaredField with setAccessible reaches the field whatever its access; the null target
    // works because the field is static.
    Field field = GoogleSignInClient.class.getDeclaredField("zzas");
    field.setAccessible(true);
    field.setInt(null, mode);
  }

  private MainActivity openMenu() {
    MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return menu;
  }

  private GoogleSignInAccount signIn(String name) throws Exception {
    // The account is built from JSON with an expiration one day (86400 seconds) after now, so it
    // is not expired when the menu reads it.
    GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"7\",\"photoUrl\":\"content://photos/7\",\"displayName\":\"" + name
        + "\",\"expirationTime\":\"" + (System.currentTimeMillis() / 1000 + 86400) + "\",\"obfuscatedIdentifier\":\"p7\","
        + "\"grantedScopes\":[\"https://www.googleapis.com/auth/games_lite\"]}");
    // Storing it under the default games sign-in options makes the library report it as the last
    // signed-in account.
    zzp.zzd(context).zzc(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN, account);
    return account;
  }

  private static void click(Activity activity, int id) {
    activity.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The SignInButton hands a tap on its inner button to the listener. */
  private static void clickSignIn(MainActivity menu) {
    ((ViewGroup) menu.findViewById(AppResources.ViewIds.signInButton)).getChildAt(0).performClick();
  }

  @Test
  public void opensWithItsButtonsAndResetsTheSaveOfAnotherVersion() {
    // The save is tagged with a version the menu does not accept, so opening the menu clears it
    // and shows a toast.
    PreferenceStore.instance.writePreference(context, "\"2.0\"", "appVersionPref");
    PreferenceStore.instance.writePreference(context, "true", "hasGameSavedPref");
    MainActivity menu = openMenu();
    for (int id : new int[] {AppResources.ViewIds.selectorGameActivity, AppResources.ViewIds.restoreGameActivity,
        AppResources.ViewIds.selectorNoticeActivity, AppResources.ViewIds.aboutActivity, AppResources.ViewIds.scorePlayerActivity,
        AppResources.ViewIds.settingsActivity, AppResources.ViewIds.signInButton, AppResources.ViewIds.displayBestScore,
        AppResources.ViewIds.displayAchievements}) {
      assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
    }
    assertEquals(View.GONE, menu.findViewById(AppResources.ViewIds.signOutButton).getVisibility());
    assertEquals(context.getString(R.string.game_saved_was_reinitialized_with_new_version), ShadowToast.getTextOfLatestToast());
    assertFalse(PreferenceStore.instance.hasSavedGame(context));
  }

  @Test
  public void sameVersionKeepsTheSaveSilently() {
    // "2.1" is the version the menu keeps: no toast, and the save remains.
    PreferenceStore.instance.writePreference(context, "\"2.1\"", "appVersionPref");
    PreferenceStore.instance.writePreference(context, "true", "hasGameSavedPref");
    openMenu();
    assertEquals(0, ShadowToast.shownToastCount());
    assertTrue(PreferenceStore.instance.hasSavedGame(context));
  }

  @Test
  public void restoreAnswersNoGameThenBringsBackTheSavedGame() {
    MainActivity menu = openMenu();
    click(menu, AppResources.ViewIds.restoreGameActivity);
    assertEquals(context.getString(R.string.no_game_saved), ShadowToast.getTextOfLatestToast());
    // With no save, restore only shows a toast and starts nothing.
    assertNull(shadowOf(menu).getNextStartedActivity());

    GameManager.INSTANCE.createPlayers("FOUR_GAMERS_WITH_AI", null, null);
    GameManager.INSTANCE.setMonthGameDuration(3);
    // The restore key set to false opens a plain game, which the save button then stores with
    // player 2 holding 4321.
    GameActivity game = Robolectric.buildActivity(GameActivity.class,
        new Intent(context, GameActivity.class).putExtra(ArgKeys.instance.getRestoreGameKey(), false)).setup().get();
    GameManager.INSTANCE.getPlayerList().get(2).setAmount(4321);
    click(game, AppResources.ViewIds.saveGameButton);
    // The live state is overwritten so the checks can only pass through the restore.
    GameManager.INSTANCE.createPlayers("FOUR_GAMERS_WITH_AI", null, null);
    GameManager.INSTANCE.setMonthGameDuration(1);

    click(menu, AppResources.ViewIds.restoreGameActivity);
    Intent restore = shadowOf(menu).getNextStartedActivity();
    assertEquals(GameActivity.class.getName(), restore.getComponent().getClassName());
    // The menu opens the game with the restore key set to true.
    assertTrue(restore.getBooleanExtra(ArgKeys.instance.getRestoreGameKey(), false));
    GameActivity restored = Robolectric.buildActivity(GameActivity.class, restore).setup().get();
    assertEquals(4321, GameManager.INSTANCE.getPlayerList().get(2).getAmount());
    assertEquals(3, GameManager.INSTANCE.getMonthGameDuration());
    // The restored screen must show the same next step as the screen that saved.
    assertEquals(((TextView) game.findViewById(AppResources.ViewIds.nextStepDescription)).getText().toString(),
        ((TextView) restored.findViewById(AppResources.ViewIds.nextStepDescription)).getText().toString());
  }

  @Test
  public void signInResultShowsThePlayerAndSignOutHidesIt() throws Exception {
    MainActivity menu = openMenu();
    clickSignIn(menu);
    IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
    // Signed out, the sign-in screen is started with request code 1017.
    assertEquals(1017, started.requestCode);
    // A successful result carries the account under "googleSignInAccount"; the menu shows the
    // name, a toast, and swaps the sign-in button for sign-out.
    shadowOf(menu).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", signIn("Camille")));
    shadowOf(Looper.getMainLooper()).idle();
    TextView name = menu.findViewById(AppResources.ViewIds.playerName);
    assertEquals("Camille", name.getText().toString());
    assertEquals(View.VISIBLE, name.getVisibility());
    assertEquals(context.getString(R.string.connexion_success, "Camille"), ShadowToast.getTextOfLatestToast());
    assertEquals(View.GONE, menu.findViewById(AppResources.ViewIds.signInButton).getVisibility());
    assertEquals(View.VISIBLE, menu.findViewById(AppResources.ViewIds.signOutButton).getVisibility());

    // In mode 3 sign-out completes at once, so the name, icon and sign-out button are hidden right
    // after the click.
    click(menu, AppResources.ViewIds.signOutButton);
    assertEquals(context.getString(R.string.disconnexion_success), ShadowToast.getTextOfLatestToast());
    assertEquals(View.GONE, name.getVisibility());
    assertEquals(View.GONE, menu.findViewById(AppResources.ViewIds.playerIcon).getVisibility());
    assertEquals(View.GONE, menu.findViewById(AppResources.ViewIds.signOutButton).getVisibility());
    assertEquals(View.VISIBLE, menu.findViewById(AppResources.ViewIds.signInButton).getVisibility());
    assertNull(GoogleGamesHelper.instance.getLastSignedInAccount(menu));

    // Signing in again on the same menu shows the name again.
    clickSignIn(menu);
    shadowOf(menu).receiveResult(shadowOf(menu).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
        new Intent().putExtra("googleSignInAccount", signIn("Camille")));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.VISIBLE, name.getVisibility());
  }

  @Test
  public void silentSignInOnResumeShowsTheStoredPlayer() throws Exception {
    // An account stored before the menu opens is picked up without a tap when the menu resumes.
    signIn("Camille");
    MainActivity menu = openMenu();
    assertEquals("Camille", ((TextView) menu.findViewById(AppResources.ViewIds.playerName)).getText().toString());
    assertEquals(View.VISIBLE, menu.findViewById(AppResources.ViewIds.playerIcon).getVisibility());
    assertEquals(View.VISIBLE, menu.findViewById(AppResources.ViewIds.signOutButton).getVisibility());
  }

  @Test
  public void failedSignInShowsItsMessageOrTheGenericError() {
    MainActivity menu = openMenu();
    clickSignIn(menu);
    Intent signIn = shadowOf(menu).getNextStartedActivityForResult().intent;
    shadowOf(menu).receiveResult(signIn, Activity.RESULT_CANCELED,
        new Intent().putExtra("googleSignInStatus", new Status(CommonStatusCodes.NETWORK_ERROR, "Pas de réseau")));
    assertEquals("Pas de réseau", ShadowToast.getTextOfLatestToast());
    // A status with no message falls back to the generic sign-in error, and the menu stays signed
    // out.
    shadowOf(menu).receiveResult(signIn, Activity.RESULT_CANCELED,
        new Intent().putExtra("googleSignInStatus", new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    assertEquals(context.getString(R.string.signin_error), ShadowToast.getTextOfLatestToast());
    assertEquals(View.GONE, menu.findViewById(AppResources.ViewIds.signOutButton).getVisibility());
  }

  @Test
  public void scoresAndAchievementsScreensShowWhatWasSent() throws Exception {
    MainActivity menu = openMenu();
    click(menu, AppResources.ViewIds.displayBestScore);
    // While signed out, both screens start request 1017, the same code as sign-in.
    assertEquals(1017, shadowOf(menu).getNextStartedActivityForResult().requestCode);
    click(menu, AppResources.ViewIds.displayAchievements);
    assertEquals(1017, shadowOf(menu).getNextStartedActivityForResult().requestCode);
    // An unlock made while signed out is not recorded; the achievements intent later shows it as
    // false.
    GoogleGamesHelper.instance.unlockAchievement(menu, R.string.achievement_le_facteur);

    signIn("Camille");
    String steps = context.getString(R.string.achievement_accro_au_jeu);
    click(menu, AppResources.ViewIds.displayAchievements);
    // The steps already recorded are read first, so submitScore's 2 steps can be checked as an
    // increase.
    int before = shadowOf(menu).getNextStartedActivityForResult().intent.getIntExtra(steps, 0);
    GoogleGamesHelper.instance.unlockAchievement(menu, R.string.achievement_lcureuil);
    GoogleGamesHelper.instance.submitScore(menu, 2, R.string.achievement_accro_au_jeu);
    click(menu, AppResources.ViewIds.displayAchievements);
    IntentForResult achievements = shadowOf(menu).getNextStartedActivityForResult();
    // Once signed in, the achievements screen is started with request code 1028, and its intent
    // carries each achievement's state under the achievement's string.
    assertEquals(1028, achievements.requestCode);
    assertTrue(achievements.intent.getBooleanExtra(context.getString(R.string.achievement_lcureuil), false));
    assertFalse(achievements.intent.getBooleanExtra(context.getString(R.string.achievement_le_facteur), false));
    assertEquals(before + 2, achievements.intent.getIntExtra(steps, 0));

    click(menu, AppResources.ViewIds.displayBestScore);
    // Once signed in, the best-score screen uses request code 1027.
    assertEquals(1027, shadowOf(menu).getNextStartedActivityForResult().requestCode);
  }
}
