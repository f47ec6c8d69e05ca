/*
 * Shows the options layout under its title string. Pressing A sets
 * MainActivity.switchActStayInGame and starts the main activity, and onStart clears that flag when
 * this screen appears. Stopping the screen finishes it, and pressA decides in onDestroy whether
 * finalization is forced.
 */
package com.teltevia.pfhonge;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import tv.ouya.console.api.OuyaController;

public class other extends Activity {
			boolean pressA = false;	// set when A returns to the main activity
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pressA = false;
		setTitle(R.string.optitle);	//set the title
		setContentView(R.layout.op);
	}
	
	public boolean onKeyDown (int keyCode, KeyEvent event){
    	pressA = false;
    	switch(keyCode) {
    		case OuyaController.BUTTON_A: 
    			pressA = true;
    			MainActivity.switchActStayInGame = true;
    			startActivity(MainActivity.mainact);
            	break;
            
        }
    	// Every key is reported as handled, so the default key-down handling never runs here.
    	return true;
    }
	
	
	 protected void onDestroy(){
	    	super.onDestroy();
	    	finish();
	    	if(!pressA){
	    		System.runFinalization();
	    	}
	    	
	    }
	  @Override
	protected void onResume() {
		super.onResume();
		
		DrawMain.resume();
		

	    }
	    
	    @Override
		protected void onStop() {
			super.onStop();
			finish();
		
		}
	    
	    @Override
	    protected void onStart(){
	    	super.onStart();
	    	MainActivity.switchActStayInGame = false;
	    }
	    
	    protected void onPause(){
	    	super.onPause();
	    }
}
