/*
 * Checks the new-game selector, reached by clicking the main menu's button and building
 * SelectorGameActivity from the Intent that was started. Tests edit rows of the player
 * RecyclerView, start a game, then read the outcome from GameManager.INSTANCE or from the latest
 * toast. findViewHolderForAdapterPosition only finds rows that are laid out, and the tall h1000dp
 * qualifier gives the list room for all four of them. The row helpers idle the main looper before
 * each lookup, so adapter changes from the last click are laid out before a row is read.
 */
package appli.remi.lapayelejeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import appli.remi.lapayelejeu.AppResources.ViewIds;
import appli.remi.lapayelejeu.extras.GoogleGamesHelper;
import appli.remi.lapayelejeu.game.GameManager;
import appli.remi.lapayelejeu.model.Player;
import appli.remi.lapayelejeu.presentation.GameActivity;
import appli.remi.lapayelejeu.presentation.MainActivity;
import appli.remi.lapayelejeu.presentation.SelectorGameActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zzp;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The new-game screen, opened from the main menu's "new game" button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SelectorGameTest {

  /** The sign-in storage and the games player are static: none is kept from another test. */
  @Before
  @After
  public void signOut() {
    // Runs both before and after each test, so a signed-in account stored by one test never
    // reaches the selector of another.
    zzp.zzd(RuntimeEnvironment.getApplication()).clear();
    GoogleGamesHelper.instance.setGamesClient(null);
  }

  private static SelectorGameActivity openSelector() {
    // The selector is opened with the same Intent the menu sends, rather than with one built here.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    main.findViewById(ViewIds.selectorGameActivity).performClick();
    Intent intent = shadowOf(main).getNextStartedActivity();
    SelectorGameActivity selector = Robolectric.buildActivity(SelectorGameActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return selector;
  }

  private static RecyclerView rows(SelectorGameActivity selector) {
    // Idles first, so that adds, deletes and restarts done since the last lookup are reflected in
    // the rows.
    shadowOf(Looper.getMainLooper()).idle();
    return selector.findViewById(ViewIds.playersRecyclerView);
  }

  private static View row(SelectorGameActivity selector, int position) {
    // The view holder is null for a row that is not laid out, so a position past the list throws
    // here.
    return rows(selector).findViewHolderForAdapterPosition(position).itemView;
  }

  private static EditText name(SelectorGameActivity selector, int position) {
    return row(selector, position).findViewById(R.id.playerName);
  }

  private static void click(SelectorGameActivity selector, int position, int viewId) {
    row(selector, position).findViewById(viewId).performClick();
  }

  private static void start(SelectorGameActivity selector, String months) {
    ((EditText) selector.findViewById(ViewIds.monthNumber)).setText(months);
    // start does not idle; the checks below read the toast or GameManager right after the click.
    selector.findViewById(ViewIds.startGame).performClick();
  }

  @Test
  public void presetThenAddDeleteRenameSwitchAndRestart() {
    SelectorGameActivity selector = openSelector();
    // The preset has four players: a human first and AIs after it.
    assertEquals(4, rows(selector).getAdapter().getItemCount());
    assertEquals("Joueur 1", name(selector, 0).getText().toString());
    assertTrue(((RadioButton) row(selector, 0).findViewById(R.id.playerTypeHuman)).isChecked());
    assertTrue(((RadioButton) row(selector, 3).findViewById(R.id.playerTypeAI)).isChecked());

    selector.findViewById(ViewIds.newPlayerButton).performClick();
    // Adding a fifth player is refused with a toast, so four is the maximum.
    assertEquals(selector.getString(R.string.selector_number_maximum_players), ShadowToast.getTextOfLatestToast());

    click(selector, 1, R.id.deletePlayer);
    assertEquals(3, rows(selector).getAdapter().getItemCount());
    selector.findViewById(ViewIds.newPlayerButton).performClick();
    assertEquals(4, rows(selector).getAdapter().getItemCount());
    // The new player takes colorPlayer2, the color freed when row 1 was deleted.
    assertEquals(ContextCompat.getColor(selector, R.color.colorPlayer2), name(selector, 3).getCurrentTextColor());

    name(selector, 0).setText("Alice");
    name(selector, 3).setText("Bob");
    // The last two rows are switched to human, while row 1 is left as an AI.
    click(selector, 3, R.id.playerTypeHuman);
    click(selector, 2, R.id.playerTypeHuman);
    start(selector, "2");
    List<Player> players = GameManager.INSTANCE.getPlayerList();
    assertEquals("Alice", players.get(0).getName());
    // After the delete, the former third preset player moved up to row 1 and keeps its preset
    // name.
    assertEquals("Adversaire 3", players.get(1).getName());
    assertEquals("Bob", players.get(3).getName());
    assertFalse(players.get(2).isAI() || players.get(3).isAI());
    assertTrue(players.get(1).isAI());
    // getColorInt holds the color resource id, so it is compared with R.color rather than with a
    // resolved color.
    assertEquals(R.color.colorPlayer2, players.get(3).getColorInt());

    // Restart discards all the edits and brings back the four preset rows.
    selector.findViewById(ViewIds.restartGameConfigurationButton).performClick();
    assertEquals(4, rows(selector).getAdapter().getItemCount());
    assertEquals("Joueur 1", name(selector, 0).getText().toString());
    assertEquals("Adversaire 2", name(selector, 1).getText().toString());
  }

  @Test
  public void signedInPlayerComesFirst() throws Exception {
    // Builds an account with a display name, a photo, an expiry one day after now (current seconds
    // + 86400) and the games scope.
    GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"displayName\":\"Camille\",\"photoUrl\":\"content://photos/camille\",\"expirationTime\":\""
        + (System.currentTimeMillis() / 1000 + 86400) + "\",\"grantedScopes\":[\"https://www.googleapis.com/auth/games_lite\"],"
        + "\"obfuscatedIdentifier\":\"camille\"}");
    zzp.zzd(RuntimeEnvironment.getApplication()).zzc(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN, account);
    SelectorGameActivity selector = openSelector();
    assertEquals("Camille", name(selector, 0).getText().toString());
    // The signed-in player's row takes the account's name. Its name field is locked and its type
    // choice hidden, while the photo icon is shown.
    assertFalse(name(selector, 0).isEnabled());
    assertEquals(View.VISIBLE, row(selector, 0).findViewById(R.id.playerIcon).getVisibility());
    assertEquals(View.GONE, row(selector, 0).findViewById(R.id.playerTypeRadioGroup).getVisibility());
    // Row 1 keeps the preset opponent name, so the account only replaces the first row.
    assertEquals("Adversaire 2", name(selector, 1).getText().toString());
  }

  @Test
  public void startChecksInOrderThenStartsTheGame() {
    SelectorGameActivity selector = openSelector();
    // With no human and an empty name both present, the human check is reported first, so the
    // checks run in a fixed order.
    click(selector, 0, R.id.playerTypeAI);
    name(selector, 1).setText("");
    start(selector, "0");
    assertEquals(selector.getString(R.string.selector_need_one_or_more_human), ShadowToast.getTextOfLatestToast());

    click(selector, 0, R.id.playerTypeHuman);
    start(selector, "0");
    assertEquals(selector.getString(R.string.selector_each_player_need_name), ShadowToast.getTextOfLatestToast());

    name(selector, 1).setText("Eve");
    // Both 61 and an empty field are refused with the same message, formatted with the 60-month
    // maximum.
    start(selector, "61");
    assertEquals(selector.getString(R.string.selector_choose_valid_month, "60"), ShadowToast.getTextOfLatestToast());
    start(selector, "");
    assertEquals(selector.getString(R.string.selector_choose_valid_month, "60"), ShadowToast.getTextOfLatestToast());
    // None of the refused attempts started any activity.
    assertNull(shadowOf(selector).getNextStartedActivity());

    start(selector, "60");
    Intent intent = shadowOf(selector).getNextStartedActivity();
    assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
    GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    // GameManager holds the month count and the name entered in row 1 once the start succeeds.
    assertEquals(60, GameManager.INSTANCE.getMonthGameDuration());
    assertEquals("Eve", GameManager.INSTANCE.getPlayerList().get(1).getName());
    RecyclerView list = game.findViewById(ViewIds.playerListRecyclerView);
    assertEquals(4, list.getAdapter().getItemCount());

    // Deletes from the last row to the first, so each position is still valid when it is clicked.
    for (int i = 3; i >= 0; i--) {
      click(selector, i, R.id.deletePlayer);
    }
    // With no players left, the human check fails even though 3 months is valid.
    start(selector, "3");
    assertEquals(selector.getString(R.string.selector_need_one_or_more_human), ShadowToast.getTextOfLatestToast());
  }
}
