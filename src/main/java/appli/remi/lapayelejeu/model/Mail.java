/*
 * Mutable mail card holding a name, label, image id, integer amount, a separate text insurance
 * value and three flags. A nested Companion holds predicates that sort a mail into free, bill,
 * gain, bonus or insurance from those fields. The sell price is derived from the amount each time
 * it is read.
 */
package appli.remi.lapayelejeu.model;

import android.support.annotation.NonNull;

/**
 * A mail allows a player to win or pay an amount
 */
public final class Mail {
    private String name = "";
    private String label = "";
    private int imgSrcInt;
    private int value;
    private String assuranceValue = "";
    private boolean isAssurance;
    private boolean isBonus;
    private boolean isGain;

    /**
     * Single shared instance; the private constructor prevents others, so the predicates are
     * called through Mail.Companion.
     */
    public static final Companion Companion = new Companion();

    public String getAssuranceValue() {
        return assuranceValue;
    }
    public int getImgSrcInt() {
        return imgSrcInt;
    }
    public String getLabel() {
        return label;
    }
    public String getName() {
        return name;
    }
    /**
     * Integer division halves the value and rounds down, so a value of 301 sells for 150. It is
     * recomputed from value on each call.
     */
    public int getSellValue() {
        return value / 2;
    }
    public int getValue() {
        return value;
    }
    public boolean isAssurance() {
        return isAssurance;
    }
    public boolean isBonus() {
        return isBonus;
    }
    public boolean isGain() { return isGain; }

    public void setAssurance(boolean assurance) {
        isAssurance = assurance;
    }
    public void setAssuranceValue(@NonNull String value) {
        assuranceValue = value;
    }
    public void setBonus(boolean bonus) {
        isBonus = bonus;
    }
    public void setGain(boolean gain) {
        isGain = gain;
    }
    public void setImgSrcInt(int imgSrcInt) {
        this.imgSrcInt = imgSrcInt;
    }
    public void setLabel(@NonNull String label) {
        this.label = label;
    }
    public void setName(@NonNull String name) {
        this.name = name;
    }
    public void setValue(int value) {
        this.value = value;
    }

    public static final class Companion {
        private Companion() {}

        public boolean mailIsAssurance(@NonNull Mail mail) { return mail.isAssurance(); }
        /**
         * A bill is a mail that is none of gain, insurance or bonus and has a positive value. A
         * mail of that kind with value 0 is reported by mailIsFree instead.
         */
        public boolean mailIsBill(@NonNull Mail mail) {
            return !mail.isGain() && !mail.isAssurance() && !mail.isBonus() && mail.getValue() > 0;
        }
        public boolean mailIsBonus(@NonNull Mail mail) { return mail.isBonus(); }
        public boolean mailIsFree(@NonNull Mail mail) { return mail.getValue() == 0; }
        public boolean mailIsGain(@NonNull Mail mail) { return mail.isGain(); }
    }
}
