/*
 * getInstance builds the Room database on the first call and returns that same object afterwards;
 * synchronized keeps two threads from building it twice.
 */
package appli.remi.lapayelejeu.repository;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import appli.remi.lapayelejeu.score.ScorePlayerDao;

/**
 * The saved scores database, one per process. Room builds it as ScorePlayerDatabase_Impl.
 */
public abstract class ScorePlayerDatabase extends RoomDatabase {
    private static ScorePlayerDatabase instance;

    public abstract ScorePlayerDao scorePlayerDao();

    public static final class Companion {
        public static synchronized ScorePlayerDatabase getInstance(Context context) {
            if (instance == null) {
                // The application context keeps the database from holding on to an activity. The
                // name is the database file name, so changing it starts a new, empty store.
                instance = Room.databaseBuilder(context.getApplicationContext(), ScorePlayerDatabase.class, "score_player_database").build();
            }
            return instance;
        }
    }
}
