package com.teltevia.pfhonge;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.ViewGroup;

import host.ConsoleHost;
import host.ScreenStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import tv.ouya.console.api.OuyaController;
import tv.ouya.console.api.OuyaFacade;

/** Each test is a new console: a fresh run of the game (its statics as at start), no game data, no purchases. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    static final int FIRST = ConsoleHost.FIRST, SECOND = ConsoleHost.SECOND;
    static final int O = OuyaController.BUTTON_O, A = OuyaController.BUTTON_A, U = OuyaController.BUTTON_U,
            Y = OuyaController.BUTTON_Y, R1 = OuyaController.BUTTON_R1, DOWN = OuyaController.BUTTON_DPAD_DOWN,
            UP = OuyaController.BUTTON_DPAD_UP;

    final ConsoleHost host = new ConsoleHost();
    private final Locale locale = Locale.getDefault();

    @Before
    public void newConsole() {
        OuyaFacade.getInstance().shutdown();
        MainActivity.menuSelection = 1;
        MainActivity.showBuyButton = true;
        MainActivity.showBuyTradButton = true;
        MainActivity.buyPause = false;
        MainActivity.thePurchaseID = 0;
        GameField.RS_X0 = GameField.RS_Y0 = GameField.RS_X1 = GameField.RS_Y1 = 0;
        TraditionalField.RS_X0 = TraditionalField.RS_Y0 = TraditionalField.RS_X1 = TraditionalField.RS_Y1 = 0;
    }

    @After
    public void turnOff() {
        host.close();
        Locale.setDefault(locale);
    }

    void tap(int button) {
        host.tap(button, FIRST);
    }

    /** Moves item - 1 places down the menu (to item n from item 1) and presses O. */
    Activity choose(int item) {
        for (int i = 1; i < item; i++) {
            tap(DOWN);
        }
        host.frames(2);
        tap(O);
        return host.activity();
    }

    /** The texts of the last menu frame drawn, read once the loop is stopped. */
    List<String> drawnTexts(Activity menu) {
        host.close();
        DrawMain view = (DrawMain) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        List<String> texts = textsDrawnOn(view.bufferCanvas);
        return texts.subList(texts.lastIndexOf(menu.getString(R.string.welcometo)), texts.size());
    }

    static List<String> textsDrawnOn(Canvas on) {
        ShadowCanvas canvas = shadowOf(on);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            texts.add(canvas.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    /** Waits for two more frames to be posted, so that a frame under way has ended. */
    void twoMoreFrames() {
        int frames = ScreenStandIn.framesPosted();
        waitFor("two more frames", 5, () -> ScreenStandIn.framesPosted() >= frames + 2);
    }

    /** Runs frames until the condition holds, failing after the given seconds. */
    void waitFor(String what, int seconds, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < seconds * 60 && !condition.getAsBoolean(); i++) {
            host.frames(1);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }
}
