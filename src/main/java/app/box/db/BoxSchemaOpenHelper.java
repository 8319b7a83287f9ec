package app.box.db;

import android.database.Cursor;

import com.elrivio.timebox.db.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import k.s.i;
import k.s.n.c;
import k.u.a.b;

/**
 * Creates the Box table and checks that an existing database still matches the columns, foreign
 * keys and indices this code expects.
 */
public class BoxSchemaOpenHelper extends i.a {

    public final AppDatabase_Impl database;

    /**
     * The version is handed to the superclass unchanged.
     */
    public BoxSchemaOpenHelper(AppDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    /**
     * IF NOT EXISTS lets these statements run again on an existing file. The fixed id 42 with OR
     * REPLACE keeps exactly one identity row.
     */
    @Override
    public void a(b db) {
        ((k.u.a.f.a) db).e.execSQL("CREATE TABLE IF NOT EXISTS `Box` (`id` INTEGER, `activity` TEXT, `from` TEXT, `to` TEXT, PRIMARY KEY(`id`))");
        ((k.u.a.f.a) db).e.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((k.u.a.f.a) db).e.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8e02b9f882a60a30c21b0069a704a921')");
    }

    @Override
    public i.b b(b db) {
        HashMap<String, c.a> _columnsBox = new HashMap<String, c.a>(4);
        // These entries must stay in step with the CREATE TABLE in a. Only id has a key position
        // (1), and no column is NOT NULL.
        _columnsBox.put("id", new c.a("id", "INTEGER", false, 1, null, 1));
        _columnsBox.put("activity", new c.a("activity", "TEXT", false, 0, null, 1));
        _columnsBox.put("from", new c.a("from", "TEXT", false, 0, null, 1));
        _columnsBox.put("to", new c.a("to", "TEXT", false, 0, null, 1));

        // The expected table declares no foreign keys and no indices, so any found in the file
        // makes the check fail.
        final c _expectedBox = new c("Box", _columnsBox, new HashSet<c.b>(0), new HashSet<c.d>(0));
        final k.u.a.f.a _db = (k.u.a.f.a) db;

        // Columns of the table as they exist in the database
        Cursor _columnCursor = _db.b("PRAGMA table_info(`Box`)");
        HashMap<String, c.a> _existingColumns = new HashMap<String, c.a>();
        try {
            if (_columnCursor.getColumnCount() > 0) {
                int _nameIndex = _columnCursor.getColumnIndex("name");
                int _typeIndex = _columnCursor.getColumnIndex("type");
                int _notNullIndex = _columnCursor.getColumnIndex("notnull");
                int _primaryKeyIndex = _columnCursor.getColumnIndex("pk");
                int _defaultValueIndex = _columnCursor.getColumnIndex("dflt_value");
                while (_columnCursor.moveToNext()) {
                    String _name = _columnCursor.getString(_nameIndex);
                    String _type = _columnCursor.getString(_typeIndex);
                    boolean _notNull = _columnCursor.getInt(_notNullIndex) != 0;
                    // SQLite reports 0 for columns outside the primary key and a 1-based position
                    // for key columns.
                    int _primaryKeyPosition = _columnCursor.getInt(_primaryKeyIndex);
                    String _defaultValue = _columnCursor.getString(_defaultValueIndex);
                    _existingColumns.put(_name, new c.a(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2));
                }
            }
        } finally {
            // The cursor is closed even when reading a row throws.
            _columnCursor.close();
        }

        // Foreign keys; only the first row (seq 0) of each key is used, its columns are collected from all rows
        HashSet<c.b> _existingForeignKeys = new HashSet<c.b>();
        Cursor _foreignKeyCursor = _db.b("PRAGMA foreign_key_list(`Box`)");
        try {
            int _idIndex = _foreignKeyCursor.getColumnIndex("id");
            int _seqIndex = _foreignKeyCursor.getColumnIndex("seq");
            int _tableIndex = _foreignKeyCursor.getColumnIndex("table");
            int _onDeleteIndex = _foreignKeyCursor.getColumnIndex("on_delete");
            int _onUpdateIndex = _foreignKeyCursor.getColumnIndex("on_update");
            List<c.c_2> _references = c.a(_foreignKeyCursor);
            int _count = _foreignKeyCursor.getCount();
            for (int _position = 0; _position < _count; _position++) {
                _foreignKeyCursor.moveToPosition(_position);
                if (_foreignKeyCursor.getInt(_seqIndex) != 0) {
                    continue;
                }
                int _id = _foreignKeyCursor.getInt(_idIndex);
                ArrayList<String> _columnNames = new ArrayList<String>();
                ArrayList<String> _referenceColumnNames = new ArrayList<String>();
                // For a multi-column key, the columns are added in the order the references list
                // gives them.
                for (c.c_2 _reference : _references) {
                    if (_reference.e == _id) {
                        _columnNames.add(_reference.g);
                        _referenceColumnNames.add(_reference.h);
                    }
                }
                _existingForeignKeys.add(new c.b(_foreignKeyCursor.getString(_tableIndex),
                        _foreignKeyCursor.getString(_onDeleteIndex),
                        _foreignKeyCursor.getString(_onUpdateIndex),
                        _columnNames, _referenceColumnNames));
            }
        } finally {
            _foreignKeyCursor.close();
        }

        // Indices created with CREATE INDEX (origin "c"); null when they cannot be read
        HashSet<c.d> _existingIndices = null;
        Cursor _indexCursor = _db.b("PRAGMA index_list(`Box`)");
        try {
            int _nameIndex = _indexCursor.getColumnIndex("name");
            int _originIndex = _indexCursor.getColumnIndex("origin");
            int _uniqueIndex = _indexCursor.getColumnIndex("unique");
            if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
                HashSet<c.d> _indices = new HashSet<c.d>();
                boolean _complete = true;
                while (_indexCursor.moveToNext()) {
                    if (!"c".equals(_indexCursor.getString(_originIndex))) {
                        continue;
                    }
                    c.d _index = c.a(_db, _indexCursor.getString(_nameIndex),
                            _indexCursor.getInt(_uniqueIndex) == 1);
                    // An index that cannot be read drops the whole set, rather than comparing a
                    // partial one.
                    if (_index == null) {
                        _complete = false;
                        break;
                    }
                    _indices.add(_index);
                }
                if (_complete) {
                    _existingIndices = _indices;
                }
            }
        } finally {
            _indexCursor.close();
        }

        final c _existingBox = new c("Box", _existingColumns, _existingForeignKeys, _existingIndices);
        if (!_expectedBox.equals(_existingBox))  {
            return new i.b(false, "Box(com.elrivio.timebox.vo.Box).\n"
                    + " Expected:\n"
                    + _expectedBox
                    + "\n"
                    + " Found:\n"
                    + _existingBox);
        }

        return new i.b(true, null);
    }
}
