/*
 * Plays a whole four-player game of one month through the real screens, from the main menu to the
 * scores list. The test taps next step until the game screen starts a case screen, then hands that
 * screen's intent to play(). play() makes the player's choices, taps whichever closing buttons are
 * shown and returns a cancelled result to the game screen, which eventually starts the finish
 * screen. All screens share the GameManager.INSTANCE singleton, which the test also reads to pick
 * choices and to compute the expected scores. Every helper drives the paused main looper through
 * idle(), so posted work and animations only run when the test lets time pass.
 */
package appli.remi.lapayelejeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import appli.remi.lapayelejeu.extras.ArgKeys;
import appli.remi.lapayelejeu.game.GameManager;
import appli.remi.lapayelejeu.model.Player;
import appli.remi.lapayelejeu.model.PlayerResult;
import appli.remi.lapayelejeu.presentation.FinishGameActivity;
import appli.remi.lapayelejeu.presentation.GameActivity;
import appli.remi.lapayelejeu.presentation.MainActivity;
import appli.remi.lapayelejeu.presentation.ScorePlayerActivity;
import appli.remi.lapayelejeu.presentation.SelectorGameActivity;
import appli.remi.lapayelejeu.presentation.casegame.CaseLotoActivity;
import appli.remi.lapayelejeu.presentation.casegame.CasePayDayActivity;
import appli.remi.lapayelejeu.presentation.casegame.CasePurchaseActivity;
import appli.remi.lapayelejeu.presentation.casegame.CaseSellActivity;
import appli.remi.lapayelejeu.repository.ScorePlayerDatabase;
import appli.remi.lapayelejeu.score.ScorePlayerDao;

import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A four-player game of one month, from the main menu's "new game" to the scores screen. */
@RunWith(RobolectricTestRunner.class)
public class FullGameTest {

  /**
   * Advances the paused main looper's clock by time and runs everything posted up to then;
   * Duration.ZERO runs only what is already due.
   */
  private static void idle(Duration time) {
    shadowOf(Looper.getMainLooper()).idleFor(time);
  }

