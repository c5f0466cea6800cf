/*
 * Converts a stored ScorePlayerEntity into a ScorePlayer by reading its five fields.
 */
package appli.remi.lapayelejeu.model;

import android.support.annotation.NonNull;

import appli.remi.lapayelejeu.score.ScorePlayerEntity;

public final class ScorePlayerKt {
    public static final ScorePlayer getPlayerScoreFromEntity(@NonNull ScorePlayerEntity score) {
        String playerName = score.getName();
        String date = score.getDate();
        int duration = score.getDuration();
        int scoreAmount = score.getScoreAmount();
        boolean isAi = score.isAi();

        // The constructor takes name, amount, duration, date, isAi, which is not the order the
        // fields are read in.
        return new ScorePlayer(playerName, scoreAmount, duration, date, isAi);
    }
}
