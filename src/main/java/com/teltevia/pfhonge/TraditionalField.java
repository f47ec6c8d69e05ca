/*
 * Runs the game screen. onCreate resets the shared static state and takes the inner 80 percent of
 * the display as the play area. It then builds four paddles and the ball, loads three sounds,
 * starts the controller API and installs TradDrawView. The paddles read the static bounds, so
 * those bounds are set first. The input handlers map each controller to a paddle slot and store
 * right-stick values in static fields. Y toggles paused, which blocks stick and R1 input.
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

public class TraditionalField extends Activity {
	public static boolean ballMotion = false;
	public static boolean redWins =false;
	public static boolean blueWins=false;
    public static boolean paused=false;
    public static boolean gameOver=false;
    public static float topTV;
    public static float bottomTV;
    public static float leftTV;
    public static float rightTV;
    public static int heightTV;
    public static int widthTV;
    public static int redScore=0;
    public static String redScoreString;
    public static int blueScore=0;
    public static String blueScoreString;
    public static TradPaddle[] Players;
    public static TradBall theBall;
    static int secondControllerNum;
    static SoundPool soundPool = null;
    HashMap<Integer, Integer> soundPoolMap;
    boolean secondControllerSet = false;
    static float RS_Y0 = 0;
    static float RS_X0 = 0;
    static float RS_Y1 = 0;
    static float RS_X1 = 0;
    boolean pressA = false;
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pressA = false;
        requestWindowFeature(Window.FEATURE_NO_TITLE);  // hide the title bar
        
        secondControllerSet = false;
    	// Stays 5 until a controller other than the starting one sends input and is recorded as
    	// the second.
    	secondControllerNum = 5;
        paused=false;
        gameOver =false;
        ballMotion = false;
        redWins =false;
        blueWins=false;
        redScore=0;
        blueScore=0;
        
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        // Top and left use integer division, so a 1080 pixel height gives topTV 108 and bottomTV
        // 972.
        topTV = dm.heightPixels/10;
        bottomTV = 0.9f * dm.heightPixels;
        leftTV = dm.widthPixels/10;
        rightTV = 0.9f * dm.widthPixels;
        heightTV = dm.heightPixels;
        widthTV = dm.widthPixels;
        
        // With one player, slots 1 to 3 hold paddles of type 5; with two players, slot 1 is the
        // second human.
        Players = new TradPaddle[4];
        switch (MainActivity.numOfPlayers) {
        case 1:
        	Players[0]= new TradPaddle(1);
            Players[1]= new TradPaddle(5);
            Players[2]= new TradPaddle(5);
            Players[3]= new TradPaddle(5);
            break;
        case 2:
        	Players[0]= new TradPaddle(1);
            Players[1]= new TradPaddle(2);
            Players[2]= new TradPaddle(5);
            Players[3]= new TradPaddle(5);
            break;
        }
        
        theBall = new TradBall();
        
        // Up to three streams play at once; each load result is stored in soundPoolMap under keys
        // 1 to 3.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0); // initialize soundpool
        
        soundPoolMap = new HashMap<Integer, Integer>();
        int s = soundPool.load(this, R.raw.snap, 1); // sound 1
        soundPoolMap.put(1, s);
        s = soundPool.load(this, R.raw.clap, 1); // sound 2
        soundPoolMap.put(2, s);
        s = soundPool.load(this, R.raw.bell, 1); // sound 3
        soundPoolMap.put(3, s); 
        
		OuyaController.init(this); // initialize the controller API
		OuyaController.showCursor(false); // makes the touchpad cursor disappear
        
        setContentView(new TradDrawView(this));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	int playerController = OuyaController.getPlayerNumByDeviceId( event.getDeviceId());
    	// Slot 2 is used for any controller that is neither the starting one nor the second. Its
    	// type 5 paddle ignores the power-tap calls.
    	int playerSlot = 2;
        boolean handled = false;
        pressA = false;
        
        // The first key from any controller other than the starting one claims the second slot for
        // the rest of the activity.
        if(!secondControllerSet && playerController != MainActivity.controlNumStart){
			secondControllerNum = playerController;
			secondControllerSet = true;
		}
        
        if (playerController == MainActivity.controlNumStart){
    		playerSlot = 0;
    	} else if (playerController == secondControllerNum){
    		playerSlot = 1;
    	}
        	
    	switch(keyCode) {
            case OuyaController.BUTTON_R1:
                if(!paused){
                	Players[playerSlot].startPowerTap();
                	handled = true;
                } 
            	break;
            case OuyaController.BUTTON_Y:
                handled = true;
                if(paused) paused = false;
                else
                    paused = true;
            	break;
            case OuyaController.BUTTON_A:
                // A leaves only when the game is paused or over; pressA tells onDestroy that this
                // was a return to the main activity.
                if(paused || gameOver) {
                	TradDrawView.pause();
                	pressA = true;
                	MainActivity.switchActStayInGame = true;
                    startActivity(MainActivity.mainact);
                	handled = true;
                }
                break;
            
        } 
        return handled; 
    }        

    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	boolean handled = false;
    	int playerController = OuyaController.getPlayerNumByDeviceId( event.getDeviceId());
    	int playerSlot = 2;
    	
    	if (playerController == MainActivity.controlNumStart){
    		playerSlot = 0;
    	} else if (playerController == secondControllerNum){
    		playerSlot = 1;
    	}
        
    	switch(keyCode) {
            case OuyaController.BUTTON_R1: 
                if(!paused){
                	Players[playerSlot].endPowerTap();
                	handled = true;
                } 
            	break;
           
        } 
        return handled || super.onKeyUp(keyCode, event);
    }
    
    public boolean onGenericMotionEvent(MotionEvent event) {
    
    	int playerController = OuyaController.getPlayerNumByDeviceId(event.getDeviceId());
    	// Stick values are recorded only while unpaused, so during a pause they keep their last
    	// readings. The event is always reported as handled.
    	if(!paused){

            if (playerController == MainActivity.controlNumStart){
        
        
        	TraditionalField.RS_X0 = event.getAxisValue(OuyaController.AXIS_RS_X);
        	TraditionalField.RS_Y0 = event.getAxisValue(OuyaController.AXIS_RS_Y);
        }
        
        if(!secondControllerSet && playerController != MainActivity.controlNumStart){
			secondControllerNum = playerController;
			secondControllerSet = true;
		}
        if (playerController == secondControllerNum){
        	
        	TraditionalField.RS_X1 = event.getAxisValue(OuyaController.AXIS_RS_X);
        	TraditionalField.RS_Y1 = event.getAxisValue(OuyaController.AXIS_RS_Y);
        	
        }
        }
        return true;
    }
    
    public void onPause() {
    	super.onPause();
    	paused=true;
    }
    
    /**
     * The argument goes straight to SoundPool as the sample ID, played at full volume on both
     * channels with priority 1, no looping and normal rate.
     */
    public static void playSound(int sound) {
		soundPool.play(sound, 1, 1, 1, 0, 1f); 
	}
    
    
    protected void onDestroy(){
    	super.onDestroy();
    	soundPool.release();
    	finish();
    	// Finalization is forced only when the activity ends without the A-button return.
    	if(!pressA){
    		System.runFinalization();
    	}
    	
    }
   @Override
protected void onResume() {
	// The draw view resumes before the superclass call. onStop pauses it and finishes the
	// activity, so leaving the screen ends the game.
	TradDrawView.resume();
	super.onResume();
    }
    
    @Override
	protected void onStop() {
		TradDrawView.pause();
		
		super.onStop();
		finish();
	
	}
    
    public void finish(){
    	super.finish();
    }
    
}
