/*
 * Splits a savings balance into 21 brackets, each with an inclusive start and end and a fixed
 * interest amount. Companion.fromAmount finds the bracket for a balance and clamps values outside
 * 0 to 10000 to the first or last bracket.
 */
package appli.remi.lapayelejeu.enums;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Brackets cover every whole number without gaps: 0 to 99, then 100 to 499, then steps of 500 up
 * to the last bracket, 9500 to 10000. Interest is 50 times the level number, so EPARGNE_LEVEL_3
 * pays 150.
 */
public enum SavingsLevel {
    EPARGNE_LEVEL_0(0, 99, 0),
    EPARGNE_LEVEL_1(100, 499, 50),
    EPARGNE_LEVEL_2(500, 999, 100),
    EPARGNE_LEVEL_3(1000, 1499, 150),
    EPARGNE_LEVEL_4( 1500, 1999, 200),
    EPARGNE_LEVEL_5(2000, 2499, 250),
    EPARGNE_LEVEL_6(2500, 2999, 300),
    EPARGNE_LEVEL_7(3000, 3499, 350),
    EPARGNE_LEVEL_8(3500, 3999, 400),
    EPARGNE_LEVEL_9(4000, 4499, 450),
    EPARGNE_LEVEL_10(4500, 4999, 500),
    EPARGNE_LEVEL_11(5000, 5499, 550),
    EPARGNE_LEVEL_12(5500, 5999, 600),
    EPARGNE_LEVEL_13(6000, 6499, 650),
    EPARGNE_LEVEL_14(6500, 6999, 700),
    EPARGNE_LEVEL_15(7000, 7499, 750),
    EPARGNE_LEVEL_16(7500, 7999, 800),
    EPARGNE_LEVEL_17(8000, 8499, 850),
    EPARGNE_LEVEL_18(8500, 8999, 900),
    EPARGNE_LEVEL_19(9000, 9499, 950),
    EPARGNE_LEVEL_20(9500, 10000, 1000);

    private final int startValue;

    private final int endValue;

    private final int interest;

    public final int getEndValue() {
        return this.endValue;
    }

    public final int getInterest() {
        return this.interest;
    }

    public final int getStartValue() {
        return this.startValue;
    }

    private SavingsLevel(int startValue, int endValue, int interest) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.interest = interest;
    }

    public static final SavingsLevel.SavingsLevelCompanion Companion = new SavingsLevel.SavingsLevelCompanion((DefaultConstructorMarker)null);

    public static final class SavingsLevelCompanion {
        private SavingsLevelCompanion() {}

        public SavingsLevelCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final SavingsLevel fromAmount(int amount) {
            SavingsLevel level = null;

            for(SavingsLevel savingsLevel : SavingsLevel.values()) {
                // Both bounds are inclusive, so 499 lands in EPARGNE_LEVEL_1 and 500 in
                // EPARGNE_LEVEL_2. Brackets do not overlap, so the first match is the only one.
                if (savingsLevel.getStartValue() <= amount && savingsLevel.getEndValue() >= amount) {
                    level = savingsLevel;
                    break;
                }
            }

            // Reached only for amounts outside 0 to 10000, because every whole number in that span
            // matches a bracket. For example, 10001 takes the first branch and gets
            // EPARGNE_LEVEL_20 with interest 1000, while -5 gets EPARGNE_LEVEL_0 with no interest.
            if (level == null) {
                if (amount >= SavingsLevel.EPARGNE_LEVEL_20.getEndValue()) {
                    level = SavingsLevel.EPARGNE_LEVEL_20;
                } else {
                    level = SavingsLevel.EPARGNE_LEVEL_0;
                }
            }

            return level;
        }

    }
}
