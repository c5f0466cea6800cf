package appli.remi.lapayelejeu.model;

import android.support.annotation.NonNull;

/**
 * Player and its rollDice value to have in memory
 * during the "rollDice" step of the game
 */
public final class PlayerRollDice {
    /**
     * The index starts at -1 rather than 0, so an entry whose index was never set does not refer
     * to the first player.
     */
    private int index = -1;
    @NonNull private String name = "";
    private int rollDiceResult;

    public int getIndex() { return index; }
    public @NonNull String getName() { return name; }
    public int getRollDiceResult() { return rollDiceResult; }

    public void setIndex(int index) { this.index = index; }
    public void setName(@NonNull String name) { this.name = name; }
    public void setRollDiceResult(int rollDiceResult) { this.rollDiceResult = rollDiceResult; }
}
