/*
 * Tests the game rules held in the GameManager singleton and AiStrategy: turn order and month
 * change, stepping back, the pot, automatic loans and the loto, savings and their fee, the AI's
 * savings bands, result ranking, and save and restore. Some tests drive turns by tapping the game
 * screen's next-step button with the dice animation turned off; others call GameManager directly.
 * Each test first calls createPlayers, which replaces the players left by an earlier test, so
 * every test starts from the preset of one human and three AI players, each holding 1500.
 */
package appli.remi.lapayelejeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import appli.remi.lapayelejeu.enums.MailType;
import appli.remi.lapayelejeu.enums.MailTypeKt;
import appli.remi.lapayelejeu.enums.PurchaseType;
import appli.remi.lapayelejeu.enums.PurchaseTypeKt;
import appli.remi.lapayelejeu.enums.SavingsLevel;
import appli.remi.lapayelejeu.enums.SettingKey;
import appli.remi.lapayelejeu.game.AiStrategy;
import appli.remi.lapayelejeu.game.GameManager;
import appli.remi.lapayelejeu.model.AIEpargneMethod;
import appli.remi.lapayelejeu.model.Loan;
import appli.remi.lapayelejeu.model.Player;
import appli.remi.lapayelejeu.model.PlayerResult;
import appli.remi.lapayelejeu.presentation.GameActivity;
import appli.remi.lapayelejeu.presentation.casegame.CaseMailActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** GameManager's and AiStrategy's rules that the game screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final GameManager game = GameManager.INSTANCE;

  /** A new game of the preset players (one human, three AI), dice animation off. */
  private GameActivity start(int months) {
    // commit() writes the setting synchronously, so the activity built below already reads it as
    // off and each tap moves without the animation.
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putBoolean(SettingKey.ACTIVATE_ROLL_DICE.getKey(), false).commit();
    game.createPlayers("FOUR_GAMERS_WITH_AI", null, null);
    game.setMonthGameDuration(months);
    // The activity is needed for the next-step button, and for strings and toasts in the pot test.
    return Robolectric.buildActivity(GameActivity.class, new Intent(context, GameActivity.class)).setup().get();
  }

  private static void next(GameActivity activity) {
    activity.findViewById(AppResources.ViewIds.nextStepButton).performClick();
    // Runs what the click posted before the test reads the new state.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void turnMonthClockChangeAndAiActionsRules() {
    GameActivity activity = start(2);
    List<Player> players = game.getPlayerList();
    players.get(0).setPositionDay(30);
    next(activity);
    // Any move from day 30 ends on day 31, whatever the roll, so the board stops at 31.
    assertEquals(31, players.get(0).getPositionDay());
    // With players 1 and 2 marked finished, the turn after player 0 must skip straight to player
    // 3.
    players.get(1).setHasFinishedGame(true);
    players.get(2).setHasFinishedGame(true);
    players.get(3).setPositionDay(27);
    players.get(3).setNextStepIsClockChange(true);
    next(activity);
    // From day 31 the step is the month change: player 0 goes back to day 0 of month 2 and, in a
    // two-month game, is not finished.
    assertEquals(0, players.get(0).getPositionDay());
    assertEquals(2, players.get(0).getCurrentMonth());
    assertFalse(players.get(0).getHasFinishedGame());
    assertEquals(3, game.getCurrentPlayerIndex());
    // From here the AI players act on their own; the first of player 3's two steps leaves it with
    // no mail, and the second opens the mail screen without moving it and hands the turn back to
    // player 0.
    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(SettingKey.ACTIVATE_IA_ACTIONS.getKey(), true).commit();
    next(activity);
    assertTrue(players.get(3).getMailList().isEmpty());
    next(activity);
    assertEquals(CaseMailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertEquals(27, players.get(3).getPositionDay());
    assertFalse(players.get(3).getNextStepIsClockChange());
    assertEquals(0, game.getCurrentPlayerIndex());

    // Stepping back from day 0 of month 2 undoes the month change: player 0 returns to day 31 of
    // month 1 with the clock-change step pending again.
    game.moveBackOneDay(0);
    game.moveBackOneDay(1);
    game.moveBackOneDay(3);
    assertEquals(31, players.get(0).getPositionDay());
    assertEquals(1, players.get(0).getCurrentMonth());
    assertTrue(players.get(0).getNextStepIsClockChange());
    // Player 1 has never moved, so stepping back leaves it on day 0 with no clock change.
    assertEquals(0, players.get(1).getPositionDay());
    assertFalse(players.get(1).getNextStepIsClockChange());
    // One call moves player 3 from 27 to 25, so a single step back can skip a board day.
    assertEquals(25, players.get(3).getPositionDay());
  }

  @Test
  public void potIsPaidOnlyOnASixWhileItHoldsMoney() {
    GameActivity activity = start(3);
    Player player = game.getPlayerList().get(0);
    // The pot starts at 400 here, and every payout goes to the current player, player 0.
    game.addCagnotte(400);
    // A roll of 5 pays nothing and leaves the pot as it is.
    game.rewardCagnotte(5);
    assertEquals(1500, player.getAmount());
    assertEquals(400, game.getCagnotte());
    // A 6 pays the whole pot, 1500 + 400 = 1900, empties it and announces the amount in a toast.
    game.rewardCagnotte(6);
    assertEquals(1900, player.getAmount());
    assertEquals(0, game.getCagnotte());
    assertEquals(activity.getString(R.string.player_wins_cagnotte, "Joueur 1", "400"), ShadowToast.getTextOfLatestToast());
    ShadowToast.reset();
    // A second 6 with an empty pot changes nothing and shows no toast at all.
    game.rewardCagnotte(6);
    assertEquals(1900, player.getAmount());
    assertNull(ShadowToast.getLatestToast());
  }

  @Test
  public void oneLoanIsTakenWhenCashIsShortAndTheLotteryCountsEachPart() {
    game.createPlayers("FOUR_GAMERS_WITH_AI", null, null);
    Player player = game.getPlayerList().get(0);
    // Cash covers this payment: 1500 - 1000 = 500, with no loan.
    game.payAmount(0, 1000);
    assertEquals(500, player.getAmount());
    assertTrue(player.getLoanList().isEmpty());
    // Short by 100, the player takes one loan of 1500 first: 500 + 1500 - 600 = 1400.
    game.payAmount(0, 600);
    assertEquals(1400, player.getAmount());
    // Still only one loan per payment, even when it does not cover the debt: 1400 + 1500 - 5000 =
    // -2100.
    game.payAmount(0, 5000);
    assertEquals(-2100, player.getAmount());
    assertEquals(2, player.getLoanList().size());
    // Two loans repay 300 a month in all, that is 150 each.
    assertEquals(300, game.getTotalMonthlyRefund(0));

    game.resetLoto();
    // The loto starts from what increaseLoto puts in; each contribution below adds 100 to it.
    game.increaseLoto();
    player.setAmount(50);
    // With 50 the player cannot pay the 100 entry, so a third loan is taken: 50 + 1500 - 100 =
    // 1450.
    game.contributeToLoto(0);
    game.contributeToLoto(1);
    assertEquals(1450, player.getAmount());
    assertEquals(3, player.getLoanList().size());
    assertEquals(1400, game.getPlayerList().get(1).getAmount());
    // 1000 from increaseLoto plus two contributions of 100 gives 1200.
    assertEquals(1200, game.getLotoValue());
    game.resetLoto();
    assertEquals(0, game.getLotoValue());
  }

  @Test
  public void savingsLevelsInterestAndTheWithdrawalFee() {
    // The levels by amount: under 100 earns nothing, 100 earns 50 and 10000 earns 1000; 12000
    // falls in the top level, and a negative amount falls in the bottom one.
    assertEquals(0, SavingsLevel.Companion.fromAmount(99).getInterest());
    assertEquals(50, SavingsLevel.Companion.fromAmount(100).getInterest());
    assertEquals(1000, SavingsLevel.Companion.fromAmount(10000).getInterest());
    assertEquals(SavingsLevel.EPARGNE_LEVEL_20, SavingsLevel.Companion.fromAmount(12000));
    assertEquals(SavingsLevel.EPARGNE_LEVEL_0, SavingsLevel.Companion.fromAmount(-50));

    game.createPlayers("FOUR_GAMERS_WITH_AI", null, null);
    Player player = game.getPlayerList().get(0);
    // Savings come out of cash: 1500 - 1250 = 250, and 1250 earns 150 of interest.
    game.saveToEpargne(0, 1250);
    assertEquals(250, player.getAmount());
    assertEquals(150, game.getEpargneInterest(0));
    // The interest is added to the savings, giving 1400; withdrawing 1000 then takes 1150 from
    // them, so the fee is 150, and cash becomes 250 + 1000 = 1250.
    game.addEpargneInterest(0);
    game.withdrawEpargne(0, 1000);
    assertEquals(250, player.getEpargne());
    assertEquals(1250, player.getAmount());
  }

  @Test
  public void aiSavesOnlyAboveThreeThousandByBand() {
    Player ai = new Player();
    // Each pair is an amount and the saving the AI must choose: nothing up to 3000, 1000 from 3001
    // to 4999, 3000 from 5000 to 6999 and 4000 from 7000 on.
    int[][] bands = {{3000, 0}, {3001, 1000}, {4999, 1000}, {5000, 3000}, {6999, 3000}, {7000, 4000}, {20000, 4000}};
    for (int[] band : bands) {
      ai.setAmount(band[0]);
      AIEpargneMethod decision = AiStrategy.instance.decideEpargneMethod(ai);
      assertEquals(band[1], decision.getValue());
      // A zero value must come with makeEpargne off.
      assertTrue(band[1] > 0 || !decision.getMakeEpargne());
    }
  }

  @Test
  public void resultsAddSavingsAndPurchasesLessLoansHighestFirstFirstSeatWinsATie() {
    game.createPlayers("FOUR_GAMERS_WITH_AI", null, null);
    List<Player> players = game.getPlayerList();
    // Player 0's cash, savings, boat and loan net to 2000, so the ranking places it behind the two
    // players holding 3000.
    players.get(0).setAmount(2000);
    players.get(0).setEpargne(500);
    players.get(0).getPurchaseList().add(PurchaseTypeKt.toPurchase(PurchaseType.BATEAU_GONFLABLE));
    players.get(0).getLoanList().add(new Loan());
    players.get(1).setAmount(3000);
    players.get(2).setAmount(3000);
    List<PlayerResult> results = game.computeResults();
    // Expected order: seats 1 and 2 tie at 3000, and seat 1 comes first as the lower seat, then
    // player 0 with 2000, then player 3, untouched, with 1500. Only the first row is the winner.
    int[] seats = {1, 2, 0, 3};
    int[] finals = {3000, 3000, 2000, 1500};
    for (int i = 0; i < 4; i++) {
      assertEquals(seats[i], results.get(i).getPlayerIndex());
      assertEquals(finals[i], results.get(i).getFinalAmount());
      assertEquals(i == 0, results.get(i).isWinner());
    }
  }

  @Test
  public void saveAndRestoreKeepEveryPlayerPart() {
    // The activity gives startGame its context, and the four-month duration is the value that must
    // survive the restore.
    GameActivity activity = start(4);
    game.createPlayers("FOUR_GAMERS_WITH_AI_AND_PLAYER_CONNECTED", "Lou", Uri.parse("content://icons/lou"));
    Player player = game.getPlayerList().get(0);
    player.getInsuranceList().add(MailTypeKt.toMail(MailType.ASSUR_AUTO));
    player.getPurchaseList().add(PurchaseTypeKt.toPurchase(PurchaseType.COLLECTION_BD));
    // The loan adds its 1500 to the 1500 of cash, hence the 3000 checked after the restore.
    game.takeLoan(0);
    player.setEpargne(700);
    player.setNextStepIsClockChange(true);
    game.getPlayerList().get(2).setHasFinishedGame(true);
    game.saveState();

    game.startGame(activity, false);
    // Replaces the players and the duration, so the checks below only pass if startGame(activity,
    // true) reloads what saveState wrote.
    game.createPlayers("FOUR_GAMERS_WITH_AI", null, null);
    game.setMonthGameDuration(9);
    game.startGame(activity, true);
    player = game.getPlayerList().get(0);
    assertEquals("Lou", player.getName());
    assertTrue(player.isConnected());
    assertEquals(Uri.parse("content://icons/lou"), player.getIconUri());
    assertEquals(MailType.ASSUR_AUTO.getValue(), player.getInsuranceList().get(0).getValue());
    assertEquals("COLLECTION_BD", player.getPurchaseList().get(0).getName());
    assertEquals(1500, player.getLoanList().get(0).getInitialValue());
    assertEquals(3000, player.getAmount());
    assertEquals(700, player.getEpargne());
    assertTrue(player.getNextStepIsClockChange());
    assertTrue(game.getPlayerList().get(2).getHasFinishedGame());
    // The saved duration of 4 wins over the 9 set just before the restore.
    assertEquals(4, game.getMonthGameDuration());
  }
}
