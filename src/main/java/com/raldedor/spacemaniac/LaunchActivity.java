/*
 * Shows a splash layout, then a background thread waits four seconds, finishes the activity and
 * starts MainActivity unless the activity was destroyed first.
 */
package com.raldedor.spacemaniac;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LaunchActivity extends Activity {

	private Thread splashThread;

	/**
	 * volatile makes the write in onDestroy visible to the splash thread.
	 */
	private volatile Boolean flgDestroyed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);

		splashThread = new Thread() {
			@Override
			public void run() {

				try {
					synchronized (this) {
						// The thread waits on its own monitor and continues after 4000 ms unless
						// it is interrupted.
						wait(4000);
					}
				} catch (InterruptedException e) {
					System.out.println("Inside Launch Activity Catch Block");
					// The finally block still runs after this return, so an interrupted wait also
					// finishes the activity and may start the menu.
					return;
				} finally {
					finish();

					// If the user leaves during the splash, onDestroy sets the flag and the menu
					// is not launched.
					if (!flgDestroyed) {
						Intent i = new Intent();
						i.setClass(getApplicationContext(), MainActivity.class);
						startActivity(i);
					}
				}

			}

		};

		splashThread.start();
	}

	@Override
	protected void onDestroy() {
		flgDestroyed = true;
		super.onDestroy();
	}

}
