/*
 * Describes the 32 squares of the game board, indexed 0 to 31. Each square carries its grid
 * coordinates, a long and a short French label, a drawable resource, the Activity class that
 * handles a landing, and its money data (isGain, isSpecial, value). Entries built with 12
 * arguments go through the mask constructor, which applies defaults and then delegates to the
 * 10-argument one, so every field is set in one place. Companion.fromPosition maps a board index
 * back to its entry and falls back to the start square for any index it cannot find.
 */
package appli.remi.lapayelejeu.enums;

import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.presentation.casegame.CaseEventActivity;
import appli.remi.lapayelejeu.presentation.casegame.CaseLotoActivity;
import appli.remi.lapayelejeu.presentation.casegame.CaseMailActivity;
import appli.remi.lapayelejeu.presentation.casegame.CasePayDayActivity;
import appli.remi.lapayelejeu.presentation.casegame.CasePurchaseActivity;
import appli.remi.lapayelejeu.presentation.casegame.CaseSellActivity;
import appli.remi.lapayelejeu.presentation.casegame.CaseStandardActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Positions follow declaration order, from 0 for CASE_DEPART up to 31, so fromPosition(n) returns
 * the entry whose ordinal is n. The coordinates trace an inward spiral on a grid from 0 to 5: left
 * along row 5, up column 0, right along row 0, down column 5 to row 4, and so on until it ends at
 * (4,3).
 */
