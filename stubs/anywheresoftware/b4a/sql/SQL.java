// Stand-in for the B4A SQL library: a thin wrapper over android.database.sqlite.SQLiteDatabase.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL {
    private SQLiteDatabase db;

    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE | (createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : 0));
    }

    public boolean IsInitialized() { return db != null && db.isOpen(); }
    public void Close() { if (db != null) db.close(); }
    public void ExecNonQuery(String sql) { db.execSQL(sql); }
    public void ExecNonQuery2(String sql, List args) { db.execSQL(sql, args.getObject().toArray()); }
    public Cursor ExecQuery(String sql) { return db.rawQuery(sql, null); }
    public Cursor ExecQuery2(String sql, String[] args) { return db.rawQuery(sql, args); }

    /** First column of the first row, or null when there is no row. */
    public String ExecQuerySingleResult2(String sql, String[] args) {
        try (Cursor c = db.rawQuery(sql, args)) { return c.moveToFirst() ? c.getString(0) : null; }
    }

    public void BeginTransaction() { db.beginTransaction(); }
    public void TransactionSuccessful() { db.setTransactionSuccessful(); }
    public void EndTransaction() { db.endTransaction(); }

    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public int getRowCount() { return getObject().getCount(); }
        public void setPosition(int row) { getObject().moveToPosition(row); }
        public byte[] GetBlob2(int column) { return getObject().getBlob(column); }
        public String GetString2(int column) { return getObject().getString(column); }
        public void Close() { getObject().close(); }
    }
}
