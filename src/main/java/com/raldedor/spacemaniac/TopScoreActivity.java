/*
 * Reads the score table through GameDBHelper when created and shows one user name and score in two
 * TextViews. Placeholder text appears unless the table holds exactly one row. Each time the screen
 * stops, it sets MainActivity's static showflg to true.
 */
package com.raldedor.spacemaniac;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;
import android.widget.TextView;

public class TopScoreActivity extends Activity {

	TextView userName, topScore;
	String user, score;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_top_score);

		// Getting references to the user name and score TextViews
		userName = (TextView) findViewById(R.id.textView1);
		topScore = (TextView) findViewById(R.id.textView2);

		GameDBHelper dbObj = new GameDBHelper(getApplicationContext());

		SQLiteDatabase db = dbObj.getReadableDatabase();
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(GameDBHelper.TABLE_NAME);
		Cursor c = qb.query(db, null, null, null, null, null, null);
		// Puts the cursor on the last row so the getString calls below read it; with a single row
		// that is the only row.
		c.moveToLast();
		// Show the stored score only when exactly one row exists
		if (c != null && c.getCount() > 0 && c.getCount() < 2) {
			user = (c.getString(c.getColumnIndex(GameDBHelper.COLUMN_NAME_USER)));
			score = (c.getString(c.getColumnIndex(GameDBHelper.COLUMN_NAME_SCORE)));
		} else {
			// Used for an empty table and for two or more rows; the two strings read as one
			// message across both views.
			user = "No Game";
			score = "Yet Played";
		}
		// The values are already copied into strings, so the cursor and database can close before
		// the text is set.
		c.close();
		db.close();

		userName.setText(user);
		topScore.setText(score);
	}

	@Override
	protected void onStop() {
		super.onStop();
		MainActivity.showflg = true;
	}

}
