/*
 * Models one player's paddle in a Pong-style field: its edges, how far it may slide, and a shifted
 * copy of its horizontal edges used while a power tap is held. The edge limits come from the
 * static bounds in GameField. movePaddle turns input directions into clamped edge updates, and
 * startPowerTap and endPowerTap switch the getters between the resting and shifted edges. Player 1
 * sits near the right wall, while players 2 and 5 sit near the left wall. The AI methods drive
 * player-style movement from the ball's position, using the same movePaddle path as human input.
 */
package com.teltevia.pfhonge;

// Paddle
class paddle {
	
	// Fields
	float[] leftOfPaddle = new float[2];
	/**
	 * Like leftOfPaddle, index 1 holds the resting edge and index 0 the edge shifted half a paddle
	 * width toward the field's centre during a power tap; the getters pick the index from
	 * powerTap.
	 */
	float[] rightOfPaddle = new float[2];
	
	float furthestLeft;
	/**
	 * Width of the horizontal travel band in paddle widths. At 1 the band is exactly one paddle
	 * wide, so the clamps in movePaddle pin the paddle in place horizontally.
	 */
	float furthestMultiple = 1;
	float furthestRight;
	
	boolean powerTap = false;
	
	float moveSpeed = 20;
	/**
	 * Computed once, at construction, from the GameField size at that moment. It scales vertical
	 * steps, so a field twice as wide as tall doubles each vertical move.
	 */
	float widthHeightRatio = GameField.widthTV / GameField.heightTV;
	float topOfPaddle;
	float bottomOfPaddle;	
	
	/**
	 * Height is an eighth of the field's height, and width is a thirty-sixth of its width.
	 */
	float PaddleHeight = (GameField.bottomTV-GameField.topTV)/8;
	float PaddleWidth = (GameField.rightTV-GameField.leftTV)/18/2;
	
	int playerId;
	
	// Constructor, checks player number to position paddle.
	protected paddle(int playerNumber) {
		// Any player number other than 1, 2 or 5 leaves every position at 0.
		switch(playerNumber){
			case 1:
				playerId = 1;
				furthestRight = GameField.rightTV - PaddleWidth*4;
				furthestLeft = furthestRight - PaddleWidth;
				// Player 1 starts with its top edge at mid-height, so it hangs just below the
				// centre line. Players 2 and 5 start with their bottom edge at mid-height, just
				// above it.
				topOfPaddle = GameField.heightTV/2;
				bottomOfPaddle = GameField.heightTV/2 + PaddleHeight;
				rightOfPaddle[1] = furthestRight;
				leftOfPaddle[1] = furthestRight - PaddleWidth;
				break;
			case 2:	
				playerId = 2;
				furthestRight = GameField.leftTV + PaddleWidth*5;
				furthestLeft = furthestRight - PaddleWidth;
				topOfPaddle = (GameField.heightTV/2) - PaddleHeight;
				bottomOfPaddle = GameField.heightTV/2;
				leftOfPaddle[1] = furthestLeft;
				rightOfPaddle[1] = furthestLeft + PaddleWidth;
				break;
			case 5:
				playerId = 5;
				furthestRight = GameField.leftTV + PaddleWidth*5;
				furthestLeft = furthestRight - PaddleWidth;
				topOfPaddle = (GameField.heightTV/2) - PaddleHeight;
				bottomOfPaddle = GameField.heightTV/2;
				leftOfPaddle[1] = furthestLeft;
				rightOfPaddle[1] = furthestLeft + PaddleWidth;
				break;
		}
	}

