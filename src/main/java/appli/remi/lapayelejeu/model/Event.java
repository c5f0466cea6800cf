/*
 * Mutable holder for one game event: a name, an image resource id, an amount and two flags, with
 * one getter and setter per field and no logic, so the code that reads it decides how the value is
 * applied.
 */
package appli.remi.lapayelejeu.model;

import android.support.annotation.NonNull;

/**
 * Events allow a player to win or pay an amount
 * During his round for some elements
 */
public final class Event {
    private String name = "";
    private int imgSrcInt;
    private int value;
    private boolean isGain;
    private boolean isCagnotte;

    public int getImgSrcInt() {
        return imgSrcInt;
    }
    public String getName() {
        return name;
    }
    public int getValue() {
        return value;
    }
    public boolean isCagnotte() {
        return isCagnotte;
    }
    public boolean isGain() { return isGain; }

    public void setCagnotte(boolean cagnotte) {
        isCagnotte = cagnotte;
    }
    public void setGain(boolean gain) {
        isGain = gain;
    }
    public void setImgSrcInt(int imgSrcInt) {
        this.imgSrcInt = imgSrcInt;
    }
    public void setName(@NonNull String name) {
        this.name = name;
    }
    public void setValue(int value) {
        this.value = value;
    }
}
