/*
 * Maps a board case to a count of mail assignments and performs that many assignMail calls for one
 * player through the shared game manager.
 */
package appli.remi.lapayelejeu.presentation.casegame.rules;

import appli.remi.lapayelejeu.enums.BoardCase;
import appli.remi.lapayelejeu.game.GameManager;

public final class CaseRewardRules {

    /**
     * Four named days give 2 or 3; every other case gives 1, so the count is never below 1.
     */
    public final int getRewardCount(BoardCase boardCase) {
        switch (boardCase) {
            case CASE_DAY_5:
            case CASE_DAY_27:
                return 2;
            case CASE_DAY_3:
            case CASE_DAY_16:
                return 3;
            default:
                return 1;
        }
    }

    public final void applyReward(BoardCase boardCase, int playerIndex) {
        int rewardCount = getRewardCount(boardCase);
        // Counts from 1 up to the reward count inclusive: CASE_DAY_3 gives 3, so assignMail runs
        // with index 1, 2 and 3, returning once index equals 3.
        int index = 1;
        if (index <= rewardCount) {
            while (true) {
                GameManager.INSTANCE.assignMail(playerIndex);
                if (index == rewardCount) {
                    return;
                }
                index++;
            }
        }
    }
}
