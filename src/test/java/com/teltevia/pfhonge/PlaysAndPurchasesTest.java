/*
 * Checks the free-play counters and the purchases that unlock each mode, through OuyaFacade's game
 * data. Items 1 and 2 start the original mode for one and two players and count plays in "2play";
 * items 3 and 4 start the score mode and count in "scoreplay". Counts written before launch decide
 * whether O starts a mode or asks for a purchase, and markBoughtForTest gives the store a receipt
 * for an entitlement.
 */
package com.teltevia.pfhonge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import host.ScreenStandIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import tv.ouya.console.api.OuyaFacade;

public class PlaysAndPurchasesTest extends GameTestBase {
    private final OuyaFacade store = OuyaFacade.getInstance();

    /** Game data already on the device before the game is launched. */
    private void stored(String key, String value) {
        // The store is initialised before writing because each test begins with it shut down.
        store.init(RuntimeEnvironment.getApplication(), null);
        store.putGameData(key, value);
    }

    @Test
    public void eachModeStartIsCountedAndReadBackAtTheNextLaunch() {
        Class<?>[] fields = {GameField.class, GameField.class, TraditionalField.class, TraditionalField.class};
        String[] counters = {"2play", "2play", "scoreplay", "scoreplay"};
        host.launch();
        for (int item = 1; item <= 4; item++) {
            // Back on the menu the selection stays on the last item, so after item 1 each later
            // item is one DOWN away, which is what choose(2) presses. Odd items are one player
            // with the console active.
            Activity field = choose(item > 1 ? 2 : 1);
            assertEquals(fields[item - 1], field.getClass());
            assertEquals(item % 2 == 1 ? 1 : 2, MainActivity.numOfPlayers);
            assertEquals(item % 2 == 1, MainActivity.AIactive);
            // Each counter goes 1 then 2 over its two starts: items 1 and 2 write "1" and "2" to
            // "2play", items 3 and 4 the same to "scoreplay".
            assertEquals(item % 2 == 1 ? "1" : "2", store.getGameData(counters[item - 1]));
            tap(Y);
            tap(A);
            assertTrue(host.activity() instanceof MainActivity);
        }
        assertFalse(DrawView.running);
        host.close();
        // Zeroing the statics and relaunching shows that both counts of 2 are read back from game
        // data.
        MainActivity.originalPlays = 0;
        MainActivity.scorePlays = 0;
        host.launch();
        assertEquals(2, MainActivity.originalPlays);
        assertEquals(2, MainActivity.scorePlays);
    }

    @Test
    public void usedUpFreePlaysAskForThePurchaseWhichStaysUnpaid() {
        // With counts of 15 and 10, pressing O asks for a purchase instead of starting a mode.
        stored("2play", "15");
        stored("scoreplay", "10");
        Activity menu = host.launch();
        for (int item = 1; item <= 4; item++) {
            // Holding O on items 1 to 4 in turn sets buyPause, with purchase id 1 for the original
            // items and 2 for the score items; after release and three frames both are cleared and
            // the menu stays.
            host.press(O, FIRST);
            assertSame(menu, host.activity());
            assertTrue(MainActivity.buyPause);
            assertEquals(item < 3 ? 1 : 2, MainActivity.thePurchaseID);
            host.release(O, FIRST);
            host.frames(3);
            assertFalse(MainActivity.buyPause);
            assertEquals(0, MainActivity.thePurchaseID);
            tap(DOWN);
        }
        assertTrue(MainActivity.showBuyButton && MainActivity.showBuyTradButton);
        // The unpaid request leaves the stored count unchanged, and the menu loop keeps posting
        // frames.
        assertEquals("15", store.getGameData("2play"));
        int frames = ScreenStandIn.framesPosted();
        host.frames(5);
        assertTrue(ScreenStandIn.framesPosted() > frames);
    }

    @Test
    public void uAndYAskForTheirModeWhileLocked() {
        host.launch();
        // While both modes are locked, U asks for purchase 1 and Y for purchase 2; each request is
        // cleared after release.
        int[][] buttons = {{U, 1}, {Y, 2}};
        for (int[] button : buttons) {
            host.press(button[0], FIRST);
            assertEquals(button[1], MainActivity.thePurchaseID);
            host.release(button[0], FIRST);
            host.frames(3);
            assertEquals(0, MainActivity.thePurchaseID);
        }
        assertTrue(MainActivity.showBuyButton && MainActivity.showBuyTradButton);
        assertTrue(host.activity() instanceof MainActivity);
    }

    @Test
    public void aNegativeStoredCountIsSetBackToFourteen() {
        // At launch, negative counts are rewritten as 14, both in the statics and in game data.
        stored("2play", "-3");
        stored("scoreplay", "-1");
        host.launch();
        assertEquals(14, MainActivity.originalPlays);
        assertEquals(14, MainActivity.scorePlays);
        assertEquals("14", store.getGameData("2play"));
        assertEquals("14", store.getGameData("scoreplay"));
    }

    @Test
    public void aReceiptAtLaunchUnlocksItsModeWithoutCounting() {
        // A receipt for ENTITLEMENT_ID2 hides only the score mode's buy button and its ytounlock
        // line, and sets the game data under "Score" and "2Player" to the values checked.
        OuyaFacade.markBoughtForTest(MainActivity.ENTITLEMENT_ID2);
        Activity menu = host.launch();
        assertFalse(MainActivity.showBuyTradButton);
        assertTrue(MainActivity.showBuyButton);
        assertEquals("cirO", store.getGameData("Score"));
        assertEquals("none", store.getGameData("2Player"));
        assertFalse(drawnTexts(menu).contains(menu.getString(R.string.ytounlock)));
        // With the receipt, a second launch lets item 3 start TraditionalField without counting a
        // play.
        host.launch();
        Activity a = choose(3);
        assertTrue(a instanceof TraditionalField);
        assertEquals("0", store.getGameData("scoreplay"));
    }

    @Test
    public void aPaidPurchaseUnlocksItsMode() {
        host.launch();
        // The receipt is given after launch, so pressing U on the menu is what unlocks the
        // original mode; item 2 then starts GameField without counting a play.
        OuyaFacade.markBoughtForTest(MainActivity.ENTITLEMENT_ID);
        tap(U);
        assertFalse(MainActivity.showBuyButton);
        assertTrue(choose(2) instanceof GameField);
        assertEquals("0", store.getGameData("2play"));
    }
}
