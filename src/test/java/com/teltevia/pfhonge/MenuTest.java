/*
 * Checks the main menu through ConsoleHost, which launches MainActivity and hands it
 * first-controller buttons, running frames after each. The tests cover the drawn menu and its
 * theme, the D-pad selection and how it wraps, the items that open text screens, and the two ways
 * out of the game. Each test starts with menuSelection at 1, so item n is reached by n - 1 presses
 * of DOWN. Counting the frames posted to the screen tells a running draw loop from a stopped one.
 */
package com.teltevia.pfhonge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import host.ScreenStandIn;

import java.util.List;
import java.util.Locale;

import org.junit.Test;

import tv.ouya.console.api.OuyaController;
import tv.ouya.console.api.OuyaFacade;

public class MenuTest extends GameTestBase {
    @Test
    public void launchDrawsTheMenuPlaysTheThemeAndKeepsGameData() {
        Activity menu = host.launch();
        // A rise in the frames posted after running frames shows the menu's loop is drawing; the
        // same check after DrawMain.pause and resume shows the loop comes back.
        int before = ScreenStandIn.framesPosted();
        host.frames(10);
        assertTrue(menu instanceof MainActivity);
        assertTrue(ScreenStandIn.framesPosted() > before);
        DrawMain.pause();
        host.frames(2);
        before = ScreenStandIn.framesPosted();
        DrawMain.resume();
        host.frames(5);
        assertTrue(ScreenStandIn.framesPosted() > before);
        assertTrue(((MainActivity) menu).mp.isPlaying());
        // A fresh console holds no game data, so the launch itself must have written both play
        // counters as "0".
        assertEquals("0", OuyaFacade.getInstance().getGameData("2play"));
        assertEquals("0", OuyaFacade.getInstance().getGameData("scoreplay"));
        // drawnTexts stops the loops first, so the texts come from the last complete menu frame,
        // counted from its welcome line.
        List<String> drawn = drawnTexts(menu);
        assertTrue(drawn.contains(menu.getString(R.string.welcometo)));
        assertTrue(drawn.contains(menu.getString(R.string.opmenu)));
        assertTrue(drawn.contains(menu.getString(R.string.utounlock)));
        assertTrue(drawn.contains("0" + menu.getString(R.string.scoreplays)));
    }

    @Test
    public void dpadMovesTheSelectionAndWraps() {
        host.launch();
        // From item 1, two DOWNs reach 3; three UPs then go 2, 1 and wrap to 9, and one DOWN from
        // 9 wraps back to 1.
        tap(DOWN);
        tap(DOWN);
        assertEquals(3, MainActivity.menuSelection);
        tap(UP);
        tap(UP);
        tap(UP);
        host.frames(2);
        assertEquals(9, MainActivity.menuSelection);
        tap(DOWN);
        host.frames(2);
        assertEquals(1, MainActivity.menuSelection);
    }

    @Test
    public void chineseAndSpanishMenusSkipItemEight() {
        for (String language : new String[] {"zh", "es"}) {
            Locale.setDefault(new Locale(language));
            // The selection is static and outlives a launch, so it is set back to 1 before each
            // language's menu.
            MainActivity.menuSelection = 1;
            Activity menu = host.launch();
            // Seven DOWNs from 1 land on 9 rather than 8, and one UP from 9 lands on 7, so item 8
            // is passed over both ways and its opmenu text is not drawn.
            for (int i = 0; i < 7; i++) {
                tap(DOWN);
            }
            host.frames(2);
            assertEquals(9, MainActivity.menuSelection);
            tap(UP);
            host.frames(2);
            assertEquals(7, MainActivity.menuSelection);
            assertFalse(drawnTexts(menu).contains(menu.getString(R.string.opmenu)));
        }
    }

    @Test
    public void creditsShowItsTextAndBGoesBack() {
        host.launch();
        Activity credits = choose(5);
        assertTrue(credits instanceof Credits);
        assertEquals(credits.getString(R.string.creditsstring), shownText(credits));
        // Y leaves the same activity shown; A finishes it, ConsoleHost brings the menu back, and
        // switchActStayInGame is set.
        tap(Y);
        assertSame(credits, host.activity());
        tap(A);
        assertTrue(host.activity() instanceof MainActivity);
        assertTrue(credits.isFinishing());
        assertTrue(MainActivity.switchActStayInGame);
    }

    @Test
    public void instructionScreensShowTheirTextAndAGoesBack() {
        int[][] screens = {{6, R.string.theinstructions}, {7, R.string.tradinstructionsString}, {8, R.string.opText}};
        Class<?>[] classes = {Instructions.class, TradInstructions.class, other.class};
        host.launch();
        for (int i = 0; i < screens.length; i++) {
            // The selection keeps the last screen's item, so it is reset to 1 for choose to count
            // from.
            MainActivity.menuSelection = 1;
            Activity screen = choose(screens[i][0]);
            assertEquals(classes[i], screen.getClass());
            assertEquals(screen.getString(screens[i][1]), shownText(screen));
            tap(Y);
            assertSame(screen, host.activity());
            tap(A);
            assertTrue(host.activity() instanceof MainActivity);
            assertTrue(MainActivity.switchActStayInGame);
            host.frames(5);
        }
    }

    @Test
    public void exitAndMenuButtonCloseTheGame() {
        host.launch();
        // Item 9 finishes MainActivity, so ConsoleHost drops it and reports no activity, and the
        // menu's loop is seen to stop.
        choose(9);
        assertNull(host.activity());
        host.frames(5);
        assertFalse(DrawMain.running);

        MainActivity.menuSelection = 1;
        host.launch();
        // After a relaunch, MENU also closes the game: no frame is posted in the five frames that
        // follow.
        tap(OuyaController.BUTTON_MENU);
        assertNull(host.activity());
        int frames = ScreenStandIn.framesPosted();
        host.frames(5);
        assertEquals(frames, ScreenStandIn.framesPosted());
    }

    /**
     * The text screens must put a TextView as the first child of their content view.
     */
    private static String shownText(Activity screen) {
        return ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }
}