public enum BoardCase {
    /**
     * CASE_DEPART is the only entry with a null activity, so code that starts an Activity from
     * getActivity() gets null for this square.
     */
    CASE_DEPART(0, 5, 5, "Case départ", "Case départ", R.drawable.day0, null, false, false, 0, 960, null ),
    /**
     * The trailing 896 is 0x200 + 0x100 + 0x80, with 0x40 clear. The mask constructor keeps the
     * given activity and replaces isGain, isSpecial and value with false, false and 0. Those equal
     * the values passed, so the result matches a plain 10-argument call.
     */
    CASE_DAY_1(1, 4, 5, "Lundi 1 : Courrier x1", "Lundi 1", R.drawable.day1, CaseMailActivity.class, false, false, 0, 896, null),
    /**
     * The only entry with isGain true, so its 1500 is the one value here that is received rather
     * than paid.
     */
    CASE_DAY_2(2, 3, 5, "Mardi 2 : Châton remporte 1500€ à un concours de beauté", "Mardi 2", R.drawable.day2, CaseStandardActivity.class, true, false, 1500),
    CASE_DAY_3(3, 2, 5, "Mercredi 3 : Courrier x3", "Mercredi 3",  R.drawable.day3, CaseMailActivity.class, false, false, 0, 896, null),
    CASE_DAY_4(4, 1, 5, "Jeudi 4 : Acquisition", "Jeudi 4", R.drawable.day4, CasePurchaseActivity.class, false, false, 0, 896, null),
    CASE_DAY_5(5, 0, 5, "Vendredi 5 : Courrier x2", "Vendredi 5", R.drawable.day5, CaseMailActivity.class, false, false, 0, 896, null),
    CASE_DAY_6(6, 0, 4, "Samedi 6 : Sortie en famille : Payez 150€ !", "Samedi 6", R.drawable.day6, CaseStandardActivity.class, false, false, 150),
    CASE_DAY_7(7, 0, 3, "Dimanche 7 : Détendez-vous", "Dimanche 7", R.drawable.day7, CaseStandardActivity.class, false, false, 0),
    /**
     * isSpecial is true on exactly four entries: days 8, 10, 15 and 26. Day 26 pairs it with a
     * value of 0.
     */
    CASE_DAY_8(8, 0, 2, "Lundi 8 : Frais d'inscription pour une course de vélo : tout le monde verse 150€ dans la cagnotte", "Lundi 8", R.drawable.day8, CaseStandardActivity.class, false, true, 150),
    CASE_DAY_9(9, 0, 1, "Mardi 9 : Vendez !", "Mardi 9", R.drawable.day9, CaseSellActivity.class, false, false, 0, 896, null),
    CASE_DAY_10(10, 0, 0, "Mercredi 10 : Joyeux anniversaire ! Chaque joueur vous verse 150€ !", "Mercredi 10", R.drawable.day10, CaseStandardActivity.class, false, true, 150),
    CASE_DAY_11(11, 1, 0, "Jeudi 11 : Courrier x1", "Jeudi 11", R.drawable.day11, CaseMailActivity.class, false, false, 0, 896, null),
    CASE_DAY_12(12, 2, 0, "Vendredi 12 : Acquisition", "Vendredi 12", R.drawable.day12, CasePurchaseActivity.class, false, false, 0, 896, null),
    CASE_DAY_13(13, 3, 0, "Samedi 13 : Quoi de neuf ? Case Evènement", "Samedi 13", R.drawable.day13, CaseEventActivity.class, false, false, 0, 896, null),
    CASE_DAY_14(14, 4, 0, "Dimanche 14 : Journée de balade", "Dimanche 14", R.drawable.day14, CaseStandardActivity.class, false, false, 0),
    CASE_DAY_15(15, 5, 0, "Lundi 15 : Bricolage : Versez 150€ à la cagnotte", "Lundi 15", R.drawable.day15, CaseStandardActivity.class, false, true, 150),
    CASE_DAY_16(16, 5, 1, "Mardi 16 : Courrier x3", "Mardi 16", R.drawable.day16, CaseMailActivity.class, false, false, 0, 896, null),
    CASE_DAY_17(17, 5, 2, "Mercredi 17 : Acquisition", "Mercredi 17", R.drawable.day17, CasePurchaseActivity.class, false, false, 0, 896, null),
    CASE_DAY_18(18, 5, 3, "Jeudi 18 : Courrier x1", "Jeudi 18", R.drawable.day18, CaseMailActivity.class, false, false, 0, 896, null),
    CASE_DAY_19(19, 5, 4, "Vendredi 19 : Shopping ! Dépensez 250€", "Vendredi 19", R.drawable.day19, CaseStandardActivity.class, false, false, 250),
    CASE_DAY_20(20, 4, 4, "Samedi 20 : Vendez !", "Samedi 20", R.drawable.day20, CaseSellActivity.class, false, false, 0, 896, null),
    CASE_DAY_21(21, 3, 4, "Dimanche 21 : Bricolage au jardin", "Dimanche 21", R.drawable.day21, CaseStandardActivity.class, false, false, 0),
    CASE_DAY_22(22, 2, 4, "Lundi 22 : Quoi de neuf ? Case Evènement", "Lundi 22", R.drawable.day22, CaseEventActivity.class, false, false, 0, 896, null),
    CASE_DAY_23(23, 1, 4, "Mardi 23 : Vendez !", "Mardi 23", R.drawable.day23, CaseSellActivity.class, false, false, 0, 896, null),
    CASE_DAY_24(24, 1, 3, "Mercredi 24 : Courrier x1", "Mercredi 24", R.drawable.day24, CaseMailActivity.class, false, false, 0, 896, null),
    CASE_DAY_25(25, 1, 2, "Jeudi 25 : Acquisition", "Jeudi 25", R.drawable.day25, CasePurchaseActivity.class, false, false, 0, 896, null),
    CASE_DAY_26(26, 1, 1, "Vendredi 26 : Changement d'heure ! Tout le monde recule d'une case", "Vendredi 26", R.drawable.day26, CaseStandardActivity.class, false, true, 0),
    CASE_DAY_27(27, 2, 1, "Samedi 27 : Courrier x2", "Samedi 27", R.drawable.day27, CaseMailActivity.class, false, false, 0, 896, null),
    CASE_DAY_28(28, 3, 1, "Dimanche 28 : Restez cool !", "Dimanche 28", R.drawable.day28, CaseStandardActivity.class, false, false, 0),
    CASE_DAY_29(29, 4, 1, "Lundi 29 : Vendez !", "Lundi 29", R.drawable.day29, CaseSellActivity.class, false, false, 0, 896, null),
    CASE_DAY_30(30, 4, 2, "Mardi 30 : Loterie ! Joueur : 100€, Banque : 1000€", "Mardi 30", R.drawable.day30, CaseLotoActivity.class, false, false, 0, 896, null),
    CASE_DAY_31(31, 4, 3, "Mercredi 31 : Jour de paye !!! Recevez 1500€ !", "Mercredi 31", R.drawable.day31, CasePayDayActivity.class, false, false, 0, 896, null);

