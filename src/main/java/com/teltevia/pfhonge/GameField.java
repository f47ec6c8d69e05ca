/*
 * Activity that hosts one match and owns the static game state read by DrawView's loop thread.
 * onCreate resets the flags, derives the field bounds from the display, builds the paddles,
 * blocks, ball and sounds, and then installs a DrawView, whose constructor starts the loop. Key
 * and right-stick input goes to player slots by controller number: the starting controller is slot
 * 0, the first other controller seen is latched as slot 1, and any other controller is slot 2.
 * onResume restarts the loop, onPause sets the paused flag, and onStop stops the loop and finishes
 * the activity.
 */
package com.teltevia.pfhonge;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import java.util.HashMap;

import tv.ouya.console.api.OuyaController;

public class GameField extends Activity 
{  
	/**
	 * Field bounds covering the inner 80% of the display, set in onCreate before any blocks or
	 * views are built.
	 */
	public static float topTV;
	public static float bottomTV;
	public static float leftTV; 
	public static float rightTV;
	public static int heightTV, widthTV;

	public static boolean ballMotion = false;
	
	/**
	 * Eighteen blocks per side, filled by createBlocks as three columns of six rows.
	 */
	public static Block[] redBlocks = new Block[18];
	public static Block[] blueBlocks = new Block[18];
	
	public static Ball theBall;
	/**
	 * Four paddle slots; the input handlers index 0, 1 and 2, and the loop only draws 0 and 1.
	 */
	public static paddle[] Players;
	public static boolean redWins = false;
	public static boolean blueWins = false;

	/**
	 * Maps the keys 1, 2 and 3 to the ids returned by SoundPool.load.
	 */
	HashMap<Integer, Integer> soundPoolMap;

	public static boolean paused = false;
	public static boolean gameOver = false;
	static SoundPool soundPool = null;

    /**
     * Latest right-stick values per player, written on the UI thread by onGenericMotionEvent and
     * read by the loop thread on every unpaused iteration.
     */
    static float RS_Y0 = 0, RS_X0 = 0, RS_Y1 = 0, RS_X1 = 0;
	boolean secondControllerSet = false;
	/**
	 * Controller number of the second player. It starts at 5 until the first controller other than
	 * the starting one sends input. secondControllerSet then latches it.
	 */
	static int secondControllerNum;
	/**
	 * Set when button A leaves for the main activity; onDestroy then skips runFinalization.
	 */
	boolean pressA = false;

	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    
	    pressA = false;
	    
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
		secondControllerSet = false;
		secondControllerNum = 5;
		
		paused = false;
		gameOver = false;
		ballMotion = false;
		redWins = false;
		blueWins = false;
		
    	//display metrics
    	DisplayMetrics metrics = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	
    	// The division is on ints before the float assignment, so a height of 1085 gives topTV
    	// 108, not 108.5.
    	topTV = metrics.heightPixels/10;
        bottomTV = metrics.heightPixels*.9f;
        leftTV = metrics.widthPixels/10;
        rightTV = metrics.widthPixels*.9f;
        
        heightTV = metrics.heightPixels;
        widthTV = metrics.widthPixels;
		
        
        // numOfPlayers must be 1 or 2; any other value leaves every slot null, and the DrawView
        // constructor then fails on Players[0].
        Players = new paddle[4];
		
    	//switch statement for the number of players
		switch (MainActivity.numOfPlayers)
		{
		case 1: 
			Players[0] = new paddle(1);
			Players[1] = new paddle(5);
			Players[2] = new paddle(5);
			Players[3] = new paddle(5);
			break;
		case 2:
			Players[0] = new paddle(1);
			Players[1] = new paddle(2);
			Players[2] = new paddle(5);
			Players[3] = new paddle(5);
			break;
		}
				
		//create the blocks
		createBlocks();
			
		
		//create the ball
		theBall = new Ball();
		
