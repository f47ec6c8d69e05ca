/*
 * Shows the credits layout. Pressing the B button sets MainActivity.switchActStayInGame and starts
 * MainActivity.mainact; the activity finishes itself whenever it stops.
 */
package com.teltevia.pfhonge;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

public class Credits extends Activity {
	boolean pressA = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pressA = false;
		setTitle(R.string.credittitle);
		setContentView(R.layout.thecredits);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press first clears both flags, and true is returned for all keys, so none
		// reach the default handling.
		pressA = false;
		MainActivity.switchActStayInGame = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BUTTON_B :
				pressA = true;
				MainActivity.switchActStayInGame = true;
				startActivity(MainActivity.mainact);
				break;
			default :
			break;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
		// Finalization runs only when the screen was not left with B.
		if (pressA == false)
			System.runFinalization();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the main-menu drawing thread, if one is stopped, whenever this screen comes
		// back.
		DrawMain.resume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();

		finish();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		MainActivity.switchActStayInGame = false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
}
