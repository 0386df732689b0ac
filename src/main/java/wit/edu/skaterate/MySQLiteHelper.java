/*
 * Defines and creates the one SQLite table that SpotsDataSource reads and writes, with table and
 * column names shared as constants. The open helper creates the table on the first open of
 * spotsdb.db. When DATABASE_VERSION rises it drops and recreates the table, discarding the stored
 * rows.
 */
package wit.edu.skaterate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteHelper extends SQLiteOpenHelper {

    public static final String TABLE_SPOTS = "spotsdb";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_DESC = "desc";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_SECURITY = "security";
    public static final String COLUMN_RATING = "rating";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONGITUDE = "longitude";
    /**
     * Every column except id is declared text, so latitude, longitude and rating are stored as
     * text and parsed back by SpotsDataSource.
     */
    public static final String COLUMN_PICTURE_PATH = "picture_path";

    private static final String DATABASE_NAME = "spotsdb.db";
    /**
     * Raising this runs onUpgrade on existing installs, which deletes all saved spots.
     */
    private static final int DATABASE_VERSION = 1;

    // Database creation sql statement
    private static final String DATABASE_CREATE = "create table "
            + TABLE_SPOTS + "(" + COLUMN_ID
            + " integer primary key autoincrement, " + COLUMN_TITLE
            + " text not null, " + COLUMN_DESC + " text not null, "
            + COLUMN_TYPE + " text not null, " + COLUMN_SECURITY
            + " text not null, " + COLUMN_RATING + " text not null, "
            + COLUMN_LATITUDE + " text not null, " + COLUMN_LONGITUDE
            + " text not null, " + COLUMN_PICTURE_PATH + " text not null);";

    public MySQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table with all its rows before recreating it empty; nothing is migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SPOTS);
        onCreate(db);
    }

}
