// Stand-in for the Play Games leaderboards client (play-services-games is not served): the best
// score submitted in this process is kept by leaderboard id, loaded back as the current player's
// score, and carried by the leaderboard screen intent as an extra under the leaderboard id.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class LeaderboardsClient {
    private static final Map<String, Long> bestScores = new HashMap<>();

    LeaderboardsClient() {}

    public void submitScore(String leaderboardId, long score) {
        Long best = bestScores.get(leaderboardId);
        // Higher always wins here; the SDK follows each leaderboard's order, where lower can be
        // better.
        if (best == null || score > best) {
            bestScores.put(leaderboardId, score);
        }
    }

    /**
     * Span and collection are ignored, unlike the SDK.
     */
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int span, int leaderboardCollection) {
        Long best = bestScores.get(leaderboardId);
        return Tasks.forResult(new AnnotatedData<>(best != null ? new LeaderboardScore(best) : null));
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent("stub.games.SHOW_LEADERBOARD").putExtra(leaderboardId, bestScores.get(leaderboardId)));
    }
}
