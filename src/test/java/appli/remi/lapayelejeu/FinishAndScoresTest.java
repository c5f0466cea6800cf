/*
 * Tests the end-of-game results screen and the saved-scores screen under Robolectric, using the
 * GameManager singleton and the scores database. A test sets up the players in GameManager, opens
 * FinishGameActivity, clicks to reveal the winner, then validates, and finally reads the Room
 * table back off the main thread. GameManager and the database persist between tests, so each test
 * that reads rows first rewrites the table with store(), and players() rebuilds the player list
 * each time. The Play Games test submits through the signed-in account and reads the leaderboard
 * and achievements back through that same account, which signOut clears before and after every
 * test.
 */
package appli.remi.lapayelejeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import appli.remi.lapayelejeu.game.GameManager;
import appli.remi.lapayelejeu.model.Loan;
import appli.remi.lapayelejeu.model.Player;
import appli.remi.lapayelejeu.model.PlayerResult;
import appli.remi.lapayelejeu.model.Purchase;
import appli.remi.lapayelejeu.presentation.FinishGameActivity;
import appli.remi.lapayelejeu.presentation.MainActivity;
import appli.remi.lapayelejeu.presentation.ScorePlayerActivity;
import appli.remi.lapayelejeu.repository.ScorePlayerDatabase;
import appli.remi.lapayelejeu.score.ScorePlayerDao;
import appli.remi.lapayelejeu.score.ScorePlayerEntity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zzp;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;

import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The results screen and the scores screen, over the app's scores database. */
@RunWith(RobolectricTestRunner.class)
public class FinishAndScoresTest {

  /**
   * play-services-auth keeps the signed-in account in a static holder (zzp):
   * none is kept from another test.
   */
  @Before
  @After
  public void signOut() {
    zzp.zzd(RuntimeEnvironment.getApplication()).clear();
  }

