/*
 * Opens the SQLite database space_game_db at version 1 and, when it is first created, builds
 * score_table with an autoincrement _id and non-null user and score text columns.
 */
package com.raldedor.spacemaniac;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GameDBHelper extends SQLiteOpenHelper {

	public static final int DB_VERSION = 1;
	public static final String DB_NAME = "space_game_db";
	public static final String TABLE_NAME = "score_table";

	public static final String COLUMN_NAME_USER = "user";
	public static final String COLUMN_NAME_SCORE = "score";

	public GameDBHelper(Context ctx) {
		super(ctx, DB_NAME, null, DB_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// "if not exists" lets the statement run harmlessly when the table already exists.
		String sqlQueryToCreateTable = "create table if not exists " + TABLE_NAME + " ("
				+ "_id integer primary key autoincrement, "
				+ COLUMN_NAME_USER +" text not null, " 
				+ COLUMN_NAME_SCORE + " text not null" + ");";
		
        db.execSQL(sqlQueryToCreateTable);
        
	}

	/**
	 * The body is empty, so raising DB_VERSION leaves the existing table and rows unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		
		
	}

}
