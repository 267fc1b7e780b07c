/*
 * Stores user rows in one SQLite table, UserTable, through an SQLiteOpenHelper that creates the
 * table on first open and drops and rebuilds it on a version change. open() must be called before
 * any insert, delete or query, because they all use the db handle that open() sets. close()
 * releases the helper's database.
 */
package com.evvavik.evvavik.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class DBAdapter {
	private static final String TAG = "DBAdapter";

	private static final String DATABASE_NAME = "InstaReport.com.evvavik.evvavik.db";
	private static final int DATABASE_VERSION = 1;

	private static final String Table_User="create table UserTable (id integer primary key autoincrement, InstaID TEXT, InstaName TEXT, FullName TEXT, InstaImage TEXT, PWD TEXT);";

	private DatabaseHelper DBHelper;

	/**
	 * Static, so every DBAdapter shares the handle from the most recent open(); it is null until
	 * open() runs.
	 */
	private static SQLiteDatabase db;

	public DBAdapter(Context ctx)
	{
		DBHelper = new DatabaseHelper(ctx);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper
	{
		DatabaseHelper(Context context)
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			db.execSQL(Table_User);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			Log.w(TAG, "Upgrading database from version " + oldVersion
					+ " to "
					+ newVersion + ", which will destroy all old data");
			// Any version change discards every stored row: the table is dropped before onCreate
			// rebuilds it empty.
			db.execSQL("DROP TABLE IF EXISTS UserTable");

			onCreate(db);
		}
	}

	public void open() throws SQLException
	{
		db = DBHelper.getWritableDatabase();
	}

	public void close()
	{
		DBHelper.close();
	}

	public void insertUserData(String instaID,String instaName,String fullName,String image,String pwd)
	{

		ContentValues ctv = new ContentValues();

		try {

			ctv.put("InstaID",instaID);
			ctv.put("InstaName",instaName);
			ctv.put("FullName",fullName);
			ctv.put("InstaImage",image);
			ctv.put("PWD",hashPassword(pwd));

		}catch (Exception e) {
			e.printStackTrace();
		}
		// The insert runs after the try block whatever its outcome, so if hashPassword throws, the
		// row is still inserted with PWD left unset.
		db.insert("UserTable",null, ctv);
	}

	// Only a salted PBKDF2 hash of the password is stored ("salt:hash", Base64), never the password.
	private static String hashPassword(String pwd) throws GeneralSecurityException {
		byte[] salt = new byte[16];
		// A new random salt on each call means the same password stored twice gives two different
		// strings, so a stored value can only be checked by re-deriving with its own salt.
		new SecureRandom().nextBytes(salt);
		byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
				.generateSecret(new PBEKeySpec(pwd.toCharArray(), salt, 10000, 256)).getEncoded();
		return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
	}

	public void deleteAllData() {

		String query = "delete from UserTable";
		db.execSQL(query);
	}

	public void deleteUser(String instaID ) {
		String query = "DELETE FROM " + "UserTable" + " WHERE " + "InstaID" + "= ?";
		// instaID is bound as a parameter rather than joined into the SQL text; String.valueOf
		// turns a null id into the text "null".
		db.execSQL(query, new Object[]{String.valueOf(instaID)});
	}


	public Cursor getAllUser() throws SQLException
	{
		// The caller owns the returned cursor and must close it.
		return db.rawQuery("SELECT * FROM UserTable", null);
	}

	public Cursor getSingleUser(String instaID) {
		String query = "SELECT * FROM " + "UserTable"  + " WHERE " + "InstaID" + "= ?";
		return db.rawQuery(query, new String[]{String.valueOf(instaID)});
	}


	public boolean isUserExist(String instaID) {
		String query = "SELECT * FROM " + "UserTable"  + " WHERE " + "InstaID" + "= ?";
		Cursor c = db.rawQuery(query, new String[]{String.valueOf(instaID)});
		
		try {
			// True when at least one row matches; the finally block closes the cursor on both
			// paths.
			if (c.moveToFirst())  {
				return true;
			} else {
				return false;
			}
		} finally {
			c.close();
		}
	}

}
