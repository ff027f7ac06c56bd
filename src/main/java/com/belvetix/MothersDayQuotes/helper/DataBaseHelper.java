/*
 * Gives access to a prebuilt SQLite database that ships in the app's assets and is copied into the
 * app's database directory on first use. createDatabase has to run before the query methods,
 * because they open the file directly with SQLiteDatabase.openDatabase rather than through the
 * open-helper, and onCreate builds no tables. Most query methods first call openDatabase, which
 * replaces the static handle shared by every instance, then read rows into ItemModel objects. The
 * favourite flag is stored as the text "0" or "1". getNextItemId and getPrevItemId step from one
 * id to its neighbour, optionally among favourites only.
 */
package com.belvetix.MothersDayQuotes.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.belvetix.MothersDayQuotes.interfaces.Extras;
import com.belvetix.MothersDayQuotes.models.ItemModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {
    public static final String DESC = "valentinedesc";
    public static final String ISFAVOURITE = "isfavourite";
    public static final String TABLE_NAME = "valentine";
    public static final String TITLE = "valentinetitle";
    public static final String _ID = "valentineid";
    public static final String DATABASE_NAME = "recipe.db";
    public static final String DATABASE_PATH = "/data/data/com.belvetix.MothersDayQuotes/databases/";
    public static final int DATABASE_VERSION = 1;
    /**
     * Static and shared by all instances. Most query methods reopen it through openDatabase, which
     * closes the previous handle.
     */
    private static SQLiteDatabase db;
    private final Context mContext;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
    }

    /**
     * The asset is copied only when no file exists yet, so an existing file is kept as it is.
     */
    public void createDatabase() {
        if (!checkDataBase()) {
            // getReadableDatabase makes the helper create the databases directory and the file,
            // and close releases that handle before the asset copy overwrites the file.
            getReadableDatabase();
            try {
                close();
                copyDataBase();
            } catch (IOException e) {
                // The IOException is turned into an Error, so ordinary exception handlers are not
                // meant to catch a failed copy.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Checks only that the file exists, not what it contains. The SQLiteException branch returns
     * false.
     */
    private boolean checkDataBase() {
        boolean databasePresent = false;
        try {
            File df = mContext.getDatabasePath(DATABASE_NAME);
            if (df.exists()) {
                return true;
            }
            return databasePresent;
        } catch (SQLiteException e) {
            return databasePresent;
        }
    }

    /**
     * Streams the asset in 1024-byte chunks until read returns a count that is not positive (-1 at
     * end of stream), then flushes and closes both streams.
     */
    public void copyDataBase() throws IOException {
        OutputStream myOutput = new FileOutputStream(mContext.getDatabasePath(DATABASE_NAME));
        InputStream myInput = this.mContext.getAssets().open(DATABASE_NAME);
        byte[] buffer = new byte[1024];
        while (true) {
            int length = myInput.read(buffer);
            if (length > 0) {
                myOutput.write(buffer, 0, length);
            } else {
                myInput.close();
                myOutput.flush();
                myOutput.close();
                return;
            }
        }
    }


    public void db_delete() {
        File file = mContext.getDatabasePath(DATABASE_NAME);
        if (file.exists()) {
            file.delete();
            System.out.println("delete database file.");
        }
    }

    /**
     * Closes the previous handle, then opens a new one.
     */
    public void openDatabase() throws SQLException {
        if (db != null) {
            db.close();
        }
        db = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Closes the shared static handle and also the open-helper's own handle.
     */
    public synchronized void closeDataBase() throws SQLException {
        if (db != null) {
            db.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // When the version goes up, the file is deleted, so the next createDatabase call finds no
        // file and copies the asset again.
        if (newVersion > oldVersion) {
            Log.v("Database Upgrade", "Database version higher than old.");
            db_delete();
        }
    }

    public ArrayList<ItemModel> getAllRecords() {
        openDatabase();


        String query = "SELECT * FROM valentine";
        Cursor c = db.rawQuery(query, null);
        ArrayList<ItemModel> items = new ArrayList<>();
        // With zero rows the loop is skipped, so the result is an empty list, not null.
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    ItemModel model = new ItemModel();
                    model.setId(c.getString(c.getColumnIndex(_ID)));
                    model.setTitle(c.getString(c.getColumnIndex(TITLE)));
                    model.setDescription(c.getString(c.getColumnIndex(DESC)));
                    // Any stored text other than "0" counts as a favourite.
                    model.setFavorite(!c.getString(c.getColumnIndex(ISFAVOURITE)).equals("0"));
                    items.add(model);
                } while (c.moveToNext());
            }
        }
        c.close();
        return items;
    }

    public void updateFavourite(String id, Boolean value) {
        System.out.println("update id:" + id + "\t Val:" + value);
        openDatabase();
        ContentValues values = new ContentValues();
        if (value) {
            values.put(ISFAVOURITE, "1");
        } else {
            values.put(ISFAVOURITE, "0");
        }
        // Writes "1" or "0" to the row whose id matches. If no row matches, nothing changes.
        db.update(TABLE_NAME, values, _ID + " = ?", new String[]{id});

    }

    /**
     * If several rows share the id, each pass overwrites the same model, so the last row wins.
     * With no match the result is an empty ItemModel, not null.
     */
    public ItemModel getRecordUsingid(String id) {
        openDatabase();
        Cursor c = db.query(TABLE_NAME, null, _ID + " = ?", new String[]{id}, null, null, null);
        ItemModel model = new ItemModel();
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    model.setId(c.getString(c.getColumnIndex(_ID)));
                    model.setTitle(c.getString(c.getColumnIndex(TITLE)));
                    model.setDescription(c.getString(c.getColumnIndex(DESC)));
                    model.setFavorite(!c.getString(c.getColumnIndex(ISFAVOURITE)).equals("0"));
                } while (c.moveToNext());
            }
        }
        c.close();
        return model;
    }

    /**
     * Returns 0 when opening or querying fails, because any exception is printed and then
     * swallowed.
     */
    public int getCount() {
        int count = 0;
        try {
            openDatabase();
            String query = "SELECT * FROM valentine";
            Cursor c = db.rawQuery(query, null);
            count = c.getCount();
            c.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public ArrayList<ItemModel> getAllFavouritesRecords() {
        openDatabase();
        // Favourites are matched against the text "1", the same value updateFavourite writes.
        Cursor cursor = db.query(TABLE_NAME, null, ISFAVOURITE + " =? ", new String[]{"1"}, null, null, null);

        ArrayList<ItemModel> items = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ItemModel model = new ItemModel();
                    model.setId(cursor.getString(cursor.getColumnIndex(_ID)));
                    model.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                    model.setDescription(cursor.getString(cursor.getColumnIndex(DESC)));
                    model.setFavorite(!cursor.getString(cursor.getColumnIndex(ISFAVOURITE)).equals("0"));
                    items.add(model);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return items;
    }

    /**
     * Returns the first id the query yields that is above currentId, or 0 when there is none, so 0
     * means "no next item". FAVOURITE_LIST limits the search to favourites, and any other mode
     * searches all rows. Example: ids 1 to 5 with currentId 3 match 4 and 5.
     */
    public int getNextItemId(int favMode, int currentId) {
        String query = "SELECT valentineid FROM valentine WHERE valentineid > " + currentId;

        if (favMode == Extras.FAVOURITE_LIST) {
            query = "SELECT valentineid FROM valentine where isfavourite = 1" + " and valentineid > " + currentId;
        }

        System.out.println("cId:" + currentId + "\t Sid:" + query);
        // Uses the static handle left by the last openDatabase call and opens none itself, so
        // another query method must have run first.
        Cursor c = db.rawQuery(query, null);
        if (c != null) {

            int contentCount = c.getCount();
            if (contentCount > 0) {
                c.moveToFirst();
                String id = c.getString(c.getColumnIndex(_ID));
                int iid = Integer.parseInt(id);
                c.close();
                return iid;

            } else {
                c.close();
                return 0;
            }
        }
        return 0;
    }

    /**
     * Sorting ids in descending order makes the first row the nearest smaller id. Example: ids 1
     * to 5 with currentId 3 yield 2 then 1, so 2 is returned. With no smaller id, 0 is returned.
     */
    public int getPrevItemId(int favMode, int currentId) {
        String query = "SELECT valentineid FROM valentine where valentineid < " + currentId + " order by valentineid desc";

        if (favMode == Extras.FAVOURITE_LIST) {
            query = "SELECT valentineid FROM valentine where isfavourite = 1" + " and valentineid < " + currentId + " order by valentineid desc";
        }

        // This local handle comes from the open-helper and hides the static field for the rest of
        // the method.
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery(query, null);
        if (c != null) {

            int contentCount = c.getCount();
            if (contentCount > 0) {
                c.moveToFirst();
                String id = c.getString(c.getColumnIndex(_ID));
                int iid = Integer.parseInt(id);
                c.close();
                return iid;

            } else {
                c.close();
                return 0;
            }
        }
        return 0;
    }
}
