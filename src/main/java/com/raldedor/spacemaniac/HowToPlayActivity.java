/*
 * Shows a two-page how-to-play screen. The button's current text decides what a tap does: "Next"
 * switches the text and image to the second page and relabels the button "Exit", and any other
 * text closes the activity.
 */
package com.raldedor.spacemaniac;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class HowToPlayActivity extends Activity {

	TextView text;
	ImageView img;
	Button btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_how_to_play);

		text = (TextView) findViewById(R.id.textViewHtp1);
		img = (ImageView) findViewById(R.id.imageViewhtp1);
		btn = (Button) findViewById(R.id.buttonhtp);

		text.setText("Tap the screen to kill aliens. Dont miss more than five aliens");
		img.setImageResource(R.drawable.first);

		btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// This works only if the layout gives the button "Next" as its starting text; any
				// other starting text makes the first tap close the screen.
				if (btn.getText().equals("Next")) {

					text.setText("Tap on the powerups to get different powerups");
					img.setImageResource(R.drawable.second);
					btn.setText("Exit");

				} else {

					finish();

				}

			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.how_to_play, menu);
		return true;
	}

}
