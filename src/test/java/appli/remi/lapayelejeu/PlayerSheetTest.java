/*
 * Drives the player sheet and the new loan screen under Robolectric, against the player list that
 * GameManager.INSTANCE holds as shared static state. Each test changes a player directly and then
 * opens the sheet through openSheet with that player's index. It reads views back through the
 * text, row and count helpers. Every action is followed by idle(), so work queued on the main
 * looper has run before any assertion. The loan and ad tests also build NewLoanActivity from the
 * Intent the sheet started, and every asserted amount is derived from the 1500 starting cash.
 */
package appli.remi.lapayelejeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import appli.remi.lapayelejeu.enums.BoardCase;
import appli.remi.lapayelejeu.enums.MailType;
import appli.remi.lapayelejeu.enums.MailTypeKt;
import appli.remi.lapayelejeu.enums.PlayerTab;
import appli.remi.lapayelejeu.enums.PurchaseType;
import appli.remi.lapayelejeu.enums.PurchaseTypeKt;
import appli.remi.lapayelejeu.extras.ArgKeys;
import appli.remi.lapayelejeu.game.GameManager;
import appli.remi.lapayelejeu.model.Player;
import appli.remi.lapayelejeu.presentation.NewLoanActivity;
import appli.remi.lapayelejeu.presentation.displayplayer.DisplayPlayerActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zzp;
import com.google.android.gms.games.Games;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The player sheet (DisplayPlayerActivity, five tabs) and the new loan screen. */
@RunWith(RobolectricTestRunner.class)
public class PlayerSheetTest {

  /** "Joueur 1", human, and three AI players, each with 1500 in cash. */
  @Before
  public void createPlayers() {
    // Runs before every test, so each test starts from freshly created players rather than the
    // ones a previous test changed; the two null arguments are passed as they stand.
    GameManager.INSTANCE.createPlayers("FOUR_GAMERS_WITH_AI", null, null);
  }

  @Test
  public void informationTabShowsThePlayer() {
    // The player is changed before the sheet is opened, because the assertions check what the
    // sheet shows once it is created.
    Player player = player(0);
    player.setAmount(2300);
    player.setEpargne(400);
    player.setPositionDay(5);
    player.setCurrentMonth(2);
    DisplayPlayerActivity sheet = openSheet(0);
    assertEquals("Joueur 1 (Humain)", text(sheet, R.id.mainInfoPlayer));
    assertEquals("2300€", text(sheet, R.id.playerAmount));
    assertEquals("Épargne : 400€", text(sheet, R.id.playerEpargneAmount));
    // Builds the expected text from BoardCase's short title for position 5, so the board name is
    // not repeated here.
    assertEquals(BoardCase.Companion.fromPosition(5).getShortTitle() + ", mois 2", text(sheet, R.id.playerCase));
    assertEquals(View.GONE, sheet.findViewById(R.id.playerHasFinished).getVisibility());

    // Player 1 is an AI, so its label ends in "(IA)", and the finished flag is what makes the
    // banner visible.
    player(1).setHasFinishedGame(true);
    sheet = openSheet(1);
    assertEquals("Adversaire 2 (IA)", text(sheet, R.id.mainInfoPlayer));
    assertEquals(View.VISIBLE, sheet.findViewById(R.id.playerHasFinished).getVisibility());
  }

  @Test
  public void purchasesTabListsThePurchasesReadOnly() {
    // The purchase is added straight to the list, without paying for it, so cash is not part of
    // this test.
    player(0).getPurchaseList().add(PurchaseTypeKt.toPurchase(PurchaseType.CHEVAL));
    DisplayPlayerActivity sheet = openSheet(0);
    View row = row(sheet, R.id.playerPurchaseRecyclerView, 0);
    assertEquals(1, count(sheet, R.id.playerPurchaseRecyclerView));
    assertEquals("Cheval de course", text(row, R.id.purchaseTitle));
    // The row's sell button stays hidden, because purchases on the sheet can only be read.
    assertEquals(View.GONE, row.findViewById(R.id.sellButton).getVisibility());
    assertEquals(View.GONE, sheet.findViewById(R.id.purchaseEmptyListTitle).getVisibility());

    // Player 1 has no purchases, so the empty-list title is shown instead.
    sheet = openSheet(1);
    assertEquals(View.VISIBLE, sheet.findViewById(R.id.purchaseEmptyListTitle).getVisibility());
  }

