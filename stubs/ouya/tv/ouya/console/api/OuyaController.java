/*
 * Stand-in for the OUYA ODK's controller API, which no registry serves: the button and axis codes
 * the game switches on, and player numbers given to controllers (device ids) in the order they are
 * first seen. Written from the game's calls; see the README.
 */
package tv.ouya.console.api;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

public class OuyaController {
    public static final int BUTTON_O = KeyEvent.KEYCODE_BUTTON_A;
    public static final int BUTTON_A = KeyEvent.KEYCODE_BUTTON_B;
    public static final int BUTTON_U = KeyEvent.KEYCODE_BUTTON_X;
    public static final int BUTTON_Y = KeyEvent.KEYCODE_BUTTON_Y;
    public static final int BUTTON_R1 = KeyEvent.KEYCODE_BUTTON_R1;
    public static final int BUTTON_DPAD_UP = KeyEvent.KEYCODE_DPAD_UP;
    public static final int BUTTON_DPAD_DOWN = KeyEvent.KEYCODE_DPAD_DOWN;
    public static final int BUTTON_MENU = KeyEvent.KEYCODE_MENU;
    public static final int AXIS_RS_X = MotionEvent.AXIS_Z;
    public static final int AXIS_RS_Y = MotionEvent.AXIS_RZ;

    private static final Map<Integer, Integer> players = new HashMap<Integer, Integer>();
    private static Context application;

    /** The name printed on a button of the console's controller. */
    public static class ButtonData {
        public final String buttonName;

        ButtonData(String buttonName) {
            this.buttonName = buttonName;
        }
    }

    /** A new run of the game (a new application) starts with no controller known. */
    public static synchronized void init(Context context) {
        if (context.getApplicationContext() != application) {
            application = context.getApplicationContext();
            players.clear();
        }
    }

    /** The host shows no touchpad cursor. */
    public static void showCursor(boolean visible) {
    }

    public static synchronized int getPlayerNumByDeviceId(int deviceId) {
        Integer player = players.get(deviceId);
        if (player == null) {
            player = players.size();
            players.put(deviceId, player);
        }
        return player;
    }

    public static ButtonData getButtonData(int button) {
        switch (button) {
        case BUTTON_O:
            return new ButtonData("O");
        case BUTTON_A:
            return new ButtonData("A");
        case BUTTON_U:
            return new ButtonData("U");
        case BUTTON_Y:
            return new ButtonData("Y");
        default:
            return new ButtonData(KeyEvent.keyCodeToString(button));
        }
    }
}