	// Moves the paddles (handles all movement)
	protected void movePaddle(float dirX, float dirY){
		float deltaX;
		float deltaY;
		
		switch(playerId){
			case 1:
				deltaX = moveSpeed * dirX;
				deltaY = moveSpeed * dirY * widthHeightRatio;
				
				// Dead zone: with moveSpeed 20, any direction with magnitude 0.25 or less gives a
				// step of at most 5 and is dropped. For example, dirX 0.3 gives 6 and moves the
				// paddle.
				if(deltaX <= 5 && deltaX >= -5)
					deltaX = 0;
				if(deltaY <= 5 && deltaY >= -5)
					deltaY = 0;	
				
				float newTop = topOfPaddle + deltaY;
				float newBottom = bottomOfPaddle + deltaY;
				float newRight = rightOfPaddle[1] + deltaX;
				float newLeft = leftOfPaddle[1] + deltaX;
				
				// The left clamp runs before the right clamp, and each rebuilds the opposite edge
				// from PaddleWidth. This keeps the paddle's width fixed, and if the band is
				// narrower than the paddle, the right clamp wins.
				if(newLeft <= furthestLeft){
					leftOfPaddle[1] = furthestLeft;
					newRight = leftOfPaddle[1] + PaddleWidth;
				} else {
					leftOfPaddle[1] = newLeft;
				}
					
				if(newRight >= furthestRight){
					rightOfPaddle[1] = furthestRight;
					leftOfPaddle[1] = rightOfPaddle[1] - PaddleWidth;
				} else {
					rightOfPaddle[1] = newRight;
				}
				
				// The same two-step clamp keeps the full paddle height between topTV and bottomTV.
				if(newTop <= GameField.topTV){
					topOfPaddle = GameField.topTV;
					newBottom = topOfPaddle + PaddleHeight;
				} else {
					topOfPaddle = newTop;
				}
				
				if(newBottom >= GameField.bottomTV){
					bottomOfPaddle = GameField.bottomTV;
					topOfPaddle = bottomOfPaddle - PaddleHeight;
				} else {
					bottomOfPaddle = newBottom;
				}
				break;
			case 2:
				deltaX = moveSpeed * dirX;
				deltaY = moveSpeed * dirY * widthHeightRatio;
				
				if(deltaX <= 5 && deltaX >= -5)
					deltaX = 0;
				if(deltaY <= 5 && deltaY >= -5)
					deltaY = 0;	
							
				newTop = topOfPaddle + deltaY;
				newBottom = bottomOfPaddle + deltaY;
				newRight = rightOfPaddle[1] + deltaX;
				newLeft = leftOfPaddle[1] + deltaX;
				
				if(newLeft <= furthestLeft){
					leftOfPaddle[1] = furthestLeft;
					newRight = leftOfPaddle[1] + PaddleWidth;
				} else {
					leftOfPaddle[1] = newLeft;
				}
					
				if(newRight >= furthestRight){
					rightOfPaddle[1] = furthestRight;
					leftOfPaddle[1] = rightOfPaddle[1] - PaddleWidth;
				} else {
					rightOfPaddle[1] = newRight;
				}
				
				if(newTop <= GameField.topTV){
					topOfPaddle = GameField.topTV;
					newBottom = topOfPaddle + PaddleHeight;
				} else {
					topOfPaddle = newTop;
				}
			
				if(newBottom >= GameField.bottomTV){
					bottomOfPaddle = GameField.bottomTV;
					topOfPaddle = bottomOfPaddle - PaddleHeight;
				} else {
					bottomOfPaddle = newBottom;
				}
				break;
			case 5:
				deltaX = moveSpeed * dirX;
				deltaY = moveSpeed * dirY * widthHeightRatio;
				
				if(deltaX <= 5 && deltaX >= -5)
					deltaX = 0;
				if(deltaY <= 5 && deltaY >= -5)
					deltaY = 0;
							
				newTop = topOfPaddle + deltaY;
				newBottom = bottomOfPaddle + deltaY;
				newRight = rightOfPaddle[1] + deltaX;
				newLeft = leftOfPaddle[1] + deltaX;
				
				if(newLeft <= furthestLeft){
					leftOfPaddle[1] = furthestLeft;
					newRight = leftOfPaddle[1] + PaddleWidth;
				} else {
					leftOfPaddle[1] = newLeft;
				}
					
				if(newRight >= furthestRight){
					rightOfPaddle[1] = furthestRight;
					leftOfPaddle[1] = rightOfPaddle[1] - PaddleWidth;
				} else {
					rightOfPaddle[1] = newRight;
				}
				
				if(newTop <= GameField.topTV){
					topOfPaddle = GameField.topTV;
					newBottom = topOfPaddle + PaddleHeight;
				} else {
					topOfPaddle = newTop;
				}
			
				if(newBottom >= GameField.bottomTV){
					bottomOfPaddle = GameField.bottomTV;
					topOfPaddle = bottomOfPaddle - PaddleHeight;
				} else {
					bottomOfPaddle = newBottom;
				}
				break;
		}
		// Refreshes the shifted copy so it follows the new position. Player 5 has no case here, so
		// its index-0 edges are never set.
		if(powerTap == true){
			switch(playerId){
				case 1:
					leftOfPaddle[0] = leftOfPaddle[1] - PaddleWidth / 2;
					rightOfPaddle[0] = rightOfPaddle[1] - PaddleWidth / 2;
					break;
				case 2:
					leftOfPaddle[0] = leftOfPaddle[1] + PaddleWidth / 2;
					rightOfPaddle[0] = rightOfPaddle[1] + PaddleWidth / 2;
					break;
			}
		}
	}
	