  @Test
  public void loansTabRefundsALoanThenTakesANewOne() {
    // Refunding brings cash back to 1500, so the refund takes back exactly what the loan added;
    // the later new loan shows that one loan is worth 1500.
    GameManager.INSTANCE.takeLoan(0);
    DisplayPlayerActivity sheet = openSheet(0);
    row(sheet, R.id.playerLoanRecyclerView, 0).findViewById(R.id.loanButtonRefund).performClick();
    idle();
    assertEquals(1500, player(0).getAmount());
    assertEquals(View.VISIBLE, sheet.findViewById(R.id.loanEmptyListTitle).getVisibility());
    assertEquals("1500€", text(sheet, R.id.playerAmount));
    // After the refund the pager is still on the loan tab, rather than going back to the first
    // tab.
    assertEquals(PlayerTab.POSITION_LOAN.getPositionTabs(), ((ViewPager) sheet.findViewById(R.id.viewPagerDisplayPlayer)).getCurrentItem());

    sheet.findViewById(R.id.newLoanButton).performClick();
    // The sheet starts the new loan screen for a result, so the request code can be checked
    // against ArgKeys.
    ShadowActivity.IntentForResult started = shadowOf(sheet).getNextStartedActivityForResult();
    assertEquals(ArgKeys.instance.getRequestCodeNewLoan(), started.requestCode);
    NewLoanActivity newLoan = Robolectric.buildActivity(NewLoanActivity.class, started.intent).setup().get();
    newLoan.findViewById(R.id.subscribeLoanAction).performClick();
    // This advances the main looper's clock by five seconds, which plain idle() does not do, so
    // work the new loan screen delayed after subscribing has run and the finish button is shown.
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    View finish = newLoan.findViewById(R.id.finishAction);
    assertEquals(View.VISIBLE, finish.getVisibility());
    finish.performClick();
    assertTrue(newLoan.isFinishing());
    // Robolectric does not deliver the result by itself. The new loan screen's result code is
    // handed back to the sheet here, with the starting Intent and no data.
    shadowOf(sheet).receiveResult(started.intent, shadowOf(newLoan).getResultCode(), null);
    idle();
    // 1500 cash plus one 1500 loan gives 3000, and the sheet's list and amount are refreshed from
    // that result.
    assertEquals(3000, player(0).getAmount());
    assertEquals(1, count(sheet, R.id.playerLoanRecyclerView));
    assertEquals("3000€", text(sheet, R.id.playerAmount));
  }

  // An AI's loans are read-only, with no new loan (so no loan ad either)
  @Test
  public void aiLoansTabIsReadOnly() {
    // The loan belongs to player 1, an AI, so neither the refund button nor the new loan button
    // should appear.
    GameManager.INSTANCE.takeLoan(1);
    DisplayPlayerActivity sheet = openSheet(1);
    assertEquals(View.GONE, row(sheet, R.id.playerLoanRecyclerView, 0).findViewById(R.id.loanButtonRefund).getVisibility());
    assertEquals(View.GONE, sheet.findViewById(R.id.newLoanButton).getVisibility());
  }

