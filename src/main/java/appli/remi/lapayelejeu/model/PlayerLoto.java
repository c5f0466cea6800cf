/*
 * Mutable per-player record for one Loto round: name, AI and connection flags, color, index,
 * participation and the chosen number, with only getters and setters.
 */
package appli.remi.lapayelejeu.model;

import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;

/**
 * Player data to have in memory
 * for one party of Loto
 */
public final class PlayerLoto {
    @NonNull private String name = "";
    private boolean isAI;
    private boolean isConnected;
    /**
     * Boxed Integer so it can be null, which it is until setNumberChosen is called. Unboxing it to
     * int before a number is chosen throws NullPointerException.
     */
    private Integer numberChosen;
    private boolean participate;
    private int playerIndex;

    /**
     * Defaults to 0, unlike Player, which starts at colorAccent.
     */
    @ColorRes private int colorInt;

    public int getColorInt() { return colorInt; }
    public @NonNull String getName() { return name; }
    public Integer getNumberChosen() { return numberChosen; }
    public boolean getParticipate() { return participate; }
    public int getPlayerIndex() { return playerIndex; }
    public boolean isAI() { return isAI; }
    public boolean isConnected() { return isConnected; }

    public void setAI(boolean AI) { isAI = AI; }
    public void setColorInt(int colorInt) { this.colorInt = colorInt; }
    public void setConnected(boolean connected) { isConnected = connected; }
    public void setName(@NonNull String name) { this.name = name; }
    public void setNumberChosen(Integer numberChosen) { this.numberChosen = numberChosen; }
    public void setParticipate(boolean hasParticipated) { this.participate = hasParticipated; }
    public void setPlayerIndex(int playerIndex) { this.playerIndex = playerIndex; }
}