	// Handles power taps
	protected void startPowerTap(){
		// The first power tap while the ball is still serves it toward the tapping player's id.
		// Player 5 neither serves nor gets a shifted copy.
		if(GameField.ballMotion == false){
			switch(playerId){
				case 1:
					GameField.ballMotion = true;
					GameField.theBall.startBall(1);
					break;
				case 2:
					GameField.ballMotion = true;
					GameField.theBall.startBall(2);
					break;
			}
		}
		
		switch(playerId){
			case 1:
				powerTap = true;
				leftOfPaddle[0] = leftOfPaddle[1] - PaddleWidth / 2;
				rightOfPaddle[0] = rightOfPaddle[1] - PaddleWidth / 2;
				break;
			case 2:
				powerTap = true;
				leftOfPaddle[0] = leftOfPaddle[1] + PaddleWidth / 2;
				rightOfPaddle[0] = rightOfPaddle[1] + PaddleWidth / 2;
				break;
		}
	}
	
	// Ends power tap
	protected void endPowerTap(){
		switch(playerId){
			case 1:
				powerTap = false;
				leftOfPaddle[0] = leftOfPaddle[1] - PaddleWidth / 2;
				rightOfPaddle[0] = rightOfPaddle[1] - PaddleWidth / 2;
				break;
			case 2:
				powerTap = false;
				leftOfPaddle[0] = leftOfPaddle[1] + PaddleWidth / 2;
				rightOfPaddle[0] = rightOfPaddle[1] + PaddleWidth / 2;
				break;
		}
	}
	
	// Resets the paddle
	public void resetPaddle(){
		// These locals shadow the fields and are recomputed from the current GameField bounds. The
		// fields themselves, which setFurthest and movePaddle use, keep their construction-time
		// values.
		float PaddleHeight = ((GameField.bottomTV-GameField.topTV)/8);
		float PaddleWidth = ((GameField.rightTV-GameField.leftTV)/18)/2;
		
		switch(playerId){
			case 1:
				// The band is rebuilt as one paddle width, whatever furthestMultiple holds.
				// powerTap is left unchanged.
				furthestRight = GameField.rightTV-4*PaddleWidth;
				furthestLeft = furthestRight - PaddleWidth;
				topOfPaddle = GameField.heightTV/2;
				bottomOfPaddle = GameField.heightTV/2 + PaddleHeight;
				rightOfPaddle[1] = furthestRight;
				leftOfPaddle[1] = furthestRight - PaddleWidth;
				break;
			case 2:
				furthestRight = GameField.leftTV + PaddleWidth*5;
				furthestLeft = furthestRight - PaddleWidth;
				topOfPaddle = GameField.heightTV/2 - PaddleHeight;
				bottomOfPaddle = GameField.heightTV/2;
				leftOfPaddle[1] = furthestLeft;
				rightOfPaddle[1] = furthestLeft + PaddleWidth;
				break;
			case 5:
				furthestRight = GameField.leftTV + PaddleWidth*5;
				furthestLeft = furthestRight - PaddleWidth;
				topOfPaddle = GameField.heightTV/2 - PaddleHeight;
				bottomOfPaddle = GameField.heightTV/2;
				leftOfPaddle[1] = furthestLeft;
				rightOfPaddle[1] = furthestLeft + PaddleWidth;
				break;
		}
	}
	
