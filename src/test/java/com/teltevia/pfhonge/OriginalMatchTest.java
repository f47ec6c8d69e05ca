/*
 * Plays the original mode, menu item 1 against the console or item 2 for two players, and checks
 * it through GameField's statics. The tests cover serving with R1, paddles moved by each
 * controller's right stick, blocks hit by the ball, pausing with Y and leaving with A. Holding a
 * stick at -1 on y pushes that paddle to the top of the field, out of the first serve's path.
 */
package com.teltevia.pfhonge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import host.ScreenStandIn;

import org.junit.Test;

public class OriginalMatchTest extends GameTestBase {
    /** Starts a two-player match with both paddles held at the top, out of the ball's first path. */
    private void twoPlayersPaddlesUp() {
        host.launch();
        choose(2);
        host.stick(0, -1, FIRST);
        host.stick(0, -1, SECOND);
    }

    private void serve() {
        // Press and release run no frames, unlike tap; the caller's waitFor runs them.
        host.press(R1, FIRST);
        host.release(R1, FIRST);
    }

    @Test
    public void twoPlayerMatchRunsFromServeToTheWinScreen() {
        twoPlayersPaddlesUp();
        // At 1000 refreshes a second each lockCanvas waits at most 1 ms instead of about 16.7 ms,
        // so a whole match fits the time limit.
        ScreenStandIn.refreshRate = 1000;
        serve();
        // waitFor allows 60 seconds, that is 3600 frames, before failing.
        waitFor("the game to end", 60, () -> GameField.gameOver);
        assertTrue(GameField.redWins || GameField.blueWins);
        assertTrue(shadowOf(GameField.soundPool).wasResourcePlayed(R.raw.bell));
        assertEquals(1, shadowOf(GameField.soundPool).getResourcePlaybacks(R.raw.bell).get(0).rate, 0);
        // Waiting for two more posted frames makes sure the frame that draws the win text has
        // finished on bufferCanvas before its texts are read.
        twoMoreFrames();
        assertTrue(textsDrawnOn(DrawView.bufferCanvas).contains(host.activity().getString(GameField.redWins ? R.string.redwins : R.string.bluewins)));
        tap(A);
        assertTrue(host.activity() instanceof MainActivity);
        assertFalse(DrawView.running);
    }

    @Test
    public void r1FromAPlayerServesAndHoldsAPowerTap() {
        twoPlayersPaddlesUp();
        // Device 3 is neither player's controller, so its R1 neither serves nor sets a power tap.
        host.tap(R1, 3);
        assertFalse(GameField.ballMotion);
        assertFalse(GameField.Players[0].isPowerTap() || GameField.Players[1].isPowerTap());
        // A held R1 from the first controller serves the ball toward negative x and sets that
        // player's power tap; letting go clears the power tap.
        host.press(R1, FIRST);
        assertTrue(GameField.ballMotion);
        assertTrue(GameField.theBall.getBallVelX() < 0);
        assertTrue(GameField.Players[0].isPowerTap());
        host.release(R1, FIRST);
        assertFalse(GameField.Players[0].isPowerTap());
    }

    @Test
    public void eachControllerMovesItsOwnPaddleInsideItsRange() {
        host.launch();
        choose(2);
        paddle first = GameField.Players[0], second = GameField.Players[1];
        float top = first.getTopOfPaddle(), left = first.getLeftOfPaddle();
        // A stick at 0.2 on both axes leaves the paddle where it was over five frames.
        host.stick(0.2f, 0.2f, FIRST);
        host.frames(5);
        assertEquals(top, first.getTopOfPaddle(), 0);
        // A full down-left push moves the paddle only vertically, and it stays stopped at bottomTV
        // with its left edge unchanged.
        host.stick(-1, 1, FIRST);
        waitFor("the paddle to reach the bottom", 5, () -> first.getBottomOfPaddle() == GameField.bottomTV);
        assertEquals(left, first.getLeftOfPaddle(), 0);
        host.frames(5);
        assertEquals(GameField.bottomTV, first.getBottomOfPaddle(), 0);
        float secondTop = second.getTopOfPaddle();
        // The second controller moves only Players[1], up to topTV, while the first paddle stays
        // at the bottom.
        host.stick(0, -1, SECOND);
        waitFor("the second paddle to reach the top", 5, () -> second.getTopOfPaddle() == GameField.topTV);
        assertTrue(second.getTopOfPaddle() < secondTop);
        assertEquals(GameField.bottomTV, first.getBottomOfPaddle(), 0);
    }

