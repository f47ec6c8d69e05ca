package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.teltevia.pfhonge.DrawMain;
import com.teltevia.pfhonge.DrawView;
import com.teltevia.pfhonge.MainActivity;
import com.teltevia.pfhonge.TradDrawView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import tv.ouya.console.api.OuyaController;

/**
 * The console as the game sees it, run under Robolectric: it launches MainActivity as the launcher
 * does, hands it controller buttons and sticks, starts each activity the game asks for and stops
 * the one it leaves, and runs frames (the main thread's messages, in real time) in between.
 */
public class ConsoleHost {
    /** Device ids of the first and a second controller. */
    public static final int FIRST = 1, SECOND = 2;

    private ActivityController<? extends Activity> current;

    public ConsoleHost() {
        // The host's media player plays whatever sound it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    public static int button(String name) {
        switch (name) {
        case "O": return OuyaController.BUTTON_O;
        case "U": return OuyaController.BUTTON_U;
        case "Y": return OuyaController.BUTTON_Y;
        case "A": return OuyaController.BUTTON_A;
        case "R1": return OuyaController.BUTTON_R1;
        case "UP": return OuyaController.BUTTON_DPAD_UP;
        case "DOWN": return OuyaController.BUTTON_DPAD_DOWN;
        case "MENU": return OuyaController.BUTTON_MENU;
        default: throw new IllegalArgumentException("No controller button " + name);
        }
    }

    public Activity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        current = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        frames(5);
        return activity();
    }

    /** The activity on the screen, or null once the game has closed. */
    public Activity activity() {
        return current == null ? null : current.get();
    }

    public void press(int keyCode, int deviceId) {
        key(KeyEvent.ACTION_DOWN, keyCode, deviceId);
    }

    public void release(int keyCode, int deviceId) {
        key(KeyEvent.ACTION_UP, keyCode, deviceId);
    }

    /** A button pressed and let go, with a few frames after it. */
    public void tap(int keyCode, int deviceId) {
        press(keyCode, deviceId);
        release(keyCode, deviceId);
        frames(3);
    }

    /** The right stick held at x, y (each -1 to 1). */
    public void stick(float x, float y, int deviceId) {
        MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties() };
        MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords() };
        coords[0].setAxisValue(OuyaController.AXIS_RS_X, x);
        coords[0].setAxisValue(OuyaController.AXIS_RS_Y, y);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, properties, coords,
                0, 0, 1, 1, deviceId, 0, InputDevice.SOURCE_JOYSTICK, 0);
        current.get().dispatchGenericMotionEvent(event);
        event.recycle();
        follow();
    }

    /** Lets n refreshes of the screen pass, running the main thread's messages at each. */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            try {
                Thread.sleep(17);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Stops the game's loops, as when the console is turned off. */
    public void close() {
        DrawMain.pause();
        DrawView.running = false;
        TradDrawView.running = false;
        frames(6);
    }

    private void key(int action, int keyCode, int deviceId) {
        if (current == null) {
            return; // the game has closed
        }
        long now = SystemClock.uptimeMillis();
        current.get().dispatchKeyEvent(new KeyEvent(now, now, action, keyCode, 0, 0, deviceId, 0, 0,
                InputDevice.SOURCE_GAMEPAD));
        follow();
    }

    /** Brings up the activity the game started, if any, and stops the one it leaves. */
    private void follow() {
        if (current == null) {
            return;
        }
        Intent next = shadowOf(current.get()).getNextStartedActivity();
        ActivityController<? extends Activity> left = current;
        if (next != null) {
            left.pause();
            try {
                current = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            left.stop();
        }
        if (left.get().isFinishing()) {
            if (left == current) {
                left.pause().stop();
                current = null;
            }
            left.destroy();
        }
    }
}
