/*
 * Drives each board screen the way GameActivity would, through Robolectric. open() places a player
 * on a day and launches that day's activity, and click() presses a view and runs the main looper.
 * The asserts read back GameManager's shared players, decks and pots. Every test starts from the
 * game built in startGame, so cash starts at 1500 and the pots at 0. Player 0 is the human, shown
 * as Joueur 1; players 1 to 3 are AI. Tests that depend on chance repeat rounds until the case
 * they need appears.
 */
package appli.remi.lapayelejeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import appli.remi.lapayelejeu.enums.BoardCase;
import appli.remi.lapayelejeu.enums.EventType;
import appli.remi.lapayelejeu.enums.MailType;
import appli.remi.lapayelejeu.enums.MailTypeKt;
import appli.remi.lapayelejeu.enums.PurchaseType;
import appli.remi.lapayelejeu.enums.PurchaseTypeKt;
import appli.remi.lapayelejeu.enums.SettingKey;
import appli.remi.lapayelejeu.extras.ArgKeys;
import appli.remi.lapayelejeu.game.GameManager;
import appli.remi.lapayelejeu.model.Loan;
import appli.remi.lapayelejeu.model.Player;
import appli.remi.lapayelejeu.presentation.GameActivity;
import appli.remi.lapayelejeu.presentation.displayplayer.DisplayPlayerActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zzp;
import com.google.android.gms.games.Games;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The case screens that GameManager opens from GameActivity. */
@RunWith(RobolectricTestRunner.class)
public class CaseScreensTest {

  /**
   * Kept for the whole test: the clock change test clicks its next-step button, and the other
   * tests use it as the context for strings and preferences.
   */
  private GameActivity game;
  /**
   * Tests change these Player objects directly to set up each case before open().
   */
  private List<Player> players;

  /** A new game of one human and three AI, started as GameActivity starts it: decks shuffled, pots empty. */
  @Before
  public void startGame() {
    // Preferences are wiped first so that settings such as ad rewards start from their defaults in
    // every test.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    GameManager.INSTANCE.createPlayers("FOUR_GAMERS_WITH_AI", "", null);
    // setup() runs create, start and resume, so the game is fully built before the player list is
    // read.
    game = Robolectric.buildActivity(GameActivity.class).setup().get();
    players = GameManager.INSTANCE.getPlayerList();
  }

