/*
 * Stores reminders in one SQLite table of four columns through SQLiteOpenHelper, which creates the
 * table on first open. On a version change it drops and recreates the table, so every stored
 * reminder is lost. Each method opens the writable database and runs one statement, and the query
 * methods hand back the open Cursor for the caller to read and close. Dates and times are TEXT, so
 * the >= and < filters compare strings character by character.
 */
package u.tvguidecyprus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "tvguidecyprus.db";

    public static final String Reminders = "reminders";
    public static final String Reminders_COL_1 = "r_id";
    public static final String Reminders_COL_2="r_date";
    public static final String Reminders_COL_3 ="r_time";
    public static final String Reminders_COL_4 = "r_text";

    /**
     * Raising this number makes onUpgrade run on existing installs, which wipes the reminders
     * table.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context){
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // r_id has no primary key or unique constraint, so inserting the same id twice stores two
        // rows and getReminder then returns both.
        db.execSQL("CREATE TABLE " + Reminders + " ("+Reminders_COL_1 + " INTEGER, " +Reminders_COL_2+ " TEXT, "
                +Reminders_COL_3 + " TEXT," +Reminders_COL_4 + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+ Reminders);
        onCreate(db);
    }

    public void insertDataToRemindersTable(int r_id, String r_date, String r_time, String r_text){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(Reminders_COL_1,r_id);
        contentValues.put(Reminders_COL_2,r_date);
        contentValues.put(Reminders_COL_3,r_time);
        contentValues.put(Reminders_COL_4,r_text);
        // insert returns -1 on failure, and that result is not checked here.
        db.insert(Reminders,null,contentValues);
    }

    public void clearData(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(Reminders,null,null);
    }

    public Cursor getReminder(String selectedCur){
        SQLiteDatabase db = this.getWritableDatabase();
        String[] params = new String[]{selectedCur};
        Cursor res = db.rawQuery("SELECT r_date,r_time,r_text FROM "+Reminders+" WHERE r_id = ?",params);
        return res;
    }

    public Cursor getFutureReminder(String selectedCur_date){
        SQLiteDatabase db = this.getWritableDatabase();
        // The comparison is lexical, so "10" sorts before "9". Only fixed-width,
        // most-significant-first date strings order correctly.
        Cursor res = db.rawQuery("SELECT r_id,r_date,r_time,r_text FROM "+Reminders+" where r_date >= ? ",new String[]{selectedCur_date});
        return res;
    }

    public Cursor DeleteReminder(String selectedCur){
        SQLiteDatabase db = this.getWritableDatabase();
        String[] params = new String[]{selectedCur};
        Cursor res = db.rawQuery("DELETE FROM "+Reminders+" WHERE r_id = ?",params);
        return res;
    }

    public Cursor DeletePreviousReminders(String selectedCur_date){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("Delete FROM "+Reminders+" where r_date < ? ",new String[]{selectedCur_date});
        return res;
    }

    /**
     * Covers today's reminders with an earlier time, while DeletePreviousReminders covers earlier
     * dates. Together they target every past reminder.
     */
    public Cursor DeletePreviousRemindersCurDate(String selectedCur_date,String selectedCur_time){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("Delete FROM "+Reminders+" where r_date = ? and r_time < ?",new String[]{selectedCur_date,selectedCur_time});
        return res;
    }

    public Cursor CountReminder(String selectedCur_date){
        SQLiteDatabase db = this.getWritableDatabase();
        // Yields a single row whose one column, reminder_num, holds the count.
        Cursor res = db.rawQuery("SELECT COUNT(*) AS 'reminder_num' FROM "+Reminders+" where r_date >= ? ",new String[]{selectedCur_date});
        return res;
    }
}
