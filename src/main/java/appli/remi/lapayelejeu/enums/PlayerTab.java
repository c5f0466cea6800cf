/*
 * Lists the tabs of the player screen, pairing each tab's position with the string resource id of
 * its title.
 */
package appli.remi.lapayelejeu.enums;

import appli.remi.lapayelejeu.R;

public enum PlayerTab {
    POSITION_MAIN_INFORMATION(0, R.string.player_main_information_fragment_title),
    POSITION_PURCHASE(1, R.string.player_purchase_fragment_title),
    POSITION_LOAN(2, R.string.player_loan_fragment_title),
    POSITION_INSURANCE(3, R.string.player_insurance_fragment_title),
    POSITION_EPARGNE(4, R.string.player_epargne_fragment_title);

    /**
     * For each constant this equals the ordinal, 0 through 4. Reordering the constants without
     * renumbering would make the two diverge.
     */
    private final int positionTabs;
    private final int titleId;

    PlayerTab(int positionTabs, int titleId) {
        this.positionTabs = positionTabs;
        this.titleId = titleId;
    }

    public final int getPositionTabs() {
        return positionTabs;
    }

    public final int getTitleId() {
        return titleId;
    }
}
