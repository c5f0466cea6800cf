/*
 * Gives Room the schema through createOpenHelper. The delegate creates or drops the single
 * scorePlayer table and, on every open, hands the database to Room and starts change tracking on
 * that table. scorePlayerDao creates the DAO lazily, once per database object.
 */
package appli.remi.lapayelejeu.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import appli.remi.lapayelejeu.score.ScorePlayerDao;
import appli.remi.lapayelejeu.score.ScorePlayerDaoImpl;

/**
 * Written by hand in the form Room's compiler gives: the scorePlayer table of ScorePlayerDaoImpl's
 * SQL, one column per ScorePlayerEntity field.
 */
public final class ScorePlayerDatabase_Impl extends ScorePlayerDatabase {
    private volatile ScorePlayerDao _scorePlayerDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. The string passed after the delegate is the identity hash that Room
        // stores and compares when the file is opened.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column except id is NOT NULL, so a row without a name or date is rejected.
                // is_ai is an INTEGER column, since SQLite has no boolean type.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `scorePlayer` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `score_amount` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `date` TEXT NOT NULL, `is_ai` INTEGER NOT NULL)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `scorePlayer`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Hands the opened database to Room and starts the invalidation tracker on it;
                // both happen on every open, not only the first.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }
        }, "scorePlayer_1");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "scorePlayer");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread. The delete runs in one transaction, so either
        // every row goes or none does.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `scorePlayer`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public ScorePlayerDao scorePlayerDao() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built DAO,
        // and the lock stops two threads from each creating one.
        if (_scorePlayerDao == null) {
            synchronized (this) {
                if (_scorePlayerDao == null) {
                    _scorePlayerDao = new ScorePlayerDaoImpl(this);
                }
            }
        }
        return _scorePlayerDao;
    }
}