  /**
   * Polls value up to 500 times, each after 10 ms of real sleep and 10 ms of looper time, so
   * background work and the callbacks it posts to the main thread can both finish; gives up after
   * about five seconds and returns null, which callers treat as not found.
   */
  private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
    T found = value.get();
    for (int i = 0; i < 500 && found == null; i++) {
      Thread.sleep(10);
      idle(Duration.ofMillis(10));
      found = value.get();
    }
    return found;
  }

  /**
   * Removes and returns the next intent the activity started, or null when there is none, so
   * calling it twice reads two different starts.
   */
  private static Intent started(Activity activity) {
    return shadowOf(activity).getNextStartedActivity();
  }

  @SuppressWarnings("unchecked")
  private static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
    // Looks up the activity class from the intent's component name so one helper can open any
    // screen; the unchecked cast means the caller's T must match that class, or the assignment at
    // the call site throws ClassCastException.
    T activity = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    idle(Duration.ZERO);
    return activity;
  }

  /** Taps a button the screen shows, and lets its animations end. */
  private static void tap(Activity screen, int id) {
    View button = screen.findViewById(id);
    // Missing or hidden buttons are skipped, which lets play() tap one fixed list of buttons on
    // every kind of case screen and have only the ones shown fire.
    if (button != null && button.getVisibility() == View.VISIBLE) {
      button.performClick();
      // Three seconds lets a click's animations and delayed posts end before the next button is
      // looked up.
      idle(Duration.ofSeconds(3));
    }
  }

  private static View row(Activity screen, int listId, int position) {
    // Idling first lets the list lay out its rows; a position with no laid-out holder gives null
    // and fails the test here, which is why the scores loop scrolls to each row first.
    idle(Duration.ZERO);
    return ((RecyclerView) screen.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
  }

  /** Does the case as its player would: the choices first, then the action and closing buttons shown. */
  private static Activity play(Intent intent) throws ClassNotFoundException {
    // Every case intent must carry the player index: the -1 default would make the list lookup
    // below throw.
    int index = intent.getIntExtra(ArgKeys.instance.getPlayerIndexKey(), -1);
    Player player = GameManager.INSTANCE.getPlayerList().get(index);
    Activity screen = open(intent);
    // The loto case asks for a number in the first row; "3" is simply a valid entry.
    if (screen instanceof CaseLotoActivity) {
      ((EditText) row(screen, AppResources.ViewIds.playersRecyclerView, 0).findViewById(R.id.playerNumber)).setText("3");
    } else if (screen instanceof CaseSellActivity && !player.isAI() && !player.getPurchaseList().isEmpty()) {
      row(screen, AppResources.ViewIds.sellRecyclerView, 0).findViewById(R.id.sellButton).performClick();
    } else if (screen instanceof CasePurchaseActivity && !player.isAI()) {
      // Buys when the cash covers the value of the purchase GameManager currently shows, otherwise
      // refuses, so a purchase never needs a loan here.
      boolean affordable = player.getAmount() >= GameManager.INSTANCE.peekPurchase().getPurchaseValue();
      tap(screen, affordable ? AppResources.ViewIds.buyAction : AppResources.ViewIds.refuseAction);
    } else if (screen instanceof CasePayDayActivity && !player.isAI()) {
      tap(screen, AppResources.ViewIds.salaryButtonRead);
      tap(screen, AppResources.ViewIds.epargneButtonRead);
      tap(screen, AppResources.ViewIds.loanButtonRead);
      // Always reads row 0 because each read is expected to remove the mail from the player's
      // list; if a read did not remove it, this loop would never end.
      while (!player.getMailList().isEmpty()) {
        row(screen, AppResources.ViewIds.mailRecyclerView, 0).findViewById(R.id.mailButtonRead).performClick();
      }
    }
    // Tapped in this order: show the AI decision, roll for a commission, record and start the
    // loto, then validate and finish. tap() ignores any of these the current screen does not show.
    int[] buttons = {AppResources.ViewIds.displayAIDecision, AppResources.ViewIds.rollDiceCommissionAction,
        AppResources.ViewIds.saveParticipationLotoButton, AppResources.ViewIds.startLoto,
        AppResources.ViewIds.validAction, AppResources.ViewIds.finishAction};
    for (int id : buttons) {
      tap(screen, id);
    }
    if (!screen.isFinishing()) {
      // A human short of money takes a loan, as the player sheet offers, and tries again.
      GameManager.INSTANCE.takeLoan(index);
      tap(screen, AppResources.ViewIds.validAction);
      tap(screen, AppResources.ViewIds.finishAction);
    }
    // Returned so the caller can assert that the screen closed itself.
    return screen;
  }

  @Test
  public void aOneMonthGameOfFourPlayersFromTheMenuToTheScores() throws Exception {
    // The scores database outlives a test: start from an empty table.
    ScorePlayerDao scoresTable = ScorePlayerDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).scorePlayerDao();
    // Reads every score, then deletes them, on the io scheduler; blockingGet holds the test until
    // both have run, so the later count of at least four rows only counts scores from this game.
    scoresTable.getAll().flatMap(scoresTable::deleteAll).subscribeOn(Schedulers.io()).blockingGet();
    MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
    idle(Duration.ZERO);
    // The menu's new-game button starts the selector, whose intent started() then takes off the
    // queue.
    menu.findViewById(AppResources.ViewIds.selectorGameActivity).performClick();
    SelectorGameActivity selector = open(started(menu));
    ((EditText) selector.findViewById(AppResources.ViewIds.monthNumber)).setText("1");
    selector.findViewById(AppResources.ViewIds.startGame).performClick();
    GameActivity game = open(started(selector));
    // The selector's default preset has four players.
    assertEquals(4, GameManager.INSTANCE.getPlayerList().size());

    Intent results = null;
    // Loops until the game screen starts the finish screen; the 400-step guard turns a game that
    // never ends into a failure instead of a hang.
    for (int step = 0; results == null; step++) {
      assertTrue("no end after " + step + " steps", step < 400);
      game.findViewById(AppResources.ViewIds.nextStepButton).performClick();
      // Three seconds of looper time lets the dice animation finish and the step's screen be
      // started.
      idle(Duration.ofSeconds(3));
      Intent caseScreen = started(game);
      // Null when the step settled without a screen, for instance a case played by an AI or one
      // with nothing to do.
      if (caseScreen != null) {
        Activity screen = play(caseScreen);
        assertTrue(screen.getClass().getSimpleName() + " left open", screen.isFinishing());
        // The game screen continues only when a case screen's result arrives; a cancelled result
        // with no data is what a closed case screen returns here.
        shadowOf(game).receiveResult(caseScreen, Activity.RESULT_CANCELED, null);
        // This stays null until the result that completes the last pay day makes the game start
        // the finish screen, which ends the loop.
        results = started(game);
      }
    }
    assertEquals(FinishGameActivity.class.getName(), results.getComponent().getClassName());
    // Finishing the single month has moved every player on to month 2.
    assertTrue(GameManager.INSTANCE.getPlayerList().stream().allMatch(p -> p.getCurrentMonth() == 2));

    FinishGameActivity finish = open(results);
    tap(finish, AppResources.ViewIds.displayWinner);
    tap(finish, AppResources.ViewIds.validAction);
    // The menu is started after work that may still be running when the tap returns, so its intent
    // is polled for instead of read at once.
    MainActivity back = open(waitFor(() -> started(finish)));
    back.findViewById(AppResources.ViewIds.scorePlayerActivity).performClick();
    ScorePlayerActivity scores = open(started(back));
    RecyclerView list = scores.findViewById(AppResources.ViewIds.scorePlayerRecyclerView);
    // The scores load off the main thread, so the test waits until the adapter exists and holds at
    // least the four rows of this game.
    waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4 ? list : null);
    Set<String> shown = new HashSet<>();
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      // Scrolling first makes sure the row has a view holder before row() reads it.
      list.scrollToPosition(i);
      View row = row(scores, AppResources.ViewIds.scorePlayerRecyclerView, i);
      shown.add(((TextView) row.findViewById(R.id.scoreName)).getText() + " " + ((TextView) row.findViewById(R.id.scoreValue)).getText()
          + " " + ((TextView) row.findViewById(R.id.scoreDuration)).getText());
    }
    for (PlayerResult result : GameManager.INSTANCE.computeResults()) {
      // The expected row joins the name, " (IA)" or " (Humain)", the final amount followed by "€",
      // and "1 mois" for this one-month game; for example, a human who ends on 1500 appears as
      // "Joueur 1 (Humain) 1500€ 1 mois".
      String name = result.getName() + (result.isAI() ? " (IA)" : " (Humain)");
      assertTrue(shown + " lacks " + name, shown.contains(name + " " + result.getFinalAmount() + "€ 1 mois"));
    }
  }
}
