package app.box.db.dao;

import android.database.Cursor;

import app.model.Box;

import java.util.ArrayList;
import java.util.List;

import k.b.k.s;
import k.s.b;
import k.s.c;
import k.s.h;
import k.s.j_2;
import k.s.l_2;
import k.u.a.f.f;

/**
 * Reads and writes Box rows. Each write runs inside its own c()/d() block.
 */
public final class BoxDaoImpl implements TaskListView {
    public final h database;
    public final c<Box> insertionAdapterOfBox;
    public final l_2 deleteByIdStatement;

    public BoxDaoImpl(h database) {
        this.database = database;
        // INSERT OR REPLACE makes a Box with an existing id overwrite that row. A null id lets
        // SQLite pick one, since id is an INTEGER primary key.
        this.insertionAdapterOfBox = new c<Box>(database) {
            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `Box` (`id`,`activity`,`from`,`to`) VALUES (?,?,?,?)";
            }

            @Override
            public void a(f statement, Box value) {
                // Bind positions 1 to 4 follow the column order in the INSERT text.
                if (value.getId() == null) {
                    statement.e.bindNull(1);
                } else {
                    statement.e.bindLong(1, value.getId());
                }
                if (value.getActivity() == null) {
                    statement.e.bindNull(2);
                } else {
                    statement.e.bindString(2, value.getActivity());
                }
                if (value.getFrom() == null) {
                    statement.e.bindNull(3);
                } else {
                    statement.e.bindString(3, value.getFrom());
                }
                if (value.getTo() == null) {
                    statement.e.bindNull(4);
                } else {
                    statement.e.bindString(4, value.getTo());
                }
            }
        };
        // The update adapter is created but never kept
        new b<Box>(database) {
            @Override
            public String c() {
                return "UPDATE OR ABORT `Box` SET `id` = ?,`activity` = ?,`from` = ?,`to` = ? WHERE `id` = ?";
            }
        };
        this.deleteByIdStatement = new l_2(database) {
            @Override
            public String c() {
                return "DELETE FROM Box WHERE id = ?";
            }
        };
    }

    @Override
    public void setTasks(List<Box> taskList) {
        this.database.b();
        this.database.c();
        try {
            f stmt = this.insertionAdapterOfBox.a();
            try {
                // All rows share one statement in one block. A throw on any element skips g(), and
                // the block still ends through d().
                for (Box task : taskList) {
                    this.insertionAdapterOfBox.a(stmt, task);
                    stmt.f.executeInsert();
                }
            } finally {
                // The statement is handed back whether or not the loop finished.
                this.insertionAdapterOfBox.a(stmt);
            }
            this.database.g();
        } finally {
            this.database.d();
        }
    }

    @Override
    public void addTask(Box task) {
        this.database.b();
        this.database.c();
        try {
            f stmt = this.insertionAdapterOfBox.a();
            try {
                this.insertionAdapterOfBox.a(stmt, task);
                stmt.f.executeInsert();
            } catch (Throwable e) {
                this.insertionAdapterOfBox.a(stmt);
                throw e;
            }
            // give the shared statement back
            if (stmt == this.insertionAdapterOfBox.c) {
                this.insertionAdapterOfBox.a.set(false);
            }
            this.database.g();
        } finally {
            this.database.d();
        }
    }

    @Override
    public void removeTask(int id) {
        this.database.b();
        f stmt = this.deleteByIdStatement.a();
        stmt.e.bindLong(1, id);
        this.database.c();
        try {
            stmt.f.executeUpdateDelete();
            this.database.g();
        } finally {
            this.database.d();
            // give the shared statement back
            l_2 statementHolder = this.deleteByIdStatement;
            if (stmt == statementHolder.c) {
                statementHolder.a.set(false);
            }
        }
    }

    @Override
    public List<Box> getTasks() {
        // The query has no parameters, so the argument count is 0.
        j_2 _statement = j_2.a("SELECT * FROM Box", 0);
        this.database.b();
        Cursor _cursor = this.database.a(_statement, null);
        try {
            int _cursorIndexOfId = s.a(_cursor, "id");
            int _cursorIndexOfActivity = s.a(_cursor, "activity");
            int _cursorIndexOfFrom = s.a(_cursor, "from");
            int _cursorIndexOfTo = s.a(_cursor, "to");
            List<Box> _result = new ArrayList<Box>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Box _item;
                _item = new Box();
                final Integer _tmpId;
                // A NULL id stays null instead of becoming 0.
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
            // The query statement is released only after its cursor is closed.
            _statement.b();
        }
    }
}
