/*
 * Wraps the spots table for the screens: open() obtains a writable database from MySQLiteHelper,
 * the query methods run against it, and close() closes the helper. Callers must call open() before
 * createSpot, deleteSpot, getAllSpots or getSpot, since database is assigned only there.
 * cursorToSpot turns a row into a Spot by column position, which relies on allColumns and the
 * table's create order listing columns the same way.
 */
package wit.edu.skaterate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SpotsDataSource {

    private SQLiteDatabase database;
    private MySQLiteHelper dbHelper;
    /**
     * The order here fixes the indexes cursorToSpot reads: 0 id, 1 title, through 8 picture path.
     */
    private String[] allColumns = {MySQLiteHelper.COLUMN_ID,
            MySQLiteHelper.COLUMN_TITLE, MySQLiteHelper.COLUMN_DESC,
            MySQLiteHelper.COLUMN_TYPE, MySQLiteHelper.COLUMN_SECURITY,
            MySQLiteHelper.COLUMN_RATING, MySQLiteHelper.COLUMN_LATITUDE,
            MySQLiteHelper.COLUMN_LONGITUDE, MySQLiteHelper.COLUMN_PICTURE_PATH};

    public SpotsDataSource(Context context) {
        dbHelper = new MySQLiteHelper(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    //Create a spot and return spot object
    public Spot createSpot(Spot spot) {
        ContentValues values = new ContentValues();
        values.put(MySQLiteHelper.COLUMN_TITLE, spot.getTitle());
        values.put(MySQLiteHelper.COLUMN_DESC, spot.getDesc());
        values.put(MySQLiteHelper.COLUMN_TYPE, spot.getType());
        values.put(MySQLiteHelper.COLUMN_SECURITY, spot.getSecurity());
        values.put(MySQLiteHelper.COLUMN_RATING, spot.getRating() + "");
        // Latitude and longitude are doubles, but the columns are declared text, so SQLite stores
        // their text form; cursorToSpot parses them back.
        values.put(MySQLiteHelper.COLUMN_LATITUDE, spot.getLatitude());
        values.put(MySQLiteHelper.COLUMN_LONGITUDE, spot.getLongitude());
        values.put(MySQLiteHelper.COLUMN_PICTURE_PATH, spot.getPicture_path());
        long insertId = database.insert(MySQLiteHelper.TABLE_SPOTS, null,
                values);
        // Reads the new row back by its generated id so the caller gets the stored values together
        // with the id.
        Cursor cursor = database.query(MySQLiteHelper.TABLE_SPOTS, allColumns,
                MySQLiteHelper.COLUMN_ID + " = " + insertId, null, null, null,
                null);
        cursor.moveToFirst();

        Spot newSpot = cursorToSpot(cursor);

        cursor.close();

        return newSpot;
    }

    //Delete a spot record by passing in a spot object
    public void deleteSpot(Spot spot) {
        long id = spot.getId();
        // Deletes by id only; the other fields of the passed Spot are not used.
        database.delete(MySQLiteHelper.TABLE_SPOTS, MySQLiteHelper.COLUMN_ID
                + " = " + id, null);
    }

    //Get all spot objects in the database and return a list of spots
    public List<Spot> getAllSpots() {
        List<Spot> spots = new ArrayList<Spot>();
        Cursor cursor = database.query(MySQLiteHelper.TABLE_SPOTS, allColumns,
                null, null, null, null, null);

        // On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Spot spot = cursorToSpot(cursor);
            spots.add(spot);
            cursor.moveToNext();
        }
        // Make sure to close the cursor
        cursor.close();
        return spots;
    }

    //Get a spot record in the database that matches the spotId value passed in and return a spot object
    public Spot getSpot(long spotId) {
        Spot s = new Spot();
        // SELECT * returns columns in table order, which matches the positions cursorToSpot
        // expects.
        Cursor cursor = database.rawQuery("SELECT * FROM " + MySQLiteHelper.TABLE_SPOTS + " WHERE " + MySQLiteHelper.COLUMN_ID + " = " + spotId, null);
        // With no matching row the blank Spot created above is returned instead of null.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            s = cursorToSpot(cursor);
        }
        cursor.close();

        return s;
    }

    //Build a spot object by passing in a database cursor object
    private Spot cursorToSpot(Cursor cursor) {
        Spot spot = new Spot();
        spot.setId(cursor.getLong(0));
        spot.setTitle(cursor.getString(1));
        spot.setDesc(cursor.getString(2));
        spot.setType(cursor.getString(3));
        spot.setSecurity(cursor.getString(4));
        spot.setRating(cursor.getString(5));
        // The text stored for the coordinate is parsed back to a double, e.g. "42.3361" becomes
        // 42.3361.
        spot.setLatitude(Double.parseDouble(cursor.getString(6)));
        spot.setLongitude(Double.parseDouble(cursor.getString(7)));
        spot.setPicture_path(cursor.getString(8));

        return spot;
    }
}
