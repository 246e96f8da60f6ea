package de.renmeno.camping24.voting;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local store of place ratings in its own database file (not adac.sqlite, which the app may
 * delete and copy again): table bewertung, one row per rating of a place (evaid).
 */
public class VotingDBAdapter {
    static final String DB_NAME = "voting.sqlite";
    private static final int DB_VERSION = 1;

    private final VotingDBHelper mDbHelper;
    private SQLiteDatabase mDb;

    public VotingDBAdapter(Context context) {
        mDbHelper = new VotingDBHelper(context);
    }

    /**
     * Opens the database, creating the empty file on first use. Does nothing if it is open.
     */
    public void open() throws SQLException {
        if (mDb != null && mDb.isOpen())
            return;
        mDb = mDbHelper.getWritableDatabase();
    }

    public void close() {
        mDbHelper.close();
        mDb = null;
    }

    /**
     * Average and number of the ratings of a place; 0 and 0 when it has none.
     */
    public BewertungVO getDurchschnittsBewertung(String evaid) {
        Cursor cursor = mDb.rawQuery("SELECT IFNULL(AVG(wert), 0), COUNT(*) FROM bewertung WHERE evaid=?", new String[] { evaid });
        try {
            cursor.moveToFirst();
            return new BewertungVO(cursor.getDouble(0), cursor.getInt(1));
        } finally {
            cursor.close();
        }
    }

    private static final class VotingDBHelper extends SQLiteOpenHelper {
        VotingDBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS bewertung (_id INTEGER PRIMARY KEY, evaid TEXT NOT NULL, wert REAL NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
