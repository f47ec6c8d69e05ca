/*
 * Activity that shows the instructions layout. Button A sets MainActivity.switchActStayInGame and
 * starts the main activity, and onStart clears that flag again on every start. Every key is
 * reported as handled.
 */
package com.teltevia.pfhonge;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import tv.ouya.console.api.OuyaController;

public class Instructions extends Activity {
	boolean pressA = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{ 
		super.onCreate(savedInstanceState);
		
		 pressA = false;
		 
		 setTitle(R.string.instructiontitle);
		setContentView(R.layout.instructions);
		
	}

	//HANDLE INPUT
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{        
		pressA = false;
		
	   switch(keyCode)
	   {
	   case OuyaController.BUTTON_A:
			// The flag is set before starting the main activity, so it is already in place when
			// that activity starts.
			MainActivity.switchActStayInGame = true;
			startActivity(MainActivity.mainact);
			pressA = true;
	   }
	   return true;
	}

	@Override
	protected void onDestroy() 
	{
   	 	super.onDestroy();
   	  	finish();
   	  	// Skips runFinalization when the activity was left with button A.
   	  	if (!pressA)
	   	 	{
	   	 		System.runFinalization();
	   	 	}
	}
	
    @Override
    protected void onResume() 
    {
   		super.onResume();
   		DrawMain.resume();
    }
   
    @Override
    protected void onStop() 
    {
   		super.onStop();
   		finish();
    }

    @Override
	protected void onStart()
    {
    	super.onStart();
    	// Clears the flag that button A sets, so it only holds between pressing A and the next
    	// start of this activity.
    	MainActivity.switchActStayInGame = false;
    }

   	protected void onPause()
   		{
    		super.onPause();
   		}
}
