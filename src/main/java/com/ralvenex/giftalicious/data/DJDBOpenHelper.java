package com.ralvenex.giftalicious.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database, building it or bringing it up to date through DJDBCreateAndUpgrade.
 */
public class DJDBOpenHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "giftalicious.db";
	// The last version whose steps DJDBCreateAndUpgrade knows.
	private static final int DATABASE_VERSION = 36;

	public DJDBOpenHelper(Context context) {
		// SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored version is
		// below DATABASE_VERSION.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		DJDBCreateAndUpgrade.onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		DJDBCreateAndUpgrade.onUpgrade(db, oldVersion, newVersion);
	}
}
