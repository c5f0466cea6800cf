/*
 * Mutable state of one player during a game: identity and type, cash and savings, month and day
 * position, owned mails, insurances, purchases and loans, display color and icon, and two one-time
 * reward ad flags. No field here is updated from another. The list getters hand out the stored
 * lists, so game code changes them in place.
 */
package appli.remi.lapayelejeu.model;

import android.net.Uri;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import appli.remi.lapayelejeu.R;

import java.util.ArrayList;

/**
 * Player data to have in memory
 */
public final class Player {
    @NonNull private String name = "";
    /**
     * A new player counts as an AI until setAI(false) is called, and only then can it become
     * eligible for reward ads.
     */
    private boolean isAI = true;
    private boolean isConnected;
    /**
     * Starting values are month 1 and 1500 in cash, with savings at 0.
     */
    private int currentMonth = 1;
    private int amount = 1500;
    private int epargne;
    @NonNull private ArrayList<Mail> mailList = new ArrayList<>();
    /**
     * Insurances are kept as Mail objects, separate from mailList.
     */
    @NonNull private ArrayList<Mail> insuranceList = new ArrayList<>();
    @NonNull private ArrayList<Purchase> purchaseList = new ArrayList<>();
    @NonNull private ArrayList<Loan> loanList = new ArrayList<>();
    private boolean hasFinishedGame;
    private int positionDay;
    private boolean nextStepIsClockChange;

    @ColorRes private int colorInt = R.color.colorAccent;
    /**
     * Stays null until setIconUri is called, so callers of getIconUri must handle null.
     */
    @Nullable private Uri iconUri;

    private boolean hasUsedLoanRewardAd;
    private boolean hasUsedPurchaseItemRewardAd;

    /**
     * AI takes precedence over the connection flag: a player with isAI and isConnected both true
     * gets short_ai. A human gets human_connected or human depending on isConnected.
     */
    @StringRes
    public int getPlayerTypeAi() {
        return isAI
            ? R.string.short_ai
            : isConnected
                ? R.string.human_connected
                : R.string.human;
    }

    public boolean isAI() { return isAI; }
    public boolean isConnected() { return isConnected; }

    public int getAmount() { return amount; }
    public int getColorInt() { return colorInt; }
    public int getCurrentMonth() { return currentMonth; }
    public int getEpargne() { return epargne; }
    public boolean getHasFinishedGame() { return hasFinishedGame; }
    public boolean getHasUsedLoanRewardAd() { return hasUsedLoanRewardAd; }
    public boolean getHasUsedPurchaseItemRewardAd() { return hasUsedPurchaseItemRewardAd; }
    public Uri getIconUri() { return iconUri; }
    /**
     * These getters return the stored list itself, so adding or removing through them changes this
     * player's data directly.
     */
    public @NonNull ArrayList<Loan> getLoanList() { return loanList; }
    public @NonNull ArrayList<Mail> getInsuranceList() { return insuranceList; }
    public @NonNull ArrayList<Mail> getMailList() { return mailList; }
    public @NonNull String getName() { return name; }
    public boolean getNextStepIsClockChange() { return nextStepIsClockChange; }
    public int getPositionDay() { return positionDay; }
    public @NonNull ArrayList<Purchase> getPurchaseList() { return purchaseList; }

    // A reward ad for a loan or a purchase item can be used only once,
    // and never by an AI
    public boolean isEligibleForLoanRewardAd() {
        return !hasUsedLoanRewardAd && !isAI;
    }
    public boolean isEligibleForPurchaseItemRewardAd() {
        return !hasUsedPurchaseItemRewardAd && !isAI;
    }

    /**
     * Changing isAI also changes the results of both reward ad eligibility checks.
     */
    public void setAI(boolean AI) { isAI = AI; }
    public void setAmount(int amount) { this.amount = amount; }
    public void setColorInt(int colorInt) { this.colorInt = colorInt; }
    public void setConnected(boolean connected) { isConnected = connected; }
    public void setCurrentMonth(int currentMonth) { this.currentMonth = currentMonth; }
    public void setEpargne(int epargne) { this.epargne = epargne; }
    public void setHasFinishedGame(boolean hasFinishedGame) { this.hasFinishedGame = hasFinishedGame; }
    public void setHasUsedLoanRewardAd(boolean hasUsedLoanRewardAd) { this.hasUsedLoanRewardAd = hasUsedLoanRewardAd; }
    public void setHasUsedPurchaseItemRewardAd(boolean hasUsedPurchaseItemRewardAd) { this.hasUsedPurchaseItemRewardAd = hasUsedPurchaseItemRewardAd; }
    public void setIconUri(Uri iconUri) { this.iconUri = iconUri; }
    /**
     * List setters keep the caller's list reference, so later changes to that list are seen by
     * this player.
     */
    public void setLoanList(@NonNull ArrayList<Loan> loanList) { this.loanList = loanList; }
    public void setInsuranceList(@NonNull ArrayList<Mail> insuranceList) { this.insuranceList = insuranceList; }
    public void setMailList(@NonNull ArrayList<Mail> mailList) { this.mailList = mailList; }
    public void setName(@NonNull String name) { this.name = name; }
    public void setNextStepIsClockChange(boolean nextStepIsClockChange) { this.nextStepIsClockChange = nextStepIsClockChange; }
    public void setPositionDay(int positionDay) { this.positionDay = positionDay; }
    public void setPurchaseList(@NonNull ArrayList<Purchase> purchaseList) { this.purchaseList = purchaseList; }
}
