/*
 * Plays the score mode, menu item 3 against the console and item 4 for two players, through
 * TraditionalField's statics and TradDrawView. One test holds both paddles at the top, so each
 * serve scores for blue until five points end the match. The other checks that the console's
 * paddle follows the ball and that Y pauses and resumes play.
 */
package com.teltevia.pfhonge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;

import host.ScreenStandIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;

public class ScoreMatchTest extends GameTestBase {
    @Test
    public void fivePointsWinTheScoreMatch() {
        host.launch();
        Activity field = choose(4);
        host.stick(0, -1, FIRST);
        host.stick(0, -1, SECOND);
        // At 240 refreshes a second each frame waits about 4 ms instead of about 17, so five
        // points fit the time limits.
        ScreenStandIn.refreshRate = 240;
        for (int point = 1; point <= 5; point++) {
            // The lambda needs an effectively final copy of the loop counter.
            int score = point;
            tap(R1);
            waitFor("point " + point, 10, () -> TraditionalField.blueScore == score);
            // After each point but the last, the ball waits unserved in the middle of the field
            // with no x velocity, ready for the next R1.
            if (point < 5) {
                assertFalse(TraditionalField.ballMotion);
                assertEquals(TraditionalField.widthTV / 2, TraditionalField.theBall.getBallLocX(), 0);
                assertEquals(0, TraditionalField.theBall.getBallVelX(), 0);
            }
        }
        waitFor("the game to end", 5, () -> TraditionalField.gameOver);
        assertTrue(TraditionalField.blueWins);
        assertEquals(0, TraditionalField.redScore);
        assertTrue(shadowOf(TraditionalField.soundPool).wasResourcePlayed(R.raw.bell));
        assertEquals(1, shadowOf(TraditionalField.soundPool).getResourcePlaybacks(R.raw.bell).get(0).rate, 0);

        // Paused after the win, the win text stays in the middle of the screen, whatever an
        // original match left in GameField's sizes.
        tap(Y);
        // GameField's sizes are zeroed so that a correctly placed win text can only come from
        // TraditionalField's sizes.
        GameField.widthTV = 0;
        GameField.heightTV = 0;
        TradDrawView view = (TradDrawView) ((ViewGroup) field.findViewById(android.R.id.content)).getChildAt(0);
        // drawRegular draws on a fresh 1920 by 1080 canvas, so the text history holds this frame
        // alone.
        Canvas pauseScreen = new Canvas(Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888));
        view.drawRegular(pauseScreen, new Paint());
        ShadowCanvas drawn = shadowOf(pauseScreen);
        // The win text is the second-to-last text drawn.
        ShadowCanvas.TextHistoryEvent win = drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 2);
        assertEquals(field.getString(R.string.bluewins), win.text);
        assertEquals(TraditionalField.widthTV / 2, win.x, 0);
        assertEquals(TraditionalField.heightTV / 2, win.y, 0);
        tap(A);
        assertTrue(host.activity() instanceof MainActivity);
        assertFalse(TradDrawView.running);
    }

    @Test
    public void theConsolePlaysTheScoreModeAndYPausesIt() {
        host.launch();
        choose(3);
        TradPaddle ai = TraditionalField.Players[1];
        float bottom = ai.getBottomOfPaddle();
        // Pressing A before the serve, while unpaused, leaves the field where it is.
        tap(A);
        assertTrue(host.activity() instanceof TraditionalField);
        tap(R1);
        waitFor("the console's paddle to follow the ball down", 5, () -> ai.getBottomOfPaddle() > bottom);
        tap(Y);
        twoMoreFrames();
        float x = TraditionalField.theBall.getBallLocX();
        host.frames(5);
        assertEquals(x, TraditionalField.theBall.getBallLocX(), 0);
        // Pausing and resuming the draw loop keeps the game paused until Y is pressed again.
        TradDrawView.pause();
        host.frames(2);
        TradDrawView.resume();
        tap(Y);
        host.frames(3);
        assertTrue(TraditionalField.theBall.getBallLocX() != x);
        tap(Y);
        tap(A);
        assertTrue(host.activity() instanceof MainActivity);
        assertFalse(TradDrawView.running);
    }
}
