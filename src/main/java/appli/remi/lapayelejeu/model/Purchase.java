/*
 * Mutable item a player can buy and sell: name, label, image id, purchase price, sell price and
 * commission, with only getters and setters.
 */
package appli.remi.lapayelejeu.model;

import android.support.annotation.NonNull;

/**
 * A purchase the player can buy and sell later,
 * with a commission
 */
public final class Purchase {
    private String name = "";
    private int imgSrcInt;
    private int purchaseValue;
    /**
     * Stored on its own, unlike Mail.getSellValue, which halves the value. setPurchaseValue does
     * not change it, and commission is only held here, never subtracted.
     */
    private int sellValue;
    private int commission;
    private String label = "";

    public int getCommission() {
        return commission;
    }
    public int getImgSrcInt() { return imgSrcInt; }
    public String getLabel() {
        return label;
    }
    public String getName() {
        return name;
    }
    public int getPurchaseValue() { return purchaseValue; }
    public int getSellValue() { return sellValue; }

    public void setCommission(int commission) { this.commission = commission; }
    public void setImgSrcInt(int imgSrcInt) { this.imgSrcInt = imgSrcInt; }
    public void setLabel(@NonNull String label) { this.label = label; }
    public void setName(@NonNull String name) { this.name = name; }
    public void setPurchaseValue(int purchaseValue) {
        this.purchaseValue = purchaseValue;
    }
    public void setSellValue(int sellValue) { this.sellValue = sellValue; }
}