		// Create a soundpool
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<Integer, Integer>();
		int id = soundPool.load(this, R.raw.snap, 1);
		soundPoolMap.put(1, id);//load the first sound
		id = soundPool.load(this, R.raw.clap, 1);
		soundPoolMap.put(2, id);//load the second sound
		id = soundPool.load(this, R.raw.bell, 1);
		soundPoolMap.put(3, id);//load the third sound
		
		// The controller API is initialised before DrawView is created, because the view's thread
		// queries button data as soon as it starts.
		OuyaController.init(this);
		OuyaController.showCursor(false);
	    // Kept last, because this constructor starts the loop thread, which reads all the state
	    // set above.
	    this.setContentView(new DrawView(this));

    }	

	//HANDLE INPUT
		public boolean onKeyDown(int keyCode, KeyEvent event) 
		{        
			// Returning false for unhandled keys lets the default key handling run.
			boolean handled = false;
			int playerController = OuyaController.getPlayerNumByDeviceId(event.getDeviceId());
		
			pressA = false;
			
			// Latches the first controller other than the starting one as player two. For example,
			// with controlNumStart 0, a first press from controller 2 fixes slot 1 to controller
			// 2, and controller 3 then maps to slot 2.
			if (!secondControllerSet && playerController != MainActivity.controlNumStart)
			{
				secondControllerNum = playerController;
				secondControllerSet = true;
			}
		
			int playerSlot = 2;

			if (playerController == MainActivity.controlNumStart)
			{
				playerSlot = 0;
			}
			
			else if (playerController == secondControllerNum)
			{
				playerSlot = 1;
			}
			
		   switch(keyCode)
		   {
		   	case OuyaController.BUTTON_A:
		   		// A acts only while paused or after game over: it stops the loop (blocking until
		   		// it exits), marks the exit and returns to the main activity.
		   		if (paused || gameOver)
		   		{
		   			DrawView.pause();
		     		pressA = true;
		   			MainActivity.switchActStayInGame = true;
	        		startActivity(MainActivity.mainact);
	        		handled = true;
		   		}
		   		
		   		break;
		   	// Y toggles the pause for every controller, whatever its slot.
		   	case OuyaController.BUTTON_Y:
		   		handled = true;
				if (paused)
				{
					paused = false;
				}
				else
				{
					paused = true;
				}
		   		break;
		   	// R1 down and R1 up call startPowerTap and endPowerTap on the same slot; both are
		   	// ignored while paused.
		   	case OuyaController.BUTTON_R1:
		   		if (paused == false)
				{
					Players[playerSlot].startPowerTap();
		   			handled = true;
				}
		   		break;
		   	default:
		   		break;
		   }
		   return (handled);
		}
		
		public boolean onKeyUp(int keyCode, KeyEvent event) 
		{        
			boolean handled = false;
			
			// Slot mapping only: this handler never latches the second controller, which relies on
			// onKeyDown or onGenericMotionEvent having done so.
			int playerController = OuyaController.getPlayerNumByDeviceId(event.getDeviceId());
			int playerSlot = 2;
			
			if (playerController == MainActivity.controlNumStart)
			{
				playerSlot = 0;
			}
			
			else if (playerController == secondControllerNum)
			{
				playerSlot = 1;
			}
			
		    switch(keyCode)
		    {
		   		case OuyaController.BUTTON_R1:
		   			if (paused == false)
					{
		   				Players[playerSlot].endPowerTap();
					    handled = true;
					}
		   			break;
		   		default:		
		    }
		   return (handled);
	}	
		
		public boolean onGenericMotionEvent(MotionEvent event) 
		{   	
			//moving the paddle
			int playerController = OuyaController.getPlayerNumByDeviceId(event.getDeviceId());
			
			// Latching happens after the slot-0 check, so a new controller's very first motion
			// event already moves slot 1. Every event is consumed, because the method returns
			// true.
			if (paused == false){
				if (playerController == MainActivity.controlNumStart)
				{
			    	RS_X0 = event.getAxisValue(OuyaController.AXIS_RS_X);
			    	RS_Y0 = event.getAxisValue(OuyaController.AXIS_RS_Y);
				}
				
				if (!secondControllerSet && playerController != MainActivity.controlNumStart)
				{
					secondControllerNum = playerController;
					secondControllerSet = true;
				}
				
				if (playerController == secondControllerNum)
				{
					RS_X1 = event.getAxisValue(OuyaController.AXIS_RS_X);
			    	RS_Y1 = event.getAxisValue(OuyaController.AXIS_RS_Y);
				}
			}			 
		
			return true;
		}
		
		/**
		 * Builds three columns of six rows per side. On a 1920×1080 display, blockWidth =
		 * 1536/18/2 ≈ 42.67 and blockHeight = 864/6 = 144. Red column 1 spans x 192 to 234.67, and
		 * blue columns are offset from rightTV so that column 3 ends exactly at 1728.
		 */
		public void createBlocks()
		{
			float blockWidth = 0;
			float blockHeight = 0;
			boolean speed = false;
		    blockWidth = ((rightTV-leftTV)/18)/2;
		    blockHeight = ((bottomTV-topTV)/6);
		
		    float blockColumn = 1;
		    float blockRow = 1;
		    // No increment is needed here, because one pass of the inner loops fills all 18
		    // indices.
		    for (int no = 0; no < redBlocks.length; )
		    {       
		        while (blockColumn <= 3 )
		        {
		        	while (blockRow <= 6)
		        	{
		        		//Red side
		        		redBlocks[no] = new Block(leftTV + (blockColumn-1)*blockWidth, topTV + (blockRow-1)*blockHeight, leftTV + (blockColumn)*blockWidth, topTV + (blockRow)*blockHeight, speed);
		                
		                // Toggling between the red and blue block gives the two sides opposite
		                // flags at each position. Red's flags in column 1 run false, true, false,
		                // true, false, true.
		                if (speed == false)
		                {
		                    speed = true;
		                }
		                else
		                {
		                    speed = false;
		                }
		        		
		                //Blue side
		                blueBlocks[no] = new Block (rightTV-(4)*blockWidth + (blockColumn)*blockWidth, topTV + (blockRow-1)*blockHeight, rightTV-(3)*blockWidth + (blockColumn)*blockWidth, topTV + (blockRow)*blockHeight, speed);
	                    no++;
	                    
		                blockRow++;
		        	}
	                // Six toggles per column return the flag to its starting value, so this extra
	                // toggle makes each column start opposite the previous one, producing a
	                // checkerboard.
	                if (speed == false)
	                {
	                    speed = true;
	                }
	                else
	                {
	                    speed = false;
	                }
	                
	                blockRow = 1;
		        	blockColumn++;
		        }
	            
		    }
		}
			   
	    @Override
	    public void onPause() 
		{
			super.onPause();
			// Sets the paused flag so the loop shows the pause screen when the activity comes
			// back.
			paused = true;			
		}
	    
	    public static void playSound(int i)
	    {
	    	// Plays at full volume on both channels, priority 1, with no loop and normal rate.
	    	soundPool.play(i, 1, 1, 1, 0, 1);
	    }
	    
	    @Override
	    protected void onDestroy() 
	    {
	   	 	super.onDestroy();
	   	 	soundPool.release();
	   	 	finish();
	   	 	if (!pressA)
	   	 	{
	   	 		// Runs only when the activity ends without button A having sent the player to the
	   	 		// main activity.
	   	 		System.runFinalization();
	   	 	}
	    }
	    
		public void onResume() 
		{
			super.onResume();
			DrawView.resume();
		}
		
	    @Override
	    protected void onStop() 
	    {
	   		super.onStop();
	   		// pause() blocks until the loop thread ends; finishing the activity afterwards means
	   		// leaving the screen ends the match.
	   		DrawView.pause();
	   		finish();
	    }
	    
	    public void main(){}

}
