/*
 * Moves and bounces the single ball of a two-paddle game. startBall gives it a sideways velocity
 * and marks it active, moveBall adds velocity to position, and bounceBall reflects it off walls,
 * paddles and blocks, clamps its speed and flags a win once it passes the left or right edge.
 * Position, velocity, radius and paddleHeight are static, so every Ball shares them, and each
 * constructor call resets them to the field centre at rest. GameField's bounds, Players and block
 * arrays must exist before construction, since the constructor reads Players[0].PaddleHeight.
 */
package com.teltevia.pfhonge;

import java.util.Random;

//-----------------Ball Class--------------------------------------start
class Ball {
	/**
	 * Set by the last paddle hit, true for a top half and false for a bottom half; if the vertical
	 * speed later sits at exactly zero, it picks the restart direction: -1 after a top hit, 1
	 * after a bottom hit.
	 */
	boolean hitTop;

	// -------------------Ball Initialization------------------------------------start
	Random rand;
	public boolean ballActive = false;
	public boolean gameWon = false;
	public static float ballLocX; // X coord of ball location
	public static float ballLocY; // Y coord of ball location
	public static float ballVelX; // speed ball travels horizontally
	public static float ballVelY; // speed ball travels vertically
	public static float ballRadius = 10; // radius of ball
	/**
	 * Copied once from Players[0] in the constructor and used for both players' half-paddle zones.
	 */
	public static float paddleHeight;

	protected Ball() {
		hitTop = false;
		ballActive = false;
		gameWon = false;
		ballVelY = 0;
		ballVelX = 0;
		// Starts the ball at the centre of the field, e.g. (960, 540) when widthTV is 1920 and
		// heightTV is 1080.
		setBallLocation(GameField.widthTV / 2,GameField.heightTV / 2);
		paddleHeight = GameField.Players[0].PaddleHeight;
		rand = new Random();
	}

	// -------------------ballInitialization------------------------------------finish

	public float getBallLocX() {
		return ballLocX;
	}

	public float getBallLocY() {
		return ballLocY;
	}

	// --------------------setBallLocation---------------------------------------start
	protected void setBallLocation(float x, float y) {
		ballLocY = y;
		ballLocX = x;
	}

	// --------------------setBallLocation---------------------------------------finish

// ---------------getBallRadius-------------------------------------start
	public float getBallRadius() {
		return ballRadius;
	}
	
	
	// ---------------getBallRadius-------------------------------------finish
	// ---------------StartBall---------------------------------------start

	protected void startBall(int player) {
		// Player 1 serves toward negative X with Y speed 1; player 2 serves toward positive X with
		// Y speed -1. The X speed is widthTV/135, about 14.2 per step at 1920. Any other value
		// leaves the velocity unchanged but still activates the ball.
		switch (player) {
		case 1:
			setBallVelX((float) GameField.widthTV / 135 * -1);
			setBallVelY(1);
			break;
		case 2:
			setBallVelX((float) GameField.widthTV / 135);
			setBallVelY(-1);
			break;
		default:
			break;
		}

		ballActive = true;
	}

	// ---------------StartBall---------------------------------------finish
	// ---------------move ball---------------------------------------start
	protected void moveBall() {
		// move ball in appropriate direction
		ballLocX += ballVelX;
		ballLocY += ballVelY;
	}

