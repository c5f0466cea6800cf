/*
 * Mutable summary of one player at the end of the game: display data, winner flag, index and five
 * money totals, with one getter and setter per field.
 */
package appli.remi.lapayelejeu.model;

import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;

/**
 * Player data to have in memory
 * when he finishes his game
 */
public final class PlayerResult {
    @ColorRes private int colorInt;
    @NonNull private String name = "";
    private boolean isAI;
    private boolean isConnected;
    /**
     * Only stored here; nothing in this class compares players, so the caller sets the winner.
     */
    private boolean isWinner;
    /**
     * Initial, savings, purchase, loan and final amounts are independent fields. finalAmount is
     * not derived from the others here, so the caller must fill each one and keep them consistent.
     */
    private int initialAmount;
    private int epargneAmount;
    private int purchaseAmount;
    private int loanToRefund;
    private int finalAmount;
    /**
     * Defaults to 0, which is also a valid first-player index, so an unset index cannot be told
     * apart from player 0.
     */
    private int playerIndex;

    public int getColorInt() { return colorInt; }
    public int getEpargneAmount() { return epargneAmount; }
    public int getFinalAmount() { return finalAmount; }
    public int getInitialAmount() { return initialAmount; }
    public int getLoanToRefund() { return loanToRefund; }
    public @NonNull String getName() { return name; }
    public int getPlayerIndex() { return playerIndex; }
    public int getPurchaseAmount() { return purchaseAmount; }
    public boolean isAI() { return isAI; }
    public boolean isConnected() { return isConnected; }
    public boolean isWinner() { return isWinner; }

    public void setAI(boolean AI) { isAI = AI; }
    public void setColorInt(int colorInt) { this.colorInt = colorInt; }
    public void setConnected(boolean connected) { isConnected = connected; }
    public void setEpargneAmount(int epargneAmount) { this.epargneAmount = epargneAmount; }
    public void setFinalAmount(int finalAmount) { this.finalAmount = finalAmount; }
    public void setInitialAmount(int initialAmount) { this.initialAmount = initialAmount; }
    public void setLoanToRefund(int loanToRefund) { this.loanToRefund = loanToRefund; }
    public void setName(@NonNull String name) { this.name = name; }
    public void setPlayerIndex(int playerIndex) { this.playerIndex = playerIndex; }
    public void setPurchaseAmount(int purchaseAmount) { this.purchaseAmount = purchaseAmount; }
    public void setWinner(boolean winner) { isWinner = winner; }
}