  /** Puts the player on that day and opens its screen with the Intent GameManager starts for it. */
  @SuppressWarnings("unchecked")
  private <T extends Activity> T open(int player, int day) {
    players.get(player).setPositionDay(day);
    // The board decides which activity class a day opens; the unchecked cast assumes T matches
    // that class.
    Class<T> screen = (Class<T>) BoardCase.Companion.fromPosition(day).getActivity();
    Intent intent = new Intent(game, screen).putExtra(ArgKeys.instance.getPlayerIndexKey(), player);
    T activity = Robolectric.buildActivity(screen, intent).setup().get();
    // Runs the posted work so that toasts, main-looper tasks and list layouts settle before the
    // asserts.
    idle();
    return activity;
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void click(Activity screen, int id) {
    screen.findViewById(id).performClick();
    idle();
  }

  private static String text(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  private static int visibility(Activity screen, int id) {
    return screen.findViewById(id).getVisibility();
  }

  private static View row(Activity screen, int listId, int position) {
    idle();
    // idle() runs first so the RecyclerView lays out its rows; a row that was not laid out gives a
    // null holder, and the test fails here.
    return ((RecyclerView) screen.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
  }

  private static void assertToast(Activity screen, int message) {
    // Only the most recent toast is checked, so a later toast hides an earlier one.
    assertEquals(screen.getString(message), ShadowToast.getTextOfLatestToast());
  }

  /** Back before the action shows a message and keeps the screen open. */
  private static void assertStaysOpen(Activity screen, int message) {
    // onBackPressed must leave the screen open and show the given message while the screen's
    // action is still pending.
    screen.onBackPressed();
    assertToast(screen, message);
    assertFalse(screen.isFinishing());
  }

  @Test
  public void mailDaysGiveOneTwoOrThreeMails() {
    // Pairs of day and mail count: day 1 gives one mail, day 3 gives three and day 5 gives two.
    int[][] dayAndMails = {{1, 1}, {3, 3}, {5, 2}};
    for (int[] expected : dayAndMails) {
      // The count is read on every pass because the mails pile up on the same player.
      int before = players.get(0).getMailList().size();
      Activity mail = open(0, expected[0]);
      assertEquals("Joueur 1 reçoit " + expected[1] + " courrier(s)", text(mail, AppResources.ViewIds.mailText));
      click(mail, AppResources.ViewIds.validAction);
      assertEquals(before + expected[1], players.get(0).getMailList().size());
      assertTrue(mail.isFinishing());
    }
  }

  @Test
  public void standardDaysGainPayOrNothingAndAShortHumanIsStopped() {
    Player human = players.get(0);
    Activity day2 = open(0, 2);
    assertStaysOpen(day2, R.string.finish_standard_action_first);
    click(day2, AppResources.ViewIds.validAction);
    // Day 2 pays 1500: the starting 1500 plus 1500 makes 3000.
    assertEquals(3000, human.getAmount());
    assertTrue(day2.isFinishing());
    // Day 6 costs 150 (3000 to 2850) and day 7 changes nothing, so both end on 2850.
    int[][] dayAndAmount = {{6, 2850}, {7, 2850}};
    for (int[] expected : dayAndAmount) {
      Activity day = open(0, expected[0]);
      click(day, AppResources.ViewIds.validAction);
      assertEquals(expected[1], human.getAmount());
      assertTrue(day.isFinishing());
    }

    // With only 100 the human cannot pay day 19: the sheet button shows, validating only brings a
    // toast, and the cash stays 100.
    human.setAmount(100);
    Activity day19 = open(0, 19);
    assertEquals(View.VISIBLE, visibility(day19, AppResources.ViewIds.openPlayerAction));
    click(day19, AppResources.ViewIds.validAction);
    assertToast(day19, R.string.case_standard_missing_money);
    assertEquals(100, human.getAmount());
    assertFalse(day19.isFinishing());
    click(day19, AppResources.ViewIds.openPlayerAction);
    // The sheet is started for the same player index, 0.
    Intent sheet = shadowOf(day19).getNextStartedActivity();
    assertEquals(DisplayPlayerActivity.class.getName(), sheet.getComponent().getClassName());
    assertEquals(0, sheet.getIntExtra(ArgKeys.instance.getPlayerIndexKey(), -1));

    // An AI short of money pays with a loan.
    players.get(1).setAmount(100);
    Activity aiDay = open(1, 6);
    assertEquals(View.GONE, visibility(aiDay, AppResources.ViewIds.openPlayerAction));
    click(aiDay, AppResources.ViewIds.validAction);
    // An AI with 100 on day 6 takes one 1500 loan and pays 150: 100 + 1500 - 150 = 1450.
    assertEquals(100 + 1500 - 150, players.get(1).getAmount());
    assertEquals(1, players.get(1).getLoanList().size());
  }

  @Test
  public void specialDaysPotBirthdayAndClockChange() {
    players.get(3).setAmount(100);
    Activity day8 = open(0, 8);
    assertEquals(View.VISIBLE, visibility(day8, AppResources.ViewIds.dayInformation));
    // Day 8: each of the four players puts 150 in the pot, 4 × 150 = 600. Player 0 goes from 1500
    // to 1350, and player 3, short with 100, first takes a 1500 loan.
    click(day8, AppResources.ViewIds.validAction);
    assertEquals(600, GameManager.INSTANCE.getCagnotte());
    assertEquals(1350, players.get(0).getAmount());
    assertEquals(100 + 1500 - 150, players.get(3).getAmount());
    assertTrue(day8.isFinishing());

    // Day 10 for player 1: each other player gives it 150, so it reaches 1350 + 450 = 1800. Player
    // 0 drops to 1200 and player 3 from 1450 to 1300.
    click(open(1, 10), AppResources.ViewIds.validAction);
    assertEquals(1350 + 3 * 150, players.get(1).getAmount());
    assertEquals(1200, players.get(0).getAmount());
    assertEquals(1300, players.get(3).getAmount());

    // Day 15 for player 2: it pays 150 into the pot, going from 1200 to 1050, and the pot goes
    // from 600 to 750.
    click(open(2, 15), AppResources.ViewIds.validAction);
    assertEquals(750, GameManager.INSTANCE.getCagnotte());
    assertEquals(1050, players.get(2).getAmount());

    // Positions are set before the clock change so each player's move can be checked: 26, 5, 0 and
    // 27 become 25, 4, 31 and 25. Player 2 wraps from 0 to 31 and its month stays 0.
    players.get(1).setPositionDay(5);
    players.get(2).setPositionDay(0);
    players.get(3).setPositionDay(27);
    Activity day26 = open(0, 26);
    click(day26, AppResources.ViewIds.validAction);
    assertTrue(day26.isFinishing());
    int[] days = {25, 4, 31, 25};
    for (int i = 0; i < 4; i++) {
      assertEquals(days[i], players.get(i).getPositionDay());
      assertTrue(players.get(i).getNextStepIsClockChange());
    }
    assertEquals(0, players.get(2).getCurrentMonth());
    // The next roll is skipped: the first player stays on day 25.
    click(game, AppResources.ViewIds.nextStepButton);
    assertEquals(25, players.get(0).getPositionDay());
  }

  @Test
  public void purchaseDaysBuyRefuseOrGetTheCardWithARewardedAd() {
    Player human = players.get(0);
    // Enough cash that every buy in this test succeeds until the amount is lowered further down.
    human.setAmount(20000);
    // Ad rewards are off first, so the day 4 screen must not offer the ad.
    PreferenceManager.getDefaultSharedPreferences(game).edit().putBoolean(SettingKey.ACTIVATE_ADS_REWARDS.getKey(), false).commit();
    PurchaseType card = GameManager.INSTANCE.peekPurchase();
    Activity day4 = open(0, 4);
    assertEquals(View.GONE, visibility(day4, AppResources.ViewIds.purchaseItemWithAdAction));
    // The text begins with the label and then the price line, in the order bindViews builds it.
    assertTrue(text(day4, AppResources.ViewIds.purchaseText).startsWith(card.getLabel() + "\nPrix : " + card.getPurchaseValue()));
    assertStaysOpen(day4, R.string.finish_standard_action_first);
    click(day4, AppResources.ViewIds.buyAction);
    assertEquals(20000 - card.getPurchaseValue(), human.getAmount());
    // Bought cards are stored under the name of the enum constant.
    assertEquals(card.name(), human.getPurchaseList().get(0).getName());
    assertEquals(View.GONE, visibility(day4, AppResources.ViewIds.refuseAction));
    click(day4, AppResources.ViewIds.finishAction);
    assertTrue(day4.isFinishing());

    // The card is read before the screen opens so that its place in the deck can be traced after
    // the refusal.
    card = GameManager.INSTANCE.peekPurchase();
    click(open(0, 12), AppResources.ViewIds.refuseAction);
    assertEquals(1, human.getPurchaseList().size());
    // The refused card is now the last of the deck, which lacks the card bought.
    for (int i = 0; i < PurchaseType.values().length - 2; i++) {
      assertNotEquals(card, GameManager.INSTANCE.peekPurchase());
      GameManager.INSTANCE.rotatePurchaseList();
    }
    assertEquals(card, GameManager.INSTANCE.peekPurchase());

    // Ad rewards are on again, and the player has not yet used the ad in this game.
    PreferenceManager.getDefaultSharedPreferences(game).edit().putBoolean(SettingKey.ACTIVATE_ADS_REWARDS.getKey(), true).commit();
    card = GameManager.INSTANCE.peekPurchase();
    int amount = human.getAmount();
    Activity day17 = open(0, 17);
    click(day17, AppResources.ViewIds.purchaseItemWithAdAction);
    assertEquals(card.name(), human.getPurchaseList().get(1).getName());
    // The ad gives the card without touching the cash.
    assertEquals(amount, human.getAmount());
    assertEquals(View.VISIBLE, visibility(day17, AppResources.ViewIds.finishAction));
    // The ad is offered once per game, so a later purchase day hides it.
    assertEquals(View.GONE, visibility(open(0, 25), AppResources.ViewIds.purchaseItemWithAdAction));

    // With 10 in cash the buy is refused with a toast, and the purchase count stays at 2.
    human.setAmount(10);
    Activity shortDay = open(0, 25);
    assertEquals(View.VISIBLE, visibility(shortDay, AppResources.ViewIds.openPlayerAction));
    click(shortDay, AppResources.ViewIds.buyAction);
    assertToast(shortDay, R.string.case_standard_missing_money);
    assertEquals(2, human.getPurchaseList().size());
    assertFalse(shortDay.isFinishing());
  }

  /** Whatever AiStrategy decides, the card is either bought (with savings or loans as needed) or sent under the deck. */
  @Test
  public void anAiDecidesOnItsPurchase() {
    Player ai = players.get(1);
    boolean bought = false;
    boolean refused = false;
    for (int k = 0; k < 40 && !(bought && refused); k++) {
      PurchaseType card = GameManager.INSTANCE.peekPurchase();
      // k mod 3 picks the funding. 0 gives 100000 in cash; 1 gives no cash and savings of the
      // price plus 150; 2 gives nothing, so only loans can pay.
      ai.setAmount(k % 3 == 0 ? 100000 : 0);
      ai.setEpargne(k % 3 == 1 ? card.getPurchaseValue() + 150 : 0);
      int wealth = ai.getAmount() + ai.getEpargne();
      int loans = ai.getLoanList().size();
      int purchases = ai.getPurchaseList().size();
      // Day 4 is a purchase day, and for an AI only the decision button is offered.
      Activity screen = open(1, 4);
      assertEquals(View.GONE, visibility(screen, AppResources.ViewIds.buyAction));
      click(screen, AppResources.ViewIds.displayAIDecision);
      int newLoans = ai.getLoanList().size() - loans;
      if (ai.getPurchaseList().size() > purchases) {
        bought = true;
        assertEquals("Adversaire 2 achète : " + card.getLabel(), ShadowToast.getTextOfLatestToast());
        assertEquals(card.name(), ai.getPurchaseList().get(purchases).getName());
        int fee = k % 3 == 1 ? 150 : 0;
        // The wealth check counts the price, the 150 withdrawal fee when savings were used and
        // 1500 per new loan. For example, k = 1 with a price of 3000 starts with 3150 in savings
        // and ends with 0.
        assertEquals(wealth - card.getPurchaseValue() - fee + 1500 * newLoans, ai.getAmount() + ai.getEpargne());
        assertTrue(ai.getAmount() >= 0);
      } else {
        refused = true;
        assertEquals("Adversaire 2 refuse : " + card.getLabel(), ShadowToast.getTextOfLatestToast());
        assertEquals(wealth, ai.getAmount() + ai.getEpargne());
        // A refusal moves the top card under the deck, so the top changes and no money moves.
        assertNotEquals(card, GameManager.INSTANCE.peekPurchase());
      }
      // Back now closes the screen, because the decision marked the purchase as done.
      screen.onBackPressed();
      assertTrue(screen.isFinishing());
    }
    assertTrue(bought && refused);
  }

  @Test
  public void sellDaysSellOnePurchaseThenEveryoneRollsForTheCommission() {
    Player human = players.get(0);
    human.getPurchaseList().add(PurchaseTypeKt.toPurchase(PurchaseType.LABYRINTHE));
    Activity sell = open(0, 9);
    assertStaysOpen(sell, R.string.finish_sell_action_first);
    // The sell button of the first row sells the only purchase.
    row(sell, AppResources.ViewIds.sellRecyclerView, 0).findViewById(R.id.sellButton).performClick();
    // LABYRINTHE sells for 7500, on top of the starting 1500, giving 9000.
    assertEquals(1500 + 7500, human.getAmount());
    assertTrue(human.getPurchaseList().isEmpty());
    click(sell, AppResources.ViewIds.rollDiceCommissionAction);
    // The commission is 300 and goes only to the winner of the rolls; everyone else keeps 1500,
    // and the human keeps 9000.
    String winner = checkCommissionRolls(text(sell, AppResources.ViewIds.sellCommissionResult), 300);
    for (int i = 0; i < 4; i++) {
      int won = players.get(i).getName().equals(winner) ? 300 : 0;
      assertEquals((i == 0 ? 9000 : 1500) + won, players.get(i).getAmount());
    }
    click(sell, AppResources.ViewIds.validAction);
    assertTrue(sell.isFinishing());

    // Day 20, with no purchases left, shows the nothing-to-sell title and closes on validate.
    Activity nothing = open(0, 20);
    assertEquals(nothing.getString(R.string.nothing_to_sell_yet), text(nothing, AppResources.ViewIds.sellTitle));
    click(nothing, AppResources.ViewIds.validAction);
    assertTrue(nothing.isFinishing());
  }

  /** The AI sells the purchase with the best gain; ties on the commission roll roll again, until one is seen. */
  @Test
  public void anAiSellsItsMostProfitablePurchaseAndTiesRollAgain() {
    Player ai = players.get(2);
    boolean tie = false;
    for (int k = 0; k < 40 && !tie; k++) {
      // A fresh list is made on each pass because the previous pass sold LABYRINTHE; before is
      // read again because won commissions add up.
      ai.setPurchaseList(new ArrayList<>());
      ai.getPurchaseList().add(PurchaseTypeKt.toPurchase(PurchaseType.STYLO_GADGET));
      ai.getPurchaseList().add(PurchaseTypeKt.toPurchase(PurchaseType.LABYRINTHE));
      ai.getPurchaseList().add(PurchaseTypeKt.toPurchase(PurchaseType.JACUZZI));
      int before = ai.getAmount();
      Activity sell = open(2, 23);
      assertEquals(View.GONE, visibility(sell, AppResources.ViewIds.sellRecyclerView));
      click(sell, AppResources.ViewIds.displayAIDecision);
      // The AI sells LABYRINTHE, for the same 7500 the human got, and keeps the other two.
      assertEquals(before + 7500, ai.getAmount());
      assertEquals(2, ai.getPurchaseList().size());
      assertFalse(ai.getPurchaseList().stream().anyMatch(p -> p.getName().equals("LABYRINTHE")));
      click(sell, AppResources.ViewIds.rollDiceCommissionAction);
      String result = text(sell, AppResources.ViewIds.sellCommissionResult);
      checkCommissionRolls(result, 300);
      // A tie is recognised by the equality marker in the result text; up to 40 rounds are tried.
      tie = result.contains(sell.getString(R.string.sort_commission_equality));
    }
    assertTrue(tie);
  }

  /**
   * Checks the commission text round by round: every player rolls first, only the tied best roll again,
   * and the single best of the last round wins. Returns the winner's name.
   */
  private String checkCommissionRolls(String result, int commission) {
    // Splitting on the equality marker gives one piece per round of rolls.
    String[] rounds = result.split(game.getString(R.string.sort_commission_equality));
    List<String> rolling = new ArrayList<>();
    players.forEach(p -> rolling.add(p.getName()));
    String winner = null;
    for (String round : rounds) {
      Map<String, Integer> rolls = new LinkedHashMap<>();
      // Each name followed by "fait" and a single digit is one roll. The map keeps the roll order,
      // which must match the players still in play.
      Matcher m = Pattern.compile("(.+) fait (\\d)").matcher(round);
      while (m.find()) {
        rolls.put(m.group(1).trim(), Integer.parseInt(m.group(2)));
      }
      assertEquals(rolling, new ArrayList<>(rolls.keySet()));
      int best = rolls.values().stream().max(Integer::compare).get();
      rolling.clear();
      // Only the players with the top roll go on. For example, rolls of 5, 5, 3 and 2 leave the
      // first two, and a next round of 6 and 1 leaves one.
      rolls.forEach((name, roll) -> { if (roll == best) rolling.add(name); });
      winner = rolling.get(0);
    }
    // Exactly one player must remain after the last round, and the last line must name that player
    // with the commission.
    assertEquals(1, rolling.size());
    assertTrue(result.endsWith("\n" + winner + " remporte la commission de " + commission + "€"));
    return winner;
  }

  @Test
  public void eventDaysGainOrPayIntoThePot() {
    Player human = players.get(0);
    // The event deck is turned until a gain is on top, so day 13 is sure to show a gain.
    while (!GameManager.INSTANCE.peekEvent().isGain()) {
      GameManager.INSTANCE.rotateEventList();
    }
    EventType gain = GameManager.INSTANCE.peekEvent();
    Activity day13 = open(0, 13);
    assertEquals(gain.getLabel(), text(day13, AppResources.ViewIds.eventTitle));
    assertStaysOpen(day13, R.string.finish_standard_action_first);
    click(day13, AppResources.ViewIds.validAction);
    assertEquals(1500 + gain.getValue(), human.getAmount());
    // After the event the validate button hides and the finish button closes the screen; the used
    // event is no longer on top.
    assertEquals(View.GONE, visibility(day13, AppResources.ViewIds.validAction));
    assertNotEquals(gain, GameManager.INSTANCE.peekEvent());
    click(day13, AppResources.ViewIds.finishAction);
    assertTrue(day13.isFinishing());

    while (!GameManager.INSTANCE.peekEvent().isCagnotte()) {
      GameManager.INSTANCE.rotateEventList();
    }
    EventType pay = GameManager.INSTANCE.peekEvent();
    // The cash is one short of the event cost, so paying is refused with a toast, the pot stays at
    // 0 and the sheet button shows.
    human.setAmount(pay.getValue() - 1);
    Activity day22 = open(0, 22);
    click(day22, AppResources.ViewIds.validAction);
    assertToast(day22, R.string.event_missing_money);
    assertEquals(0, GameManager.INSTANCE.getCagnotte());
    assertEquals(View.VISIBLE, visibility(day22, AppResources.ViewIds.openPlayerAction));
    assertStaysOpen(day22, R.string.finish_standard_action_first);
    human.setAmount(pay.getValue());
    // Paying the exact cost leaves 0 in cash and the full cost in the pot.
    click(day22, AppResources.ViewIds.validAction);
    assertEquals(0, human.getAmount());
    assertEquals(pay.getValue(), GameManager.INSTANCE.getCagnotte());
  }

  /**
   * The human copies an AI's number, so a draw on it has two winners; draws repeat until one such
   * shared win and one draw without a winner are seen.
   */
  @Test
  public void lotteryPotGrowsEveryoneBetsOneRollAndWinnersShare() {
    boolean shared = false;
    boolean carried = false;
    for (int k = 0; k < 80 && !(shared && carried); k++) {
      players.forEach(p -> p.setAmount(1500));
      // The pot is read on each draw, since a draw without winners carries it over.
      int pot = GameManager.INSTANCE.getLotoValue();
      Activity loto = open(0, 30);
      // Opening the lottery adds 1000 to the pot; for example, an empty pot shows 1000.
      assertEquals("Loterie : " + (pot + 1000) + "€ à gagner", text(loto, AppResources.ViewIds.lotoTitle));
      int[] numbers = new int[4];
      // Rows are read from the last to the first, so numbers[1] is already known when the human's
      // row is overwritten with it.
      for (int i = 3; i >= 0; i--) {
        TextView number = row(loto, AppResources.ViewIds.playersRecyclerView, i).findViewById(R.id.playerNumber);
        if (i == 0) {
          number.setText(String.valueOf(numbers[1]));
        }
        numbers[i] = Integer.parseInt(number.getText().toString());
      }
      assertStaysOpen(loto, R.string.finish_sell_action_first);
      click(loto, AppResources.ViewIds.saveParticipationLotoButton);
      // Each player bets 100, so the four bets add 400 and each player's cash drops from 1500 to
      // 1400.
      int total = pot + 1000 + 400;
      assertEquals(total, GameManager.INSTANCE.getLotoValue());
      click(loto, AppResources.ViewIds.startLoto);
      // The dice value is the digit right after the prefix.
      int dice = text(loto, AppResources.ViewIds.lotoResult).charAt("Le dé donne ".length()) - '0';
      int winners = 0;
      for (int number : numbers) {
        winners += number == dice ? 1 : 0;
      }
      for (int i = 0; i < 4; i++) {
        // Winners split the total by integer division: a total of 1400 and two winners give 700
        // each, so each winner ends with 2100.
        assertEquals(1400 + (numbers[i] == dice ? total / winners : 0), players.get(i).getAmount());
      }
      assertEquals(winners > 0 ? 0 : total, GameManager.INSTANCE.getLotoValue());
      shared |= numbers[0] == dice;
      carried |= winners == 0;
      // The validate button appears only after a delay, so the looper is run three seconds ahead.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
      assertEquals(View.VISIBLE, visibility(loto, AppResources.ViewIds.validAction));
      click(loto, AppResources.ViewIds.validAction);
      assertTrue(loto.isFinishing());
    }
    assertTrue(shared && carried);
  }

  /**
   * The signed-in human picks a number no AI picked; draws repeat until it wins alone. Only that
   * win sends the lottery winner achievement.
   */
  @Test
  public void aSignedInLotteryWinnerSendsItsAchievement() {
    // The finally block clears what the zzp call before the try set up, even when fail() or an
    // assertion throws.
    GoogleSignInAccount account = GoogleSignInAccount.createDefault();
    zzp.zzd(game).zzc(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN, account);
    try {
      players.get(0).setConnected(true);
      String id = game.getString(R.string.achievement_gagnant_du_loto);
      for (int k = 0; k < 80; k++) {
        players.forEach(p -> p.setAmount(1500));
        Bundle sent = Games.getAchievementsClient(game, account).getAchievementsIntent().getResult().getExtras();
        // The achievement count is read before each draw; missing extras count as 0.
        int before = sent == null ? 0 : sent.getInt(id);
        Activity loto = open(0, 30);
        List<String> taken = new ArrayList<>();
        for (int i = 1; i < 4; i++) {
          taken.add(((TextView) row(loto, AppResources.ViewIds.playersRecyclerView, i).findViewById(R.id.playerNumber)).getText().toString());
        }
        int mine = 1;
        // Picks the smallest number no AI chose; for example, AI numbers 2, 1 and 4 give 3.
        while (taken.contains(String.valueOf(mine))) {
          mine++;
        }
        ((TextView) row(loto, AppResources.ViewIds.playersRecyclerView, 0).findViewById(R.id.playerNumber)).setText(String.valueOf(mine));
        click(loto, AppResources.ViewIds.saveParticipationLotoButton);
        click(loto, AppResources.ViewIds.startLoto);
        boolean won = text(loto, AppResources.ViewIds.lotoResult).charAt("Le dé donne ".length()) - '0' == mine;
        sent = Games.getAchievementsClient(game, account).getAchievementsIntent().getResult().getExtras();
        // The count rises by one exactly when the human's number came up, and stays the same
        // otherwise.
        assertEquals(before + (won ? 1 : 0), sent == null ? 0 : sent.getInt(id));
        if (won) {
          return;
        }
      }
      // 80 draws without a win by the human fail the test.
      fail();
    } finally {
      zzp.zzd(game).clear();
    }
  }

  @Test
  public void payDayOfAHumanSalaryInterestLoanThenEachMail() {
    Player human = players.get(0);
    human.setAmount(1000);
    human.setEpargne(1000);
    human.getLoanList().add(new Loan());
    human.getInsuranceList().add(MailTypeKt.toMail(MailType.ASSUR_AUTO));
    MailType[] mails = {MailType.LOTO, MailType.DR_COURCI, MailType.GARAGE_BELLE_BIELLE, MailType.ASSUR_MEDI,
        MailType.DR_SOPHIE, MailType.ASSUR_AUTO, MailType.PUB_VIOLON};
    for (MailType mail : mails) {
      human.getMailList().add(MailTypeKt.toMail(mail));
    }
    Activity payDay = open(0, 31);
    // The pay-day steps are forced in order: salary, then savings interest, then loans, then mail.
    // Each time, back names the next step.
    assertStaysOpen(payDay, R.string.first_get_salary);
    click(payDay, AppResources.ViewIds.salaryButtonRead);
    // The salary of 1500 takes the cash from 1000 to 2500.
    assertEquals(2500, human.getAmount());
    // The salary card hides after a delay, so the looper is run three seconds ahead.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertEquals(View.GONE, visibility(payDay, AppResources.ViewIds.cardViewSalary));
    assertStaysOpen(payDay, R.string.first_get_epargne);
    click(payDay, AppResources.ViewIds.epargneButtonRead);
    // Interest on savings of 1000 adds 150, giving 2650; the one loan's repayment then takes 150,
    // back to 2500.
    assertEquals(2650, human.getAmount());
    assertStaysOpen(payDay, R.string.first_pay_loan);
    click(payDay, AppResources.ViewIds.loanButtonRead);
    assertEquals(2500, human.getAmount());
    assertStaysOpen(payDay, R.string.first_read_all_your_mail);

    // Gain, uninsured bill, insured bill, insurance bought, bill it now covers, insurance declined, free mail.
    int[] amounts = {2950, 2650, 2650, 2200, 2200, 2200, 2200};
    for (int i = 0; i < mails.length; i++) {
      // Row 0 is used each time, since a read or declined mail leaves the list.
      View mail = row(payDay, AppResources.ViewIds.mailRecyclerView, 0);
      if (i == 2 || i == 4) {
        assertEquals(payDay.getString(R.string.mail_free_thanks_to_assurance), ((TextView) mail.findViewById(R.id.mailValue)).getText().toString());
      }
      mail.findViewById(i == 5 ? R.id.mailButtonCancel : R.id.mailButtonRead).performClick();
      assertEquals(amounts[i], human.getAmount());
      assertEquals(mails.length - i - 1, human.getMailList().size());
    }
    // ASSUR_AUTO from the start plus ASSUR_MEDI bought from the mail; the declined ASSUR_AUTO mail
    // adds none.
    assertEquals(2, human.getInsuranceList().size());
    payDay.onBackPressed();
    assertTrue(payDay.isFinishing());
  }

  @Test
  public void payDayOfAnAiIsSettledAndReported() {
    Player ai = players.get(3);
    ai.setAmount(1000);
    ai.setEpargne(500);
    ai.getLoanList().add(new Loan());
    ai.getInsuranceList().add(MailTypeKt.toMail(MailType.ASSUR_AUTO));
    for (MailType mail : new MailType[] {MailType.LOTO, MailType.DR_COURCI, MailType.GARAGE_OMARTEAU, MailType.PUB_VIOLON}) {
      ai.getMailList().add(MailTypeKt.toMail(mail));
    }
    Activity payDay = open(3, 31);
    // Everything is settled on opening: salary 1500, interest 100 on savings of 500, one loan 150,
    // a mail gain of 450 and a bill of 300. So 1000 becomes 2600, while the garage bill is covered
    // by ASSUR_AUTO.
    assertEquals(1000 + 1500 + 100 - 150 + 450 - 300, ai.getAmount());
    assertTrue(ai.getMailList().isEmpty());
    assertEquals(View.VISIBLE, visibility(payDay, AppResources.ViewIds.cardViewAI));
    String report = text(payDay, AppResources.ViewIds.aiActions);
    for (String line : new String[] {"Salaire : +1500€", "Intérêts de l'épargne : +100€", "Remboursement des prêts : -150€",
        "Courrier, gains : +450€", "Courrier, factures : -300€", "Factures couvertes par l'assurance : 300€"}) {
      assertTrue(report, report.contains(line));
    }
    click(payDay, AppResources.ViewIds.validAction);
    assertTrue(payDay.isFinishing());
  }
}
