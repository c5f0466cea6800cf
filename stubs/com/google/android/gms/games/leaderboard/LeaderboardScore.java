// Stand-in for a Play Games leaderboard entry (play-services-games is not served): the score that
// was submitted.
package com.google.android.gms.games.leaderboard;

/**
 * A class here; the SDK's LeaderboardScore is an interface.
 */
public final class LeaderboardScore {
    private final long rawScore;

    public LeaderboardScore(long rawScore) {
        this.rawScore = rawScore;
    }

    public long getRawScore() {
        return rawScore;
    }
}