	// The AI
	public void AI (){
		// The AI moves only while the ball is on the left half. On the right half it holds still,
		// though movePaddle still runs. If the ball sits exactly at the centre line, neither
		// branch runs.
		if(GameField.theBall.getBallLocX() > GameField.widthTV/2)
			AIpause();
		if(GameField.theBall.getBallLocX() < GameField.widthTV/2)
			AItrackBall();
	}
	
	// AI Helper Method
	public void AIpause(){
		movePaddle(0, 0);
	}
	
	// AI Helper Method
	public void AItrackBall(){
		// Only vertical tracking is done, and only while the ball is outside the paddle's vertical
		// span. The step is 0.85 × 20 × widthHeightRatio.
		if(GameField.theBall.getBallLocY() > bottomOfPaddle)
			movePaddle(0, .85f);
		// Each tracking step is 17 times widthHeightRatio. It clears the dead zone of 5 only when
		// the ratio exceeds about 0.29.
		if(GameField.theBall.getBallLocY() < topOfPaddle)
			movePaddle(0, -.85f);
	}

	// Getters and Setters
	public float getTopOfPaddle() {
		return topOfPaddle;
	}

	public void setTopOfPaddle(float topOfPaddle) {
		this.topOfPaddle = topOfPaddle;
	}

	public float getBottomOfPaddle() {
		return bottomOfPaddle;
	}

	public void setBottomOfPaddle(float bottomOfPaddle) {
		this.bottomOfPaddle = bottomOfPaddle;
	}

	/**
	 * While a power tap is active, the shifted edge is reported instead of the resting one.
	 */
	public float getLeftOfPaddle() {
		return powerTap ? leftOfPaddle[0] : leftOfPaddle[1];
	}

	/**
	 * Only the resting edge is written. The shifted copy stays stale until the next movePaddle or
	 * power tap call.
	 */
	public void setLeftOfPaddle(float leftOfPaddle) {
		this.leftOfPaddle[1] = leftOfPaddle;
	}

	public float getRightOfPaddle() {
		return powerTap ? rightOfPaddle[0] : rightOfPaddle[1];
	}

	public void setRightOfPaddle(float rightOfPaddle) {
		this.rightOfPaddle[1] = rightOfPaddle;
	}
	
	public float getFurthestLeft() {
		return furthestLeft;
	}

	public void setFurthestLeft(float furthestLeft) {
		this.furthestLeft = furthestLeft;
	}

	public float getFurthestRight() {
		return furthestRight;
	}

	public void setFurthestRight(float furthestRight) {
		this.furthestRight = furthestRight;
	}

	public float getMoveSpeed() {
		return moveSpeed;
	}

	/**
	 * The speed is lowered by the given amount with no floor. At a speed of 5, every input with
	 * magnitude up to 1 falls inside the dead zone, and a negative speed reverses movement.
	 */
	public void slowMoveSpeed(float slowMoveSpeed) {
		this.moveSpeed -= slowMoveSpeed;
	}

	public float getFurthestMultiple() {
		return furthestMultiple;
	}

	public void addFurthestMultiple(float furthestMultiple) {
		this.furthestMultiple += furthestMultiple;
		setFurthest();
	}
	
	/**
	 * The band is anchored at four widths from the player's wall and grows toward the field's
	 * centre. For player 1 with a multiple of 2, the band runs from rightTV-6w to rightTV-4w, so
	 * the left edge can slide one width.
	 */
	public void setFurthest(){
		switch(playerId){
			case 1:
				furthestRight = GameField.rightTV - PaddleWidth*4;
				furthestLeft = furthestRight - PaddleWidth*(1*furthestMultiple);
				break;
			case 2:
				furthestLeft = GameField.leftTV + PaddleWidth*4;
				furthestRight = furthestLeft + PaddleWidth*(1*furthestMultiple);
				break;
			case 5:
				furthestLeft = GameField.leftTV + PaddleWidth*4;
				furthestRight = furthestLeft + PaddleWidth*(1*furthestMultiple);
				break;
		}
	}

	public boolean isPowerTap() {
		return powerTap;
	}

	public void setPowerTap(boolean powerTap) {
		this.powerTap = powerTap;
	}
	
}
