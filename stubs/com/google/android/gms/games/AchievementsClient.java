// Stand-in for the Play Games achievements client (play-services-games is not served): unlocks and
// increments are kept in memory for this process, by achievement id; the achievements screen
// intent carries them as extras (true for an unlocked one, the steps for an incremented one).
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class AchievementsClient {
    private static final Bundle achievements = new Bundle();

    AchievementsClient() {}

    public void unlock(String id) {
        achievements.putBoolean(id, true);
    }

    /**
     * Steps add up with no cap here and never unlock; the SDK unlocks at the total.
     */
    public void increment(String id, int numSteps) {
        achievements.putInt(id, achievements.getInt(id) + numSteps);
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent("stub.games.SHOW_ACHIEVEMENTS").putExtras(achievements));
    }
}