  @Test
  public void insuranceIsSoldForHalfItsValueOnlyOnceConfirmed() {
    // ASSUR_AUTO is added straight to the list; the expected sale price below shows that it is
    // worth 600.
    player(0).getInsuranceList().add(MailTypeKt.toMail(MailType.ASSUR_AUTO));
    DisplayPlayerActivity sheet = openSheet(0);
    View sell = row(sheet, R.id.playerInsuranceRecyclerView, 0).findViewById(R.id.sellInsuranceButton);
    sell.performClick();
    // Declining the dialog leaves both the cash and the insurance list unchanged.
    answerDialog(DialogInterface.BUTTON_NEGATIVE);
    assertEquals(1500, player(0).getAmount());
    assertEquals(1, player(0).getInsuranceList().size());

    sell.performClick();
    answerDialog(DialogInterface.BUTTON_POSITIVE);
    // Confirming sells at half value: 1500 + 600 / 2 = 1800. The header shows the same total.
    assertEquals(1500 + 600 / 2, player(0).getAmount());
    assertTrue(player(0).getInsuranceList().isEmpty());
    assertEquals(View.VISIBLE, sheet.findViewById(R.id.insuranceEmptyListTitle).getVisibility());
    assertEquals("1800€", text(sheet, R.id.playerAmount));
  }

  @Test
  public void savingsDepositAndWithdrawalShowAtOnce() {
    DisplayPlayerActivity sheet = openSheet(0);
    // Depositing 1000 of the 1500 cash leaves 500, and both amounts are shown straight away.
    enter(sheet, R.id.setEpargneValue, "1000", R.id.setEpargneButton);
    assertEquals(1000, player(0).getEpargne());
    assertEquals("1000€", text(sheet, R.id.epargneAmount));
    assertEquals("500€", text(sheet, R.id.playerAmount));

    enter(sheet, R.id.getEpargneValue, "400", R.id.getEpargneButton);
    assertEquals(600, player(0).getEpargne());
    // Withdrawing 400 adds 400 but costs 150 more: 500 + 400 - 150 = 750. Savings fall by just the
    // 400.
    assertEquals(500 + 400 - 150, player(0).getAmount());
    assertEquals("600€", text(sheet, R.id.epargneAmount));
    assertEquals("750€", text(sheet, R.id.playerAmount));
  }

  // No deposit above the cash, no withdrawal above the savings
  @Test
  public void savingsRefuseMoreThanTheCashOrTheSavings() {
    player(0).setEpargne(300);
    DisplayPlayerActivity sheet = openSheet(0);
    // 1501 is one more than the 1500 in cash, and 301 below is one more than the 300 saved. Each
    // is the smallest amount that must be refused.
    enter(sheet, R.id.setEpargneValue, "1501", R.id.setEpargneButton);
    assertEquals(sheet.getString(R.string.player_epargne_not_enough_money), ShadowToast.getTextOfLatestToast());
    enter(sheet, R.id.getEpargneValue, "301", R.id.getEpargneButton);
    assertEquals(sheet.getString(R.string.player_epargne_not_enough_epargne), ShadowToast.getTextOfLatestToast());
    // Neither refusal moved any money.
    assertEquals(1500, player(0).getAmount());
    assertEquals(300, player(0).getEpargne());
  }

  // 10000 saved unlocks an achievement for the signed-in player (play-services-auth keeps
  // the account in its static zzp, so it is put there and cleared again)
  @Test
  public void savingTenThousandUnlocksTheAchievement() {
    Context context = RuntimeEnvironment.getApplication();
    GoogleSignInAccount account = GoogleSignInAccount.createDefault();
    // Stores the account under the games sign-in options, so the sheet sees a signed-in player
    // when it is created.
    zzp.zzd(context).zzc(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN, account);
    try {
      player(0).setAmount(10000);
      DisplayPlayerActivity sheet = openSheet(0);
      enter(sheet, R.id.setEpargneValue, "10000", R.id.setEpargneButton);
      // Asks the games client for the same account for its achievements Intent, and checks the
      // extra named after the achievement's string resource.
      Intent achievements = Games.getAchievementsClient(sheet, account).getAchievementsIntent().getResult();
      assertTrue(achievements.getBooleanExtra(sheet.getString(R.string.achievement_lcureuil), false));
    } finally {
      // Runs in finally, so that a failed assertion still removes the static account before other
      // tests run.
      zzp.zzd(context).clear();
    }
  }

