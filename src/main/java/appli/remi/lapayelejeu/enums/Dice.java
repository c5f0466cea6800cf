/*
 * Maps the die faces 1 to 6 to their drawable resources, and Companion.fromLabel turns a rolled
 * number back into its face.
 */
package appli.remi.lapayelejeu.enums;

import appli.remi.lapayelejeu.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum Dice {
    ONE(1, R.drawable.dice_1),
    TWO(2, R.drawable.dice_2),
    THREE(3, R.drawable.dice_3),
    FOUR(4, R.drawable.dice_4),
    FIVE(5, R.drawable.dice_5),
    SIX(6, R.drawable.dice_6);

    /**
     * Drawable resource id for this face.
     */
    private final int imageSrcInt;

    private final int label;

    public final int getImageSrcInt() {
        return this.imageSrcInt;
    }

    public final int getLabel() {
        return this.label;
    }

    private Dice(int label, int imageSrcInt) {
        this.label = label;
        this.imageSrcInt = imageSrcInt;
    }

    public static final Dice.DiceCompanion Companion = new Dice.DiceCompanion((DefaultConstructorMarker)null);

    public static final class DiceCompanion {
        private DiceCompanion() {}

        public DiceCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans the six faces for the matching label. Any number outside 1 to 6, such as 0 or 7,
         * returns ONE instead of null.
         */
        public final Dice fromLabel(int label) {
            for(Dice dice : Dice.values()) {
                if (dice.getLabel() == label) {
                    return dice;
                }
            }

            return Dice.ONE;
        }

    }
}