	// ---------------move ball---------------------------------------finish
	// ---------------bounce ball---------------------------------------start
	protected void bounceBall() {
		// check for collision with walls
		if (ballLocY <= GameField.topTV && ballVelY < 0) {
			ballVelY = ballVelY * -1;
			GameField.playSound(1);
		}
		if (ballLocY  >= GameField.bottomTV && ballVelY > 0) {
			ballVelY = ballVelY * -1;
			GameField.playSound(1);
		}

		// paddle bounces
		// blue
		if (ballLocX >= GameField.Players[0].getLeftOfPaddle()
				&& ballLocX < GameField.Players[0].getRightOfPaddle() + 25
				&& topHalf(false)) {
			// The X speed is forced negative rather than flipped, so a ball that stays in the zone
			// for several steps keeps moving away from this paddle.
			if (ballVelX > 0)
				ballVelX = ballVelX * -1;
			// The new Y speed is the old one times nextInt(10)*nextFloat(), a factor in [0, 9),
			// then forced upward. For example, 3 * (4 * 0.5) gives 6, which becomes -6. A factor
			// of 0 stalls the ball vertically until the minimum-speed rule below restores it.
			ballVelY = ballVelY * (rand.nextInt(10) * rand.nextFloat()) * -1;
			// A power tap speeds the return by 5%, e.g. -12 becomes -12.6, before the X clamp
			// below.
			if(GameField.Players[0].isPowerTap())
				ballVelX = ballVelX*1.05f;
			if(ballVelY > 0)
				ballVelY = ballVelY * -1;

			GameField.playSound(1);
			hitTop = true;
		}
		if (ballLocX >= GameField.Players[0].getLeftOfPaddle()
				&& ballLocX < GameField.Players[0].getRightOfPaddle() + 25
				&& bottomHalf(false)) {
			
			if (ballVelX > 0)
				ballVelX = ballVelX * -1;
			ballVelY = ballVelY * (rand.nextInt(10) * rand.nextFloat());
			if(GameField.Players[0].isPowerTap())
				ballVelX = ballVelX*1.05f;
			if(ballVelY < 0)
				ballVelY = ballVelY * -1;
			GameField.playSound(1);
			hitTop = false;
		}
		// red
		if (ballLocX <= GameField.Players[1].getRightOfPaddle()
				&& ballLocX > GameField.Players[1].getLeftOfPaddle() - 25
				&& topHalf(true)) {
			
			if (ballVelX < 0)
				ballVelX = ballVelX * -1;
			ballVelY = ballVelY * (rand.nextInt(10) * rand.nextFloat()) * -1;
			if(GameField.Players[1].isPowerTap())
				ballVelX = ballVelX*1.05f;
			if(ballVelY > 0)
				ballVelY = ballVelY * -1;
			GameField.playSound(1);
			hitTop = true;
		}
		if (ballLocX <= GameField.Players[1].getRightOfPaddle()
				&& ballLocX > GameField.Players[1].getLeftOfPaddle() - 25
				&& bottomHalf(true)) {
			if (ballVelX < 0)
				ballVelX = ballVelX * -1;
			ballVelY = ballVelY * (rand.nextInt(10) * rand.nextFloat());
			if(GameField.Players[1].isPowerTap())
				ballVelX = ballVelX*1.05f;
			if(ballVelY < 0)
				ballVelY = ballVelY * -1;
			GameField.playSound(1);
			hitTop = false;

		}
		// ball velocity X limits
		if (ballVelX > (float) GameField.widthTV / 100)
			ballVelX = (float) GameField.widthTV / 100;
		if (ballVelX < ((float) GameField.widthTV / 100) * -1)
			ballVelX = ((float) GameField.widthTV / 100) * -1;

		// block check
		for (int no = 0; no < GameField.blueBlocks.length; no++) {
			if (ballLocX >= GameField.blueBlocks[no].getLeftBlock()
					&& ballLocX < GameField.blueBlocks[no].getRightBlock()
					&& getBlockTopAndBottom(GameField.blueBlocks[no])) {
				// A live blue block breaks only when the ball is moving in positive X. A speed
				// block slows Players[0]; a space block calls addFurthestMultiple(2) on
				// Players[1]. The sound plays for any touch on a live block, even if it does not
				// break.
				if (GameField.blueBlocks[no].isAlive()) {
					if (ballVelX > 0) {
						ballVelX = ballVelX * -1;
						GameField.blueBlocks[no].setAlive(false);
						if(GameField.blueBlocks[no].getSpeedOrSpace())
							GameField.Players[0].slowMoveSpeed(1);
						else
							GameField.Players[1].addFurthestMultiple(2);
					}
					GameField.playSound(2);
				}
			}

			if (ballLocX > GameField.redBlocks[no].getLeftBlock()
					&& ballLocX <= GameField.redBlocks[no].getRightBlock()
					&& getBlockTopAndBottom(GameField.redBlocks[no])) {
				// Mirror of the blue case: it breaks only on negative X motion, and its effects go
				// to Players[1] and Players[0].
				if (GameField.redBlocks[no].isAlive()) {
					if (ballVelX < 0) {
						ballVelX = ballVelX * -1;
						GameField.redBlocks[no].setAlive(false);
						if(GameField.redBlocks[no].getSpeedOrSpace())
							GameField.Players[1].slowMoveSpeed(1);
						else
							GameField.Players[0].addFurthestMultiple(2);
					}
					GameField.playSound(2);
				}
			}

		}
		// Clamps the Y speed to ±18 after the random paddle factors.
		if (ballVelY > 18)
			ballVelY = 18;
		if (ballVelY < -18)
			ballVelY = -18;
		// While the ball is active, Y speeds between -1.5 and 1.5 are raised to ±1.5, e.g. 0.4
		// becomes 1.5. An exact zero becomes ±1 according to hitTop.
		if (ballVelY < 1.5 && ballVelY > -1.5 && ballActive == true) {
			if (ballVelY > 0)
				ballVelY = 1.5f;
			if (ballVelY < 0)
				ballVelY = -1.5f;
			if (ballVelY == 0 && hitTop == false)
				ballVelY = 1;
			if (ballVelY == 0 && hitTop == true)
				ballVelY = -1;
		}
		// Past the left edge the ball stops and blueWins is set. gameWon ensures setPlayWin is
		// called once, not on every later step.
		if (ballLocX < GameField.leftTV) {
			ballVelX = 0;
			ballVelY = 0;
			GameField.blueWins = true;
			if (gameWon == false) {
				gameWon = true;
				DrawView.setPlayWin(true);
			}
		}
		if (ballLocX > GameField.rightTV) {
			ballVelX = 0;
			ballVelY = 0;
			GameField.redWins = true;
			if (gameWon == false) {
				gameWon = true;
				DrawView.setPlayWin(true);
			}
		}
	}

