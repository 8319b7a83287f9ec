/*
 * Stores and loads Box entities in the Box table through a RoomDatabase. The constructor prepares
 * one insert adapter and one shared delete statement, and both are reused on every call. setTasks
 * and addTask insert rows, replacing any row with the same id, removeTask deletes by id, and
 * getTasks reads every row into new Box objects. Every method first checks that it is not inside a
 * suspending transaction.
 */
package app.box.db.dao;

import android.database.Cursor;

import app.model.Box;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Reads and writes Box rows. Each write runs inside its own transaction.
 */
public final class BoxDaoImpl implements TaskListView {
    public final RoomDatabase database;
    /**
     * Its statement uses INSERT OR REPLACE, so inserting a Box whose id already exists overwrites
     * that row, which makes addTask work as an update too.
     */
    public final EntityInsertionAdapter<Box> insertionAdapterOfBox;
    public final SharedSQLiteStatement deleteByIdStatement;

    public BoxDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapterOfBox = new EntityInsertionAdapter<Box>(database) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 4 are filled by bind in the same column order.
                return "INSERT OR REPLACE INTO `Box` (`id`,`activity`,`from`,`to`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Box value) {
                // A null id is bound as NULL, so SQLite assigns a fresh id through the table's
                // INTEGER primary key.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId());
                }
                if (value.getActivity() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getActivity());
                }
                if (value.getFrom() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getFrom());
                }
                if (value.getTo() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getTo());
                }
            }
        };
        // The update adapter is created but never kept
        new EntityDeletionOrUpdateAdapter<Box>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Box` SET `id` = ?,`activity` = ?,`from` = ?,`to` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Box value) {
                // never bound: nothing runs this adapter
            }
        };
        // One compiled DELETE is shared, so every acquire must be paired with a release, as in
        // removeTask.
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // An id with no row deletes nothing and raises no error.
                return "DELETE FROM Box WHERE id = ?";
            }
        };
    }

    @Override
    public void setTasks(List<Box> taskList) {
        // Blocking writes are rejected here while a suspending transaction is active.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All rows share one statement in one block. A throw on any element skips
            // setTransactionSuccessful(), and the transaction still ends through endTransaction().
            // The statement is handed back whether or not the loop finished.
            this.insertionAdapterOfBox.insert(taskList);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void addTask(Box task) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // give the shared statement back
            this.insertionAdapterOfBox.insert(task);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void removeTask(int id) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.deleteByIdStatement.acquire();
        // The int id is widened to long for binding and is set before the transaction begins.
        stmt.bindLong(1, id);
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // give the shared statement back
            this.deleteByIdStatement.release(stmt);
        }
    }

    @Override
    public List<Box> getTasks() {
        // The query has no parameters, so zero bind arguments are requested.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Box", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = this.database.query(_statement, null);
        try {
            // Throws if any Box column is missing from the result, instead of reading the wrong
            // index.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
            int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
            List<Box> _result = new ArrayList<Box>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Box _item;
                _item = new Box();
                final Integer _tmpId;
                // The NULL check keeps a missing id as null instead of turning it into a number.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpActivity;
                _tmpActivity = _cursor.getString(_cursorIndexOfActivity);
                _item.setActivity(_tmpActivity);
                final String _tmpFrom;
                _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                _item.setFrom(_tmpFrom);
                final String _tmpTo;
                _tmpTo = _cursor.getString(_cursorIndexOfTo);
                _item.setTo(_tmpTo);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The pooled query goes back only after the cursor is closed, even if reading a row
            // throws.
            _statement.release();
        }
    }
}