  // New loan screen, for a human who is not the first player
  @Test
  public void rewardedAdGivesTheMoneyOnceWithoutALoan() {
    // The setting is written before the screens are built, so that they read it when they are
    // created.
    setAdRewards(true);
    // Player 2 is an AI after createPlayers; making it human is what shows the new loan button on
    // its sheet.
    player(2).setAI(false);
    DisplayPlayerActivity sheet = openSheet(2);
    sheet.findViewById(R.id.newLoanButton).performClick();
    Intent intent = shadowOf(sheet).getNextStartedActivity();
    NewLoanActivity newLoan = Robolectric.buildActivity(NewLoanActivity.class, intent).setup().get();
    // Idling lets the rewarded ad load, which is what makes the ad button visible.
    idle();
    View adButton = newLoan.findViewById(R.id.subscribeLoanWithAdAction);
    assertEquals(View.VISIBLE, adButton.getVisibility());
    adButton.performClick();
    idle();
    // The reward adds 1500 in cash (1500 + 1500), but no loan is entered in the list.
    assertEquals(3000, player(2).getAmount());
    assertTrue(player(2).getLoanList().isEmpty());
    assertEquals(newLoan.getString(R.string.new_loan_bank_offers_loan), ShadowToast.getTextOfLatestToast());

    // A second screen opened with the same Intent no longer shows the offer, so the reward is
    // given only once.
    assertEquals(View.GONE, adOffer(intent));
  }

  // New loan screen: the setting off, no ad offer
  @Test
  public void noAdOfferWithTheSettingOff() {
    setAdRewards(false);
    // The screen is opened directly with player 0's index, with no sheet in between, since only
    // the setting matters here.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewLoanActivity.class)
        .putExtra(ArgKeys.instance.getPlayerIndexKey(), 0);
    assertEquals(View.GONE, adOffer(intent));
  }

  private static Player player(int index) {
    // List.get throws for an index outside the players created in createPlayers.
    return GameManager.INSTANCE.getPlayerList().get(index);
  }

  /** Opens the sheet with the intent of GameActivity's player row. */
  private static DisplayPlayerActivity openSheet(int playerIndex) {
    // Passes the index under the same ArgKeys key that the sheet reads.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayPlayerActivity.class)
        .putExtra(ArgKeys.instance.getPlayerIndexKey(), playerIndex);
    // setup() takes the activity through create, start and resume; the idle that follows runs what
    // those steps queued.
    DisplayPlayerActivity sheet = Robolectric.buildActivity(DisplayPlayerActivity.class, intent).setup().get();
    idle();
    return sheet;
  }

  /** The ad button's visibility on a new loan screen once its ad had time to load. */
  private static int adOffer(Intent intent) {
    // Builds a fresh screen on each call, so a check reflects whatever state the earlier screens
    // left behind.
    NewLoanActivity newLoan = Robolectric.buildActivity(NewLoanActivity.class, intent).setup().get();
    idle();
    return newLoan.findViewById(R.id.subscribeLoanWithAdAction).getVisibility();
  }

  private static void setAdRewards(boolean on) {
    // commit() writes synchronously, so the value is stored before the next screen reads it.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        .edit().putBoolean("adRewardSwitch", on).commit();
  }

  private static void enter(Activity activity, int fieldId, String value, int buttonId) {
    ((EditText) activity.findViewById(fieldId)).setText(value);
    // The button reads the field's text only when clicked, so the text has to be set first.
    activity.findViewById(buttonId).performClick();
    idle();
  }

  private static void answerDialog(int button) {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    idle();
  }

  private static View row(Activity activity, int listId, int position) {
    // findViewByPosition returns only rows that are laid out; the openSheet idle is what ensures
    // row 0 has been laid out.
    return ((RecyclerView) activity.findViewById(listId)).getLayoutManager().findViewByPosition(position);
  }

  private static int count(Activity activity, int listId) {
    // The count comes from the adapter, so it does not depend on how many rows are on screen.
    return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private static String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }

  private static void idle() {
    // Runs every task due on the main looper now, without moving its clock forward; delayed work
    // needs idleMainLooper with a duration instead.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
