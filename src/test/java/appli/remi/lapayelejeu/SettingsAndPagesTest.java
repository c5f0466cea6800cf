/*
 * Opens the notice, about, settings and confidentiality policy screens the way the app does. The
 * open helper clicks a menu button, checks the class the started Intent targets and builds that
 * activity from it. Assertions read WebView content through Robolectric shadows and inspect the
 * rate link's Intent. Settings switches are toggled through the ListView and read back through
 * SettingKey from the default preferences.
 */
package appli.remi.lapayelejeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.TextView;

import appli.remi.lapayelejeu.enums.SettingKey;
import appli.remi.lapayelejeu.game.PreferenceStore;
import appli.remi.lapayelejeu.presentation.AboutActivity;
import appli.remi.lapayelejeu.presentation.ConfidentialityPolicyActivity;
import appli.remi.lapayelejeu.presentation.MainActivity;
import appli.remi.lapayelejeu.presentation.NoticeActivity;
import appli.remi.lapayelejeu.presentation.SettingsActivity;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListView;
import org.robolectric.shadows.ShadowToast;

/** The notice, about and confidentiality policy pages, and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndPagesTest {
  /**
   * The application context supplies the strings, the package manager, the preferences and the
   * assets used in the checks.
   */
  private final Context context = RuntimeEnvironment.getApplication();

  private static void click(Activity activity, int id) {
    // Idles after the click, so the started Intent or the toast is in place before it is read.
    activity.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Opens the screen that the given menu button starts, with the Intent it started. */
  private static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
    click(from, button);
    Intent started = shadowOf(from).getNextStartedActivity();
    // Comparing the class name checks that the button opens the expected screen before that screen
    // is built.
    assertEquals(screen.getName(), started.getComponent().getClassName());
    T activity = Robolectric.buildActivity(screen, started).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  @Test
  public void noticeShowsTheRulesAndAboutTheVersionAndRating() {
    MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
    NoticeActivity notice = open(menu, AppResources.ViewIds.selectorNoticeActivity, NoticeActivity.class);
    WebView rules = notice.findViewById(AppResources.ViewIds.noticeWebView);
    // The notice loads its rules string with loadDataWithBaseURL, so the shadow's last loaded data
    // must equal the string resource.
    assertEquals(context.getString(R.string.notice_game), shadowOf(rules).getLastLoadDataWithBaseURL().data);

    AboutActivity about = open(menu, AppResources.ViewIds.aboutActivity, AboutActivity.class);
    // The version line is the about_version string formatted with "2.1".
    assertEquals(context.getString(R.string.about_version, "2.1"),
        ((TextView) about.findViewById(AppResources.ViewIds.aboutVersion)).getText().toString());
    click(about, AppResources.ViewIds.aboutNoteApp);
    Intent rate = shadowOf(about).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, rate.getAction());
    // With no activity check in place, the rate link is started with the market scheme.
    assertEquals("market", rate.getData().getScheme());
  }

  @Test
  public void rateLinkFallsBackToTheWebStoreWithoutAStoreApp() {
    // Registers a browser for http VIEW Intents, and turns on checkActivities so that only Intents
    // some activity can resolve are started.
    ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
    shadowOf(context.getPackageManager()).addActivityIfNotPresent(browser);
    IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
    web.addCategory(Intent.CATEGORY_DEFAULT);
    web.addDataScheme("http");
    shadowOf(context.getPackageManager()).addIntentFilterForActivity(browser, web);
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
    // No store app is registered, so the market link cannot resolve and the about screen falls
    // back to an http link.
    click(about, AppResources.ViewIds.aboutNoteApp);
    Intent rate = shadowOf(about).getNextStartedActivity();
    assertEquals("http", rate.getData().getScheme());
    assertEquals(rate.getData().getLastPathSegment(), "details");
  }

  @Test
  public void switchesAreReadByTheGameResetClearsTheSaveAndPolicyOpens() throws Exception {
    // Stores a version and a saved-game flag before the menu is built; the flag gives the reset
    // below a save to clear.
    PreferenceStore.instance.writePreference(context, "\"2.1\"", "appVersionPref");
    PreferenceStore.instance.writePreference(context, "true", "hasGameSavedPref");
    MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
    SettingsActivity settings = open(menu, AppResources.ViewIds.settingsActivity, SettingsActivity.class);
    ShadowListView list = shadowOf(settings.getListView());
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    SettingKey.Companion game = SettingKey.Companion;
    // Defaults: ad rewards and dice rolling are on, and AI actions are off.
    assertTrue(game.isAdRewardsEnabled(preferences) && game.isRollDiceEnabled(preferences) && !game.isIaActionsEnabled(preferences));
    list.clickFirstItemContainingText(context.getString(R.string.settings_ad_reward_title));
    list.clickFirstItemContainingText(context.getString(R.string.settings_roll_dice_title));
    list.clickFirstItemContainingText(context.getString(R.string.settings_ia_actions_title));
    // One click on each item flips its switch, and SettingKey reads the new values from the same
    // preferences.
    assertFalse(game.isAdRewardsEnabled(preferences));
    assertFalse(game.isRollDiceEnabled(preferences));
    assertTrue(game.isIaActionsEnabled(preferences));

    list.clickFirstItemContainingText(context.getString(R.string.settings_reinitialize_saved_game_title));
    assertEquals(context.getString(R.string.settings_saved_game_reinitialized), ShadowToast.getTextOfLatestToast());
    // The menu's restore button now reports that no game is saved, so the reset cleared the flag
    // stored above.
    click(menu, AppResources.ViewIds.restoreGameActivity);
    assertEquals(context.getString(R.string.no_game_saved), ShadowToast.getTextOfLatestToast());

    list.clickFirstItemContainingText(context.getString(R.string.confidentiality_policy_activity_title));
    Intent started = shadowOf(settings).getNextStartedActivity();
    assertEquals(ConfidentialityPolicyActivity.class.getName(), started.getComponent().getClassName());
    ConfidentialityPolicyActivity policy = Robolectric.buildActivity(ConfidentialityPolicyActivity.class, started).setup().get();
    // The policy WebView loads a URL rather than data, so the last loaded URL is the one checked.
    String page = shadowOf((WebView) policy.findViewById(AppResources.ViewIds.confidentialityPolicyWebView)).getLastLoadedUrl();
    assertTrue(page.startsWith("file:///android_asset/"));
    // Strips the asset prefix to get the asset's path. Reading one byte from it shows that the
    // page exists and is not empty; try-with-resources closes the stream.
    try (InputStream shipped = context.getAssets().open(page.substring("file:///android_asset/".length()))) {
      assertTrue(shipped.read() >= 0);
    }
  }
}
