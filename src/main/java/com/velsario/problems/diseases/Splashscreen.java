/*
 * Shows the splash layout with a coloured status bar and starts SplashThread only when the device
 * is online. Offline, it shows a toast and stays on the splash screen.
 */
package com.velsario.problems.diseases;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class Splashscreen extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// setStatusBarColor exists only from Lollipop on, so older versions keep the default
		// status bar colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.setStatusBarColor(android.support.v4.content.ContextCompat.getColor(this,R.color.splash));
		}
		if (!NetworkChecker.isOnline(this)) {
			Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
		} else {
			new SplashThread(this).start();
		}
	}
}
