package com.teltevia.pfhonge;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import tv.ouya.console.api.OuyaController;

public class TradInstructions extends Activity {
    boolean pressA = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pressA = false;

        setTitle(R.string.tradinstuctiontitle);
        setContentView(R.layout.tradinstructions);
    }

    /**
     * Every key is consumed. A marks the switch as staying in game and starts
     * MainActivity.mainact.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        pressA = false;
        switch (keyCode) {
            case OuyaController.BUTTON_A:
                pressA = true;
                MainActivity.switchActStayInGame = true;
                startActivity(MainActivity.mainact);
        }
        return true;
    }//end onKeyDown


    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
        // Finalization runs only when the screen was left by some route other than A.
        if(!pressA)System.runFinalization();
    }
    @Override
    protected void onResume(){
        super.onResume();
        DrawMain.resume();
    }

    /**
     * The activity closes whenever it stops being visible.
     */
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
