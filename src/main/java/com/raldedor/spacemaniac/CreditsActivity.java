/*
 * Shows the credits screen by setting the activity_credits layout as the activity's content.
 */
package com.raldedor.spacemaniac;

import android.app.Activity;
import android.os.Bundle;

public class CreditsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credits);
	}

}
