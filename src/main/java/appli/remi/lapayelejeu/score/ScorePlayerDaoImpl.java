/*
 * Implements the score DAO over a Room database. Each call returns a Single whose work runs only
 * on subscription, and again for each subscriber. Inserts and deletes go through Room adapters
 * that bind an entity's fields to a prepared statement, each wrapped in a transaction. getAll
 * reads every row of scorePlayer through a cursor and rebuilds the entities, and all three methods
 * share the one RoomDatabase given to the constructor.
 */
package appli.remi.lapayelejeu.score;

import io.reactivex.Single;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScorePlayerDaoImpl implements ScorePlayerDao {
    // Database shared by both adapters and every query.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfScorePlayerEntity;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfScorePlayerEntity;

    public ScorePlayerDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter compiles the INSERT once and rebinds it for each entity. INSERT OR REPLACE
        // makes SQLite overwrite a stored row, rather than fail, when the new row clashes with it
        // on a unique key.
        this.__insertionAdapterOfScorePlayerEntity = new EntityInsertionAdapter<ScorePlayerEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `scorePlayer`(`id`,`name`,`score_amount`,`duration`,`date`,`is_ai`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ScorePlayerEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                stmt.bindLong(3, value.getScoreAmount());
                stmt.bindLong(4, value.getDuration());
                if (value.getDate() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDate());
                }
                final int _tmp;
                _tmp = value.isAi() ? 1 : 0;
                stmt.bindLong(6, _tmp);
            }
        };
        // Rows are matched on id alone. An entity with a null id binds NULL, and id = NULL is
        // never true in SQL, so that entity deletes nothing.
        this.__deletionAdapterOfScorePlayerEntity = new EntityDeletionOrUpdateAdapter<ScorePlayerEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `scorePlayer` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ScorePlayerEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
            }
        };
    }

    @Override
    public Single<List<Long>> insertAll(final List<ScorePlayerEntity> scoreList) {
        // fromCallable defers the transaction until subscription and runs it on the subscriber's
        // thread. An exception thrown inside reaches the subscriber as an error.
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                // beginTransaction() and endTransaction() bracket the adapter call. endTransaction() sits in finally so it runs
                // even when the adapter throws, while setTransactionSuccessful() is reached only when the adapter returns normally.
                __db.beginTransaction();
                try {
                    // Returns one row id per entity, in list order; an empty list gives an empty
                    // result.
                    List<Long> _result = __insertionAdapterOfScorePlayerEntity.insertAndReturnIdsList(scoreList);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<Integer> deleteAll(final List<ScorePlayerEntity> scoreList) {
        // As with insertAll, nothing is deleted until a subscriber arrives, and each subscription
        // repeats the delete.
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Starts at 0, so an empty list, or ids that match no row, return 0.
                int _total = 0;
                __db.beginTransaction();
                try {
                    // _total holds the adapter's int result and is returned only after
                    // setTransactionSuccessful() has run.
                    _total +=__deletionAdapterOfScorePlayerEntity.handleMultiple(scoreList);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<List<ScorePlayerEntity>> getAll() {
        final String _sql = "SELECT * from scorePlayer";
        // The query takes no arguments, hence 0 bind slots. It is acquired once when getAll is
        // called rather than per subscription. It goes back to Room only in finalize below, when
        // the Callable is collected.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Single.fromCallable(new Callable<List<ScorePlayerEntity>>() {
            @Override
            public List<ScorePlayerEntity> call() throws Exception {
                // Columns are looked up by name once, before the loop, so the column order of
                // SELECT * does not matter; a missing column throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfScoreAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "score_amount");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfIsAi = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ai");
                    // getCount sizes the list up front, and an empty table yields an empty list,
                    // not null.
                    final List<ScorePlayerEntity> _result = new ArrayList<ScorePlayerEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final ScorePlayerEntity _item;
                        final Integer _tmpId;
                        // id is the only column checked for NULL before reading, so a missing id
                        // stays null instead of becoming 0.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final int _tmpScoreAmount;
                        _tmpScoreAmount = _cursor.getInt(_cursorIndexOfScoreAmount);
                        final int _tmpDuration;
                        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                        final String _tmpDate;
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        final boolean _tmpIsAi;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsAi);
                        // Reverses the 1/0 encoding used in bind; any non-zero value reads as
                        // true.
                        _tmpIsAi = _tmp != 0;
                        _item = new ScorePlayerEntity(_tmpId,_tmpName,_tmpScoreAmount,_tmpDuration,_tmpDate,_tmpIsAi);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when a column lookup or an entity
                    // constructor throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