    /**
     * Board index from 0 to 31, the key that fromPosition searches on.
     */
    private final int position;

    /**
     * Column on the board grid, from 0 to 5 across the entries.
     */
    private final int positionX;

    /**
     * Row on the board grid, from 0 to 5 across the entries.
     */
    private final int positionY;

    private final String title;

    private final String shortTitle;

    /**
     * Drawable resource id from R, shown for this square.
     */
    private final int imageSrcInt;

    /**
     * Activity class opened for this square, null only for CASE_DEPART.
     */
    private final Class<?> activity;

    private final boolean isGain;

    private final boolean isSpecial;

    /**
     * Amount in euros, from 0 to 1500 across the entries. It is 0 on every square that has no
     * fixed sum.
     */
    private final int value;

    public final Class<?> getActivity() {
        return this.activity;
    }

    public final int getImageSrcInt() {
        return this.imageSrcInt;
    }

    public final int getPosition() {
        return this.position;
    }

    public final int getPositionX() {
        return this.positionX;
    }

    public final int getPositionY() {
        return this.positionY;
    }

    public final String getShortTitle() {
        return this.shortTitle;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getValue() {
        return this.value;
    }

    public final boolean isGain() {
        return this.isGain;
    }

    public final boolean isSpecial() {
        return this.isSpecial;
    }

    /**
     * Every entry ends up here, directly or through the mask constructor. All fields are final, so
     * an entry's data cannot change after class load.
     */
    private BoardCase(int position, int positionX, int positionY, String title, String shortTitle, int imageSrcInt, Class<?> activity, boolean isGain, boolean isSpecial,int value) {
            this.position = position;
            this.positionX = positionX;
            this.positionY = positionY;
            this.title = title;
            this.shortTitle = shortTitle;
            this.imageSrcInt = imageSrcInt;
            this.activity = activity;
            this.isGain = isGain;
            this.isSpecial = isSpecial;
            this.value = value;
    }

    // Default-argument constructor: bits of mask select defaults for activity, isGain, isSpecial and value
    private BoardCase(int position, int positionX, int positionY, String title, String shortTitle, int imageSrcInt, Class<?> activity, boolean isGain, boolean isSpecial, int value, int mask, DefaultConstructorMarker marker) {
            // Each bit tested here swaps one argument for its default: 0x40 sets the activity to
            // null, 0x80 sets isGain to false, 0x100 sets isSpecial to false and 0x200 sets value
            // to 0. With 896 only the last three bits are set, so the activity survives.
            this(position, positionX, positionY, title, shortTitle, imageSrcInt, (mask & 0x40) != 0 ? (Class<?>) null : activity,
                    (mask & 0x80) != 0 ? false : isGain, (mask & 0x100) != 0 ? false : isSpecial, (mask & 0x200) != 0 ? 0 : value);
    }

    /**
     * Single shared instance through which callers reach fromPosition. It is built with a null
     * marker, which the constructor ignores.
     */
    public static final BoardCase.BoardCaseCompanion Companion = new BoardCase.BoardCaseCompanion(null);

    public static final class BoardCaseCompanion {
        private BoardCaseCompanion() {}

        /**
         * Ignores the marker and only runs the private constructor.
         */
        public BoardCaseCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans values() linearly and returns the first entry with a matching position; positions
         * are unique, so that is the only match. An index outside 0 to 31, such as 32 or -1, finds
         * nothing and yields CASE_DEPART rather than null, so callers never need a null check.
         */
        public final BoardCase fromPosition(int currentPosition) {
            for(BoardCase boardCase : BoardCase.values()) {
                if (boardCase.getPosition() == currentPosition) {
                    return boardCase;
                }
            }

            return BoardCase.CASE_DEPART;
        }
    }
}