    @Test
    public void aBlockHitByTheBallDiesAndChangesAPaddle() {
        twoPlayersPaddlesUp();
        serve();
        // The ball's x velocity turning positive is taken as its bounce off a red block.
        waitFor("a red block to be hit", 5, () -> GameField.theBall.getBallVelX() > 0);
        Block hit = null;
        // At most one red block may be dead; a second one fails the null check.
        for (Block block : GameField.redBlocks) {
            if (!block.isAlive()) {
                assertEquals(null, hit);
                hit = block;
            }
        }
        // The hit block's getSpeedOrSpace picks which effect is checked: true gives Players[1] a
        // move speed of 19, false gives Players[0] a reach of three paddle widths.
        if (hit.getSpeedOrSpace()) {
            assertEquals(19, GameField.Players[1].getMoveSpeed(), 0);
        } else {
            paddle blue = GameField.Players[0];
            assertEquals(3, blue.getFurthestMultiple(), 0);
            assertEquals(3 * blue.PaddleWidth, blue.getFurthestRight() - blue.getFurthestLeft(), 0.01);
        }
    }

    @Test
    public void yPausesAndResumesAndAGoesBackOnlyWhilePaused() {
        host.launch();
        choose(1);
        // In the match against the console, R1 serves, and A while unpaused leaves the field where
        // it is.
        tap(R1);
        tap(A);
        assertTrue(host.activity() instanceof GameField);
        tap(Y);
        assertTrue(GameField.paused);
        // While paused, the ball's x stays fixed over five frames, yet frames are still posted.
        twoMoreFrames();
        float x = GameField.theBall.getBallLocX();
        int frames = ScreenStandIn.framesPosted();
        host.frames(5);
        assertEquals(x, GameField.theBall.getBallLocX(), 0);
        assertTrue(ScreenStandIn.framesPosted() > frames);
        // Pausing and resuming DrawView's loop keeps the game paused; Y then resumes play and the
        // ball moves.
        DrawView.pause();
        host.frames(2);
        DrawView.resume();
        tap(Y);
        assertFalse(GameField.paused);
        host.frames(3);
        assertTrue(GameField.theBall.getBallLocX() != x);
        // A leaves only after Y has paused again, returning to the menu and stopping DrawView's
        // loop.
        tap(Y);
        tap(A);
        assertTrue(host.activity() instanceof MainActivity);
        assertFalse(DrawView.running);
    }

    @Test
    public void theConsoleMovesTheSecondPaddleTowardTheBallAndReturnsIt() {
        host.launch();
        choose(1);
        paddle ai = GameField.Players[1];
        float bottom = ai.getBottomOfPaddle();
        // Even with the second controller's stick held up, Players[1] moves down after the ball.
        host.stick(0, -1, SECOND);
        tap(R1);
        waitFor("the console's paddle to follow the ball down", 5, () -> ai.getBottomOfPaddle() > bottom);
        assertTrue(GameField.theBall.getBallLocY() > bottom);
        waitFor("the ball to come back", 5, () -> GameField.theBall.getBallVelX() > 0);
        // The ball comes back from no more than 25 units left of the console paddle's edge, and
        // every red block is still alive.
        assertTrue(GameField.theBall.getBallLocX() >= ai.getLeftOfPaddle() - 25);
        for (Block block : GameField.redBlocks) {
            assertTrue(block.isAlive());
        }
    }
}