	// ---------------bounce ball---------------------------------------finish
	// -----------------getBlockTopAndBottom----------------------------------start
	public boolean getBlockTopAndBottom(Block theBlock) {
		// Inclusive test of whether the ball's Y lies within the block's vertical span.
		if (ballLocY <= (theBlock.getBottomBlock())
				&& ballLocY >= (theBlock.getTopBlock())) {
			return true;
		} else {
			return false;
		}
	}

	// -----------------getBlockTopAndBottom----------------------------------finish
	// ---------------topHalf------------------------------------------------------start
	public boolean topHalf(boolean red) {
		// Because && binds tighter than ||, each player's three conditions group together. The
		// zone runs from 10 above the paddle top down to its middle; with top 400 and height 100,
		// Y from 390 to 450 matches.
		if (red == false
				&& GameField.Players[0].getTopOfPaddle() + paddleHeight / 2 >= ballLocY
				&& GameField.Players[0].getTopOfPaddle() - 10 <= ballLocY
				|| red == true
				&& GameField.Players[1].getTopOfPaddle() + paddleHeight / 2 >= ballLocY
				&& GameField.Players[1].getTopOfPaddle() - 10 <= ballLocY) {
			return true;
		} else {
			return false;
		}
	}

	// ---------------topHalf------------------------------------------------------finish
	// ---------------bottomHalf------------------------------------------------------start
	public boolean bottomHalf(boolean red) {
		// The zone runs from the paddle's middle to 10 below its bottom; with bottom 500 and
		// height 100, Y from 450 to 510 matches.
		if (red == false
				&& GameField.Players[0].getBottomOfPaddle() - paddleHeight / 2 <= ballLocY
				&& GameField.Players[0].getBottomOfPaddle() + 10 >= ballLocY
				|| red == true
				&& GameField.Players[1].getBottomOfPaddle() - paddleHeight / 2 <= ballLocY
				&& GameField.Players[1].getBottomOfPaddle() + 10 >= ballLocY) {
			return true;
		} else {
			return false;
		}
	}
	// ---------------bottomHalf------------------------------------------------------finish

	public float getBallVelY(){
		return ballVelY;
	}
	
	public void setBallVelY(float velY){
		ballVelY = velY;
	}
	public float getBallVelX(){
		return ballVelX;
	}
	
	public void setBallVelX(float velX){
		ballVelX = velX;
	}
}
//-----------------Ball Class--------------------------------------finish
