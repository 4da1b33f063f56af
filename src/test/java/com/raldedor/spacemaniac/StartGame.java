package com.raldedor.spacemaniac;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start (mvn -q test -Dtest=StartGame): does the launcher's part with Robolectric as the
 * Android host. It starts the manifest's MAIN/LAUNCHER activity in landscape, lets the splash's
 * 4 seconds pass, opens the screen the splash starts and prints it: the activity's name and the
 * label of each control.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class StartGame {

	@Test
	public void start() throws Exception {
		// A device knows what its media are; Robolectric's media player is told here.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// The first activity that answers MAIN/LAUNCHER; get(0) throws if the manifest declares
		// none.
		ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
		// The resolved intent names no component, so it is pointed at the found class before the
		// activity is built.
		launcher.setClassName(app, info.activityInfo.name);
		open(launcher);
		Thread.sleep(4500);
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity gives null if the splash started nothing, and open needs a
		// component.
		Activity screen = open(shadowOf(app).getNextStartedActivity());
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
	}

	private Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private void print(View view) {
		// Buttons are printed and not descended into; a ToggleButton is a Button too. Every
		// printed button needs an id, or getResourceEntryName throws.
		if (view instanceof Button) {
			System.out.println("  " + view.getResources().getResourceEntryName(view.getId())
					+ ": " + ((Button) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
