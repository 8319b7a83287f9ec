package app.box.db;

import android.database.Cursor;

import com.elrivio.timebox.db.AppDatabase_Impl;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;

public class BoxSchemaOpenHelper extends RoomOpenHelper.Delegate {

    /**
     * Owning database object, set once in the constructor and used only by onOpen.
     */
    public final AppDatabase_Impl database;

    /**
     * The version goes to the Room delegate base class, which uses it as this schema's version
     * number.
     */
    public BoxSchemaOpenHelper(AppDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // The backticks let keyword names such as from serve as column names. Because id is the
        // sole INTEGER primary key, it acts as the row id, so inserting a NULL id gets a new id
        // from SQLite.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Box` (`id` INTEGER, `activity` TEXT, `from` TEXT, `to` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the fixed id, so running this again
        // overwrites the stored hash instead of adding a row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8e02b9f882a60a30c21b0069a704a921')");
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Capacity 4 matches the four columns of the Box table.
        HashMap<String, TableInfo.Column> _columnsBox = new HashMap<String, TableInfo.Column>(4);
        // These entries must stay in step with the CREATE TABLE in createAllTables. Only id has a
        // key position (1), and no column is NOT NULL.
        _columnsBox.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsBox.put("activity", new TableInfo.Column("activity", "TEXT", false, 0, null, 1));
        _columnsBox.put("from", new TableInfo.Column("from", "TEXT", false, 0, null, 1));
        _columnsBox.put("to", new TableInfo.Column("to", "TEXT", false, 0, null, 1));

        // Both sets are empty, so the expected table has no foreign keys and no indices.
        final TableInfo _expectedBox = new TableInfo("Box", _columnsBox, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final SupportSQLiteDatabase _db = db;

        // Columns of the table as they exist in the database
        Cursor _columnCursor = _db.query("PRAGMA table_info(`Box`)");
        HashMap<String, TableInfo.Column> _existingColumns = new HashMap<String, TableInfo.Column>();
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
                    // pk is the column's 1-based position in the primary key and 0 otherwise, so
                    // id reads 1 and the other three read 0, matching the expected entries.
                    int _primaryKeyPosition = _columnCursor.getInt(_primaryKeyIndex);
                    String _defaultValue = _columnCursor.getString(_defaultValueIndex);
                    _existingColumns.put(_name, new TableInfo.Column(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2));
                }
            }
        } finally {
            _columnCursor.close();
        }

        // Foreign keys; only the first row (seq 0) of each key is used, its columns are collected from all rows
        HashSet<TableInfo.ForeignKey> _existingForeignKeys = new HashSet<TableInfo.ForeignKey>();
        Cursor _foreignKeyCursor = _db.query("PRAGMA foreign_key_list(`Box`)");
        try {
            int _idIndex = _foreignKeyCursor.getColumnIndex("id");
            int _seqIndex = _foreignKeyCursor.getColumnIndex("seq");
            int _tableIndex = _foreignKeyCursor.getColumnIndex("table");
            int _onDeleteIndex = _foreignKeyCursor.getColumnIndex("on_delete");
            int _onUpdateIndex = _foreignKeyCursor.getColumnIndex("on_update");
            // This helper walks the whole cursor, so the loop below seeks each row with
            // moveToPosition instead of relying on the cursor's current position.
            List<Object[]> _references = readForeignKeyReferences(_foreignKeyCursor);
            int _count = _foreignKeyCursor.getCount();
            for (int _position = 0; _position < _count; _position++) {
                _foreignKeyCursor.moveToPosition(_position);
                // A key over N columns yields N rows, with seq 0 to N-1. Skipping rows with
                // non-zero seq makes each key produce exactly one ForeignKey.
                if (_foreignKeyCursor.getInt(_seqIndex) != 0) {
                    continue;
                }
                int _id = _foreignKeyCursor.getInt(_idIndex);
                ArrayList<String> _columnNames = new ArrayList<String>();
                ArrayList<String> _referenceColumnNames = new ArrayList<String>();
                // Example: key 0 with rows seq 0 (a to x) and seq 1 (b to y) gives columns [a, b]
                // and references [x, y], in seq order because the list is sorted.
                for (Object[] _reference : _references) {
                    if ((int) _reference[0] == _id) {
                        _columnNames.add((String) _reference[2]);
                        _referenceColumnNames.add((String) _reference[3]);
                    }
                }
                _existingForeignKeys.add(new TableInfo.ForeignKey(_foreignKeyCursor.getString(_tableIndex),
                        _foreignKeyCursor.getString(_onDeleteIndex),
                        _foreignKeyCursor.getString(_onUpdateIndex),
                        _columnNames, _referenceColumnNames));
            }
        } finally {
            _foreignKeyCursor.close();
        }

        // Indices created with CREATE INDEX (origin "c"); null when they cannot be read
        HashSet<TableInfo.Index> _existingIndices = null;
        Cursor _indexCursor = _db.query("PRAGMA index_list(`Box`)");
        try {
            int _nameIndex = _indexCursor.getColumnIndex("name");
            int _originIndex = _indexCursor.getColumnIndex("origin");
            int _uniqueIndex = _indexCursor.getColumnIndex("unique");
            if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
                HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>();
                boolean _complete = true;
                while (_indexCursor.moveToNext()) {
                    // Indices that SQLite creates for UNIQUE or PRIMARY KEY constraints have other
                    // origins and are skipped.
                    if (!"c".equals(_indexCursor.getString(_originIndex))) {
                        continue;
                    }
                    TableInfo.Index _index = readIndex(_db, _indexCursor.getString(_nameIndex),
                            _indexCursor.getInt(_uniqueIndex) == 1);
                    // A single unreadable index drops the whole set, leaving _existingIndices null
                    // rather than partly filled.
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

        final TableInfo _existingBox = new TableInfo("Box", _existingColumns, _existingForeignKeys, _existingIndices);
        // The failure message holds both the expected and the found table descriptions so a
        // mismatch can be read side by side.
        if (!_expectedBox.equals(_existingBox))  {
            return new RoomOpenHelper.ValidationResult(false, "Box(com.elrivio.timebox.vo.Box).\n"
                    + " Expected:\n"
                    + _expectedBox
                    + "\n"
                    + " Found:\n"
                    + _existingBox);
        }

        return new RoomOpenHelper.ValidationResult(true, null);
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Only Box is dropped, and room_master_table stays in place.
        db.execSQL("DROP TABLE IF EXISTS `Box`");
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    protected void onOpen(SupportSQLiteDatabase db) {
        // Runs every time the database is opened, after creation or validation.
        database.onDatabaseOpened(db);
    }

    /**
     * Rows of PRAGMA foreign_key_list as {id, seq, from, to}, ordered by key id and then by seq.
     */
    private static List<Object[]> readForeignKeyReferences(Cursor cursor) {
        int idIndex = cursor.getColumnIndex("id");
        int seqIndex = cursor.getColumnIndex("seq");
        int fromIndex = cursor.getColumnIndex("from");
        int toIndex = cursor.getColumnIndex("to");
        List<Object[]> references = new ArrayList<Object[]>();
        // Reads every row of the cursor, leaving it on the last row.
        for (int position = 0; position < cursor.getCount(); position++) {
            cursor.moveToPosition(position);
            references.add(new Object[] {cursor.getInt(idIndex), cursor.getInt(seqIndex),
                    cursor.getString(fromIndex), cursor.getString(toIndex)});
        }
        // Sorts by key id and then by seq. Rows (1,0), (0,1), (0,0) become (0,0), (0,1), (1,0).
        Collections.sort(references, (x, y) -> (int) x[0] != (int) y[0] ? Integer.compare((int) x[0], (int) y[0])
                : Integer.compare((int) x[1], (int) y[1]));
        return references;
    }

    /**
     * The index's columns in key order, or null when PRAGMA index_xinfo cannot be read.
     */
    private static TableInfo.Index readIndex(SupportSQLiteDatabase db, String name, boolean unique) {
        Cursor cursor = db.query("PRAGMA index_xinfo(`" + name + "`)");
        try {
            int seqnoIndex = cursor.getColumnIndex("seqno");
            int cidIndex = cursor.getColumnIndex("cid");
            int nameIndex = cursor.getColumnIndex("name");
            if (seqnoIndex == -1 || cidIndex == -1 || nameIndex == -1) {
                return null;
            }
            // Keying by seqno puts columns in key order whatever order the rows come in, because
            // TreeMap iterates keys in ascending order.
            TreeMap<Integer, String> columns = new TreeMap<Integer, String>();
            while (cursor.moveToNext()) {
                // rows with a negative cid belong to the row id, not to the key
                if (cursor.getInt(cidIndex) >= 0) {
                    columns.put(cursor.getInt(seqnoIndex), cursor.getString(nameIndex));
                }
            }
            // values() follows ascending seqno, so a key over (b, a) stays [b, a].
            return new TableInfo.Index(name, unique, new ArrayList<String>(columns.values()));
        } finally {
            cursor.close();
        }
    }
}