  /**
   * Every helper opens the database through the same getInstance call, so the test and the
   * activities work on one shared table.
   */
  private static ScorePlayerDao dao() {
    return ScorePlayerDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).scorePlayerDao();
  }

  /** Room refuses the main thread, so each database call of the test runs on the io scheduler. */
  private static List<ScorePlayerEntity> stored() {
    return dao().getAll().subscribeOn(Schedulers.io()).blockingGet();
  }

  /**
   * Replaces the whole table: it deletes whatever getAll returns, then inserts the given rows.
   * Called with no arguments, it leaves the table empty.
   */
  private static void store(ScorePlayerEntity... rows) {
    dao().getAll().flatMap(old -> dao().deleteAll(old)).subscribeOn(Schedulers.io()).blockingGet();
    dao().insertAll(Arrays.asList(rows)).subscribeOn(Schedulers.io()).blockingGet();
  }

  /**
   * Every row has a duration of 3, which the scores screen shows as "3 mois". The isAi flag
   * chooses the "(IA)" or "(Humain)" suffix.
   */
  private static ScorePlayerEntity row(String name, int amount, boolean isAi) {
    return new ScorePlayerEntity(null, name, amount, 3, "01/02/2024 10:00", isAi);
  }

  /**
   * Polls up to 500 times with 10 ms sleeps, about five seconds in all. It idles the main looper
   * on each pass so that work posted back from the io thread can run, and the assertion fails if
   * the condition never becomes true.
   */
  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(done.getAsBoolean());
  }

  /** Four players who have all finished a two-month game, seat i with cash[i]. */
  private static List<Player> players(String gameType, int... cash) {
    // Rebuilds the list of players, so amounts and finished flags left by an earlier test or by an
    // earlier call in the same test do not carry over. Seat 0 is "Joueur 1" and seats 1 to 3 are
    // "Adversaire 2" to "Adversaire 4".
    GameManager.INSTANCE.createPlayers(gameType, "Camille", null);
    GameManager.INSTANCE.setMonthGameDuration(2);
    List<Player> players = GameManager.INSTANCE.getPlayerList();
    for (int i = 0; i < 4; i++) {
      players.get(i).setAmount(cash[i]);
      players.get(i).setHasFinishedGame(true);
    }
    return players;
  }

  /** The screen GameManager.startFinishActivity opens once every player has finished. */
  private static FinishGameActivity openResults() {
    // The intent carries no extras, so the screen reads everything it shows from GameManager.
    return Robolectric.buildActivity(FinishGameActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), FinishGameActivity.class)).setup().get();
  }

  private static void showWinner(FinishGameActivity results) {
    results.findViewById(AppResources.ViewIds.displayWinner).performClick();
    // Moves the main looper's clock forward two seconds, so callbacks posted with a delay up to
    // that time run before the visibility checks.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
  }

  /** Validates and waits for the main menu to be started; the scores are then written. */
  private static Intent validate(FinishGameActivity results) throws InterruptedException {
    results.findViewById(AppResources.ViewIds.validAction).performClick();
    // peek leaves the intent in the queue; the next line then takes it, so a later
    // getNextStartedActivity in the same test does not return it again.
    waitFor(() -> shadowOf(results).peekNextStartedActivity() != null);
    return shadowOf(results).getNextStartedActivity();
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  @Test
  public void resultsShowFinalAmountsThenTheWinnerAndValidateSavesThemAndGoesBackToTheMenu() throws Exception {
    store();
    List<Player> players = players("FOUR_GAMERS_WITH_AI", 1000, 2000, 3000, 0);
    players.get(1).setEpargne(500);
    Purchase purchase = new Purchase();
    purchase.setPurchaseValue(1200);
    players.get(1).getPurchaseList().add(purchase);
    players.get(1).getLoanList().add(new Loan());
    FinishGameActivity results = openResults();
    // The interstitial ad field is already set once setup has run.
    assertNotNull(ReflectionHelpers.getField(results, "interstitialAd"));

    // Back before the winner is revealed only shows a toast: no activity is started, and the
    // validate button stays hidden.
    results.onBackPressed();
    assertEquals(results.getString(R.string.finish_game_action_first), ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(results).getNextStartedActivity());
    assertEquals(View.GONE, results.findViewById(AppResources.ViewIds.validAction).getVisibility());

    showWinner(results);
    assertEquals(View.GONE, results.findViewById(AppResources.ViewIds.displayWinner).getVisibility());
    assertEquals(View.VISIBLE, results.findViewById(AppResources.ViewIds.validAction).getVisibility());
    RecyclerView list = results.findViewById(AppResources.ViewIds.playersRecyclerView);
    assertEquals(4, list.getAdapter().getItemCount());
    View first = list.findViewHolderForAdapterPosition(0).itemView;
    View second = list.findViewHolderForAdapterPosition(1).itemView;
    // Rows are ordered by final amount, so seat 2 with 3000 comes first and is the only row that
    // shows the winner line.
    assertEquals("Adversaire 3 (IA)", text(first, R.id.playerName));
    assertEquals("3000€", text(first, R.id.playerAmount));
    assertEquals("Et le gagnant est Adversaire 3 !", text(first, R.id.playerIsWinner));
    assertEquals(View.VISIBLE, first.findViewById(R.id.playerIsWinner).getVisibility());
    assertEquals("Adversaire 2 (IA)", text(second, R.id.playerName));
    // The expected 2200 matches 2000 cash + 500 savings + 1200 purchase − 1500 loan, the loan
    // figure being the one shown on this row.
    assertEquals("2200€", text(second, R.id.playerAmount));
    assertEquals("Acquisitions : 1200€", text(second, R.id.playerPurchaseAmount));
    assertEquals("Prêts : -1500€", text(second, R.id.playerLoanAmount));
    assertEquals(View.GONE, second.findViewById(R.id.playerIsWinner).getVisibility());

    Intent menu = validate(results);
    assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
    List<ScorePlayerEntity> saved = stored();
    assertEquals(4, saved.size());
    // The seat with 0 is still saved, so the four rows add up to 1000 + 2200 + 3000 = 6200. Only
    // "Joueur 1" is stored as human.
    int total = 0;
    for (ScorePlayerEntity entity : saved) {
      total += entity.getScoreAmount();
      assertEquals(2, entity.getDuration());
      assertEquals(!entity.getName().equals("Joueur 1"), entity.isAi());
    }
    assertEquals(1000 + 2200 + 3000, total);
  }

  @Test
  public void aSignedInPlayerSendsAchievementsAndAddsTheFinalAmountToTheLeaderboard() throws Exception {
    GoogleSignInAccount account = GoogleSignInAccount.createDefault();
    zzp.zzd(RuntimeEnvironment.getApplication()).zzc(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN, account);
    // Readings are taken before the game, so the later asserts compare increases and do not depend
    // on scores left by earlier runs.
    long before = leaderboardScore(account);
    Bundle unlocked = achievements(account);

    players("FOUR_GAMERS_WITH_AI_AND_PLAYER_CONNECTED", 52750, 100, 0, 0);
    openResults();
    assertEquals(before + 52750, leaderboardScore(account));
    Bundle now = achievements(account);
    // The test expects the final amount of 52750 to add 52 steps to this achievement, while the
    // other two achievements each gain one step.
    assertEquals(steps(unlocked, R.string.achievement_le_roi_de_linvestissement) + 52,
        steps(now, R.string.achievement_le_roi_de_linvestissement));
    assertEquals(steps(unlocked, R.string.achievement_accro_au_jeu) + 1, steps(now, R.string.achievement_accro_au_jeu));
    assertEquals(steps(unlocked, R.string.achievement_le_maitre_du_jeu) + 1, steps(now, R.string.achievement_le_maitre_du_jeu));

    // A connected player who lost: no master achievement. The screen, recreated, sends nothing again.
    players("FOUR_GAMERS_WITH_AI_AND_PLAYER_CONNECTED", 900, 5000, 0, 0);
    // The activity is built and then recreated, and the 900 below is added to the leaderboard only
    // once.
    Robolectric.buildActivity(FinishGameActivity.class).setup().recreate();
    assertEquals(before + 52750 + 900, leaderboardScore(account));
    assertEquals(steps(now, R.string.achievement_le_maitre_du_jeu), steps(achievements(account), R.string.achievement_le_maitre_du_jeu));
  }

  private static long leaderboardScore(GoogleSignInAccount account) {
    // Idles first so that submissions the screen posted to the main looper finish before the score
    // is read back.
    shadowOf(Looper.getMainLooper()).idle();
    String id = RuntimeEnvironment.getApplication().getString(R.string.leaderboard_meilleurs_joueurs);
    LeaderboardScore score = Games.getLeaderboardsClient(RuntimeEnvironment.getApplication(), account)
        .loadCurrentPlayerLeaderboardScore(id, 2, 0).getResult().get();
    // With no stored score the result counts as 0, so the first submission is still measured from
    // a known base.
    return score != null ? score.getRawScore() : 0;
  }

  private static Bundle achievements(GoogleSignInAccount account) {
    return Games.getAchievementsClient(RuntimeEnvironment.getApplication(), account)
        .getAchievementsIntent().getResult().getExtras();
  }

  private static int steps(Bundle achievements, int id) {
    // Bundle.getInt returns 0 for a missing key, so an achievement with no steps yet reads as 0,
    // just as a null bundle does.
    return achievements == null ? 0 : achievements.getInt(RuntimeEnvironment.getApplication().getString(id));
  }

  @Test
  public void aFullTableKeepsTwentyAndOnlyAStrongerResultReplacesTheWeakest() throws Exception {
    ScorePlayerEntity[] full = new ScorePlayerEntity[20];
    for (int i = 0; i < 20; i++) {
      // Fills the table to its limit of 20 with amounts 1000 to 20000, so the weakest row holds
      // 1000.
      full[i] = row("Ancien " + i, 1000 * (i + 1), true);
    }
    store(full);
    // 999 is below the weakest 1000, so nothing changes. The three seats with 0 do not get in
    // either.
    players("FOUR_GAMERS_WITH_AI", 999, 0, 0, 0);
    FinishGameActivity results = openResults();
    showWinner(results);
    validate(results);
    assertEquals(20, stored().size());
    assertTrue(stored().stream().allMatch(entity -> entity.getScoreAmount() >= 1000));

    // 50000 beats the weakest row, so only the 1000 row is dropped and the size stays at 20; the
    // seats with 0 still stay out.
    players("FOUR_GAMERS_WITH_AI", 50000, 0, 0, 0);
    results = openResults();
    showWinner(results);
    validate(results);
    List<ScorePlayerEntity> saved = stored();
    assertEquals(20, saved.size());
    assertTrue(saved.stream().anyMatch(entity -> entity.getScoreAmount() == 50000 && entity.getName().equals("Joueur 1")));
    assertTrue(saved.stream().allMatch(entity -> entity.getScoreAmount() >= 2000));
  }

  @Test
  public void resultsAreOrderedHighestFirstAndATieGoesToTheFirstSeat() {
    // Seats 1 and 2 tie at 5000; the earlier seat, "Adversaire 2", comes first and is the only
    // winner.
    players("FOUR_GAMERS_WITH_AI", 3000, 5000, 5000, 100);
    ArrayList<PlayerResult> results = GameManager.INSTANCE.computeResults();
    String[] names = {"Adversaire 2", "Adversaire 3", "Joueur 1", "Adversaire 4"};
    for (int i = 0; i < 4; i++) {
      assertEquals(names[i], results.get(i).getName());
      assertEquals(i == 0, results.get(i).isWinner());
    }
  }

  private static ScorePlayerActivity openScores() throws InterruptedException {
    // Opens the scores screen through the main menu button, so the test also checks the intent
    // that MainActivity builds.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    main.findViewById(AppResources.ViewIds.scorePlayerActivity).performClick();
    Intent intent = shadowOf(main).getNextStartedActivity();
    return Robolectric.buildActivity(ScorePlayerActivity.class, intent).setup().get();
  }

  @Test
  public void scoresScreenListsHighestFirstKeepsThemOnCancelAndAConfirmedResetEmptiesAndClosesIt() throws Exception {
    store(row("Bob", 9000, false), row("Ana", 12000, true), row("Eve", 400, false));
    ScorePlayerActivity scores = openScores();
    RecyclerView list = scores.findViewById(AppResources.ViewIds.scorePlayerRecyclerView);
    // Loading is asynchronous, so the test waits until all three rows are bound before reading
    // them.
    waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(2) != null);
    View first = list.findViewHolderForAdapterPosition(0).itemView;
    View second = list.findViewHolderForAdapterPosition(1).itemView;
    // The inserted order was Bob, Ana, Eve, but the screen sorts by amount in descending order:
    // 12000, then 9000, then 400.
    assertEquals("Ana (IA)", text(first, R.id.scoreName));
    assertEquals("12000€", text(first, R.id.scoreValue));
    assertEquals("3 mois", text(first, R.id.scoreDuration));
    assertEquals("Le 01/02/2024 10:00", text(first, R.id.scoreDate));
    assertEquals("Bob (Humain)", text(second, R.id.scoreName));
    assertEquals("400€", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.scoreValue));

    scores.findViewById(AppResources.ViewIds.resetScorePlayerButton).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(3, stored().size());
    assertFalse(scores.isFinishing());

    scores.findViewById(AppResources.ViewIds.resetScorePlayerButton).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The confirmation toast appears only after the deletion has finished, so the table can be
    // checked right after it.
    waitFor(() -> scores.getString(R.string.reset_score_player_done).equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(stored().isEmpty());
    assertTrue(scores.isFinishing());

    ScorePlayerActivity again = openScores();
    // With an empty table, the screen shows the view under that id and hides the list.
    waitFor(() -> again.findViewById(AppResources.ViewIds.scoreName).getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, again.findViewById(AppResources.ViewIds.scorePlayerRecyclerView).getVisibility());
  }
}
