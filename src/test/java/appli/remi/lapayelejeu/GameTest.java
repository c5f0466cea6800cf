/*
 * Tests the game screen as the new-game screen starts it, with GameManager.INSTANCE already filled
 * with the preset of "Joueur 1" and three AI players named "Adversaire 2" to "Adversaire 4". Each
 * test sets up players and settings, opens GameActivity and taps next step. It then checks
 * GameManager's state, the texts shown and the intent started. The shared preferences carry the
 * dice-animation and AI settings and the saved game between the screens and GameManager, and the
 * main looper must be idled after each action before results can be read.
 */
package appli.remi.lapayelejeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import appli.remi.lapayelejeu.AppResources.ViewIds;
import appli.remi.lapayelejeu.enums.BoardCase;
import appli.remi.lapayelejeu.enums.Dice;
import appli.remi.lapayelejeu.enums.EventType;
import appli.remi.lapayelejeu.enums.PurchaseType;
import appli.remi.lapayelejeu.enums.SettingKey;
import appli.remi.lapayelejeu.extras.ArgKeys;
import appli.remi.lapayelejeu.game.GameManager;
import appli.remi.lapayelejeu.game.PreferenceStore;
import appli.remi.lapayelejeu.model.Player;
import appli.remi.lapayelejeu.presentation.FinishGameActivity;
import appli.remi.lapayelejeu.presentation.GameActivity;
import appli.remi.lapayelejeu.presentation.MainActivity;
import appli.remi.lapayelejeu.presentation.casegame.CasePayDayActivity;
import appli.remi.lapayelejeu.presentation.displayplayer.DisplayPlayerActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The game screen as the new-game screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * GameManager is a singleton, so every test overwrites its players through preset() before
   * opening the screen.
   */
  private static final GameManager gm = GameManager.INSTANCE;

  /** The preset of the new-game screen ("Joueur 1", then three AI), as it hands it to GameManager. */
  private static List<Player> preset(int months) {
    gm.createPlayers("FOUR_GAMERS_WITH_AI", null, null);
    gm.setMonthGameDuration(months);
    return gm.getPlayerList();
  }

  private GameActivity open(Intent intent) {
    GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    // Runs the work the screen posted while starting, so its texts and list are filled when the
    // test reads them.
    shadowOf(Looper.getMainLooper()).idle();
    return game;
  }

  private GameActivity newGame() {
    return open(new Intent(context, GameActivity.class));
  }

  private static void next(GameActivity game) {
    game.findViewById(ViewIds.nextStepButton).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private void setting(SettingKey key, boolean on) {
    // commit() writes synchronously, so a screen opened next reads the new value.
    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key.getKey(), on).commit();
  }

  @Test
  public void firstTapRollsWithTheDiceAnimationAndMoves() throws Exception {
    List<Player> players = preset(3);
    GameActivity game = newGame();
    // A pot of 500 is paid only if the roll is a 6, which fixes the expected amounts below.
    gm.addCagnotte(500);
    View button = game.findViewById(ViewIds.nextStepButton);
    button.performClick();
    // The button stays disabled while the dice animation runs, so the loop waits, for at most 100
    // rounds of 20 ms of real time and 200 ms of looper time, until it is enabled again.
    assertFalse(button.isEnabled());
    for (int i = 0; i < 100 && !button.isEnabled(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
    assertTrue(button.isEnabled());
    int day = players.get(0).getPositionDay();
    // From day 0 the first move equals the roll, so the day is between 1 and 6.
    assertTrue(day >= 1 && day <= 6);
    assertEquals(View.VISIBLE, game.findViewById(ViewIds.diceResultImage).getVisibility());
    assertEquals(Dice.Companion.fromLabel(day).getImageSrcInt(),
        shadowOf(((android.widget.ImageView) game.findViewById(ViewIds.diceResultImage)).getDrawable()).getCreatedFromResId());
    // A 6 wins the pot: 1500 + 500 = 2000, and the pot shows 0.
    assertEquals(day == 6 ? 2000 : 1500, players.get(0).getAmount());
    assertEquals(game.getString(R.string.cagnotte_value, day == 6 ? "0" : "500"), text(game, ViewIds.cagnotteAmount));
    assertEquals(game.getString(R.string.previous_step) + " " + game.getString(R.string.player_forward_step, "Joueur 1", String.valueOf(day)),
        text(game, ViewIds.previousStepDescription));
    BoardCase boardCase = BoardCase.Companion.fromPosition(day);
    assertEquals(game.getString(R.string.next_step) + " " + game.getString(R.string.player_action_next_step, "Joueur 1", boardCase.getTitle()),
        text(game, ViewIds.nextStepDescription));
    RecyclerView list = game.findViewById(ViewIds.playerListRecyclerView);
    // Row 0 of the player list shows player 0's case short title.
    TextView caseText = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.playerCase);
    assertEquals(game.getString(R.string.player_case, boardCase.getShortTitle(), "1"), caseText.getText().toString());

    // The second tap plays the case reached, opening its screen for player 0, hides the dice image
    // and passes the turn to player 1.
    next(game);
    Intent caseScreen = shadowOf(game).getNextStartedActivity();
    assertEquals(boardCase.getActivity().getName(), caseScreen.getComponent().getClassName());
    assertEquals(0, caseScreen.getIntExtra(ArgKeys.instance.getPlayerIndexKey(), -1));
    assertEquals(View.GONE, game.findViewById(ViewIds.diceResultImage).getVisibility());
    assertEquals(1, gm.getCurrentPlayerIndex());
  }

  @Test
  public void secondTapOnDayZeroTheTurnSkipsFinishedPlayersThenTheLastPayDayEndsTheGame() {
    setting(SettingKey.ACTIVATE_ROLL_DICE, false);
    // A one-month game: player 1 is marked finished and player 0's next step is the month change.
    List<Player> players = preset(1);
    players.get(1).setHasFinishedGame(true);
    players.get(0).setNextStepIsClockChange(true);
    GameActivity game = newGame();
    next(game);
    assertEquals(0, players.get(0).getPositionDay());
    assertTrue(text(game, ViewIds.previousStepDescription).endsWith(game.getString(R.string.player_step_clock_change, "Joueur 1")));
    // Day 0 has no action: the tap shows a toast, starts no screen and passes the turn to player
    // 2, skipping the finished player 1.
    next(game);
    assertEquals("Aucune action", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(game).getNextStartedActivity());
    assertEquals(2, gm.getCurrentPlayerIndex());
    assertEquals(game.getString(R.string.next_step) + " " + game.getString(R.string.player_rolls_dice, "Adversaire 3"),
        text(game, ViewIds.nextStepDescription));

    players.get(0).setHasFinishedGame(true);
    players.get(3).setHasFinishedGame(true);
    // With everyone but player 2 finished, the turn stays on player 2, at day 31 with the month
    // change pending.
    players.get(2).setPositionDay(31);
    players.get(2).setNextStepIsClockChange(true);
    next(game);
    assertEquals(2, gm.getCurrentPlayerIndex());
    // The month change opens the pay day for player 2, sets it on day 0 of month 2 and, in a
    // one-month game, marks it finished.
    next(game);
    Intent payDay = shadowOf(game).getNextStartedActivity();
    assertEquals(CasePayDayActivity.class.getName(), payDay.getComponent().getClassName());
    assertEquals(2, payDay.getIntExtra(ArgKeys.instance.getPlayerIndexKey(), -1));
    assertEquals(0, players.get(2).getPositionDay());
    assertEquals(2, players.get(2).getCurrentMonth());
    assertTrue(players.get(2).getHasFinishedGame());
    // The pay day's result, coming back with every player finished, makes the game start the
    // finish screen.
    shadowOf(game).receiveResult(payDay, Activity.RESULT_CANCELED, null);
    assertEquals(FinishGameActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aiSavesByTheRuleAndItsMailAndStandardCasesSettleWithoutAScreen() {
    List<Player> players = preset(3);
    // Player 0 is made an AI, so its step settles without a screen and leaves two mails in its
    // list.
    players.get(0).setAI(true);
    players.get(0).setPositionDay(27);
    players.get(0).setNextStepIsClockChange(true);
    players.get(1).setPositionDay(6);
    players.get(1).setNextStepIsClockChange(true);
    // With 100, player 1's step settles with one loan: 100 + 1500 - 150 = 1450, and still no
    // screen is started.
    players.get(1).setAmount(100);
    players.get(2).setAmount(8000);
    GameActivity game = newGame();
    next(game);
    assertEquals(2, players.get(0).getMailList().size());
    assertEquals(1, gm.getCurrentPlayerIndex());
    next(game);
    assertEquals(1450, players.get(1).getAmount());
    assertEquals(1, players.get(1).getLoanList().size());
    assertEquals(2, gm.getCurrentPlayerIndex());
    assertNull(shadowOf(game).getNextStartedActivity());

    next(game);
    int saved = players.get(2).getEpargne();
    // An AI with 8000 either saves nothing or saves the 4000 of its band, and when it saves, a
    // toast gives the amount.
    assertTrue(saved == 0 || saved == 4000);
    if (saved > 0) {
      assertTrue(ShadowToast.showedToast(game.getString(R.string.ai_player_decided_toset_epargne_with_value, "Adversaire 3", "4000")));
    }

  }

  @Test
  public void saveThenRestoreFromTheMainMenu() {
    // The menu is built first so its restore button can be used once the live game has been
    // overwritten.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    setting(SettingKey.ACTIVATE_ROLL_DICE, false);
    List<Player> players = preset(2);
    players.get(0).setNextStepIsClockChange(true);
    // Player 1 is made human, so its case waits for a screen after the restore.
    players.get(1).setAI(false);
    GameActivity game = newGame();
    gm.addCagnotte(300);
    gm.increaseLoto();
    next(game);
    // Three taps: player 0's month change, its day-0 step, then player 1's roll, so the saved
    // state has the turn on player 1 just before its case.
    next(game);
    next(game);
    int day = players.get(1).getPositionDay();
    String previous = text(game, ViewIds.previousStepDescription);
    String nextStep = text(game, ViewIds.nextStepDescription);
    EventType event = gm.peekEvent();
    PurchaseType purchase = gm.peekPurchase();
    game.findViewById(ViewIds.saveGameButton).performClick();
    assertEquals(game.getString(R.string.game_saved), ShadowToast.getTextOfLatestToast());

    // A new preset and screen overwrite the live state, so the checks below can only pass through
    // the restore.
    preset(5);
    newGame();
    main.findViewById(ViewIds.restoreGameActivity).performClick();
    Intent restore = shadowOf(main).getNextStartedActivity();
    GameActivity restored = open(restore);
    assertEquals(day, gm.getPlayerList().get(1).getPositionDay());
    assertEquals(1, gm.getCurrentPlayerIndex());
    // The single increaseLoto above gives the 1000 that must come back.
    assertEquals(1000, gm.getLotoValue());
    // The pot of 300 remains unless player 1 rolled a 6, which pays it out.
    assertEquals(restored.getString(R.string.cagnotte_value, day == 6 ? "0" : "300"), text(restored, ViewIds.cagnotteAmount));
    assertEquals(event, gm.peekEvent());
    assertEquals(purchase, gm.peekPurchase());
    assertEquals(previous, text(restored, ViewIds.previousStepDescription));
    assertEquals(nextStep, text(restored, ViewIds.nextStepDescription));
    // After the restore the next tap opens the case of player 1's saved day, for player 1.
    next(restored);
    Intent caseScreen = shadowOf(restored).getNextStartedActivity();
    assertEquals(BoardCase.Companion.fromPosition(day).getActivity().getName(), caseScreen.getComponent().getClassName());
    assertEquals(1, caseScreen.getIntExtra(ArgKeys.instance.getPlayerIndexKey(), -1));
  }

  @Test
  public void backDialogCancelsLeavesWithoutSavingOrSaves() {
    preset(3);
    // Starting with no save makes hasSavedGame depend only on the dialog buttons tapped here.
    PreferenceStore.instance.clearSavedGame(context);
    GameActivity game = newGame();
    // The order matters: the save flag is only set by the neutral button, tapped last, so the
    // check at the end of each round holds. Negative keeps the screen; positive and neutral go
    // back to a fresh main-menu task.
    int[] buttons = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL};
    for (int button : buttons) {
      game.onBackPressed();
      ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      Intent started = shadowOf(game).getNextStartedActivity();
      if (button == DialogInterface.BUTTON_NEGATIVE) {
        assertNull(started);
      } else {
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
      }
      assertEquals(button == DialogInterface.BUTTON_NEUTRAL, PreferenceStore.instance.hasSavedGame(context));
    }
  }

  @Test
  public void playerRowOpensThatPlayersSheet() {
    preset(3);
    GameActivity game = newGame();
    RecyclerView list = game.findViewById(ViewIds.playerListRecyclerView);
    // A tap on row 2 opens the player sheet for player 2, whose title starts with that player's
    // name.
    list.findViewHolderForAdapterPosition(2).itemView.performClick();
    Intent sheet = shadowOf(game).getNextStartedActivity();
    assertEquals(DisplayPlayerActivity.class.getName(), sheet.getComponent().getClassName());
    assertEquals(2, sheet.getIntExtra(ArgKeys.instance.getPlayerIndexKey(), -1));
    DisplayPlayerActivity display = Robolectric.buildActivity(DisplayPlayerActivity.class, sheet).setup().get();
    assertTrue(display.getSupportActionBar().getTitle().toString().startsWith("Adversaire 3"));
  }
}
