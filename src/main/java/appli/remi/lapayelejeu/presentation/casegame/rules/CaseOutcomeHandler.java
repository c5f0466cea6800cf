/*
 * Turns the board case a player landed on into a money change through the shared game manager:
 * gain cases add the case value, every other case charges it.
 */
package appli.remi.lapayelejeu.presentation.casegame.rules;

import appli.remi.lapayelejeu.enums.BoardCase;
import appli.remi.lapayelejeu.game.GameManager;

public final class CaseOutcomeHandler {

    public final void applyOutcome(BoardCase boardCase, int playerIndex) {
        if (boardCase.isGain()) {
            GameManager.INSTANCE.addAmount(playerIndex, boardCase.getValue());
        } else if (!boardCase.isGain()) {
            GameManager.INSTANCE.payAmount(playerIndex, boardCase.getValue());
        }
    }
}
