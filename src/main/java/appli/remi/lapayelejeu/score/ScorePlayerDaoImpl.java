package appli.remi.lapayelejeu.score;

import a.b.f_2;

import android.database.Cursor;

import androidx.i.a.f;
import androidx.room.d;
import androidx.room.k;
import androidx.room.n;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScorePlayerDaoImpl implements ScorePlayerDao {
    private final k __db;

    private final d __insertionAdapterOfScorePlayerEntity;

    private final androidx.room.c __deletionAdapterOfScorePlayerEntity;

    public ScorePlayerDaoImpl(k __db) {
        this.__db = __db;
        this.__insertionAdapterOfScorePlayerEntity = new d<ScorePlayerEntity>(__db) {
            @Override
            public String a() {
                // When a uniqueness constraint conflicts, SQLite replaces the existing row instead
                // of failing. Re-inserting an entity whose key is already present therefore
                // overwrites that row.
                return "INSERT OR REPLACE INTO `scorePlayer`(`id`,`name`,`score_amount`,`duration`,`date`,`is_ai`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void a(f stmt, ScorePlayerEntity value) {
                // Placeholder indices are 1-based and follow the column list above: id 1, name 2,
                // score_amount 3, duration 4, date 5, is_ai 6. Reordering the columns means
                // renumbering every bind below.
                if (value.getId() == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.getName());
                }
                stmt.a(3, value.getScoreAmount());
                stmt.a(4, value.getDuration());
                if (value.getDate() == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.getDate());
                }
                // The boolean is stored as an integer, 1 for true and 0 for false. getAll reads
                // any non-zero value back as true.
                final int _tmp;
                _tmp = value.isAi() ? 1 : 0;
                stmt.a(6, _tmp);
            }
        };
        this.__deletionAdapterOfScorePlayerEntity = new androidx.room.c<ScorePlayerEntity>(__db) {
            @Override
            public String a() {
                // Rows are matched by id alone. The other fields of the entity play no part in the
                // delete.
                return "DELETE FROM `scorePlayer` WHERE `id` = ?";
            }

            @Override
            public void a(f stmt, ScorePlayerEntity value) {
                // A null id binds NULL. In SQL, `id` = NULL is never true, so such an entity
                // deletes nothing.
                if (value.getId() == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.getId());
                }
            }
        };
    }

    @Override
    public f_2<List<Long>> insertAll(final List<ScorePlayerEntity> scoreList) {
        return f_2.a(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                // f() and g() bracket the adapter call. g() sits in finally so it runs even when
                // the adapter throws, while i() is reached only when the adapter returns normally.
                __db.f();
                try {
                    List<Long> _result = __insertionAdapterOfScorePlayerEntity.a(scoreList);
                    __db.i();
                    return _result;
                } finally {
                    __db.g();
                }
            }
        });
    }

    @Override
    public f_2<Integer> deleteAll(final List<ScorePlayerEntity> scoreList) {
        return f_2.a(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int _total = 0;
                __db.f();
                try {
                    // _total holds the adapter's int result and is returned only after i() has
                    // run.
                    _total +=__deletionAdapterOfScorePlayerEntity.a(scoreList);
                    __db.i();
                    return _total;
                } finally {
                    __db.g();
                }
            }
        });
    }

    @Override
    public f_2<List<ScorePlayerEntity>> getAll() {
        final String _sql = "SELECT * from scorePlayer";
        // The query has no placeholders, hence 0 arguments. The statement is built once per getAll
        // call and reused on every run of the returned callable.
        final n _statement = n.a(_sql, 0);
        return f_2.a(new Callable<List<ScorePlayerEntity>>() {
            @Override
            public List<ScorePlayerEntity> call() throws Exception {
                final Cursor _cursor = androidx.room.b.b_2.a(__db, _statement, false);
                try {
                    // Columns are looked up by name, so the physical column order of the table
                    // does not matter here.
                    final int _cursorIndexOfId = androidx.room.b.a_2.a(_cursor, "id");
                    final int _cursorIndexOfName = androidx.room.b.a_2.a(_cursor, "name");
                    final int _cursorIndexOfScoreAmount = androidx.room.b.a_2.a(_cursor, "score_amount");
                    final int _cursorIndexOfDuration = androidx.room.b.a_2.a(_cursor, "duration");
                    final int _cursorIndexOfDate = androidx.room.b.a_2.a(_cursor, "date");
                    final int _cursorIndexOfIsAi = androidx.room.b.a_2.a(_cursor, "is_ai");
                    // The list is sized from the row count. An empty table yields an empty list,
                    // never null.
                    final List<ScorePlayerEntity> _result = new ArrayList<ScorePlayerEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final ScorePlayerEntity _item;
                        final Integer _tmpId;
                        // id is the only column read through an isNull check, so a NULL id stays
                        // null instead of becoming a number.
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
                        _tmpIsAi = _tmp != 0;
                        _item = new ScorePlayerEntity(_tmpId,_tmpName,_tmpScoreAmount,_tmpDuration,_tmpDate,_tmpIsAi);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally, so the cursor is released even when building an entity
                    // throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.a();
            }
        });
    }
}
