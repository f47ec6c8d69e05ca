/*
 * Models one paddle as a rectangle whose bounds come from TraditionalField's static play-area
 * fields, so those must be set before any paddle is built. The player number given to the
 * constructor picks the side: 1 sits near the right edge, 2 and 5 near the left, and every method
 * switches on it. movePaddle turns stick input into clamped motion. The power-tap methods keep a
 * horizontal copy shifted by half a width, which the getters return while the tap is held. AI
 * drives movePaddle from the ball's position.
 */
package com.teltevia.pfhonge;

class TradPaddle {
	
	float topOfPaddle;
    float bottomOfPaddle;
    /**
     * Index 1 holds the resting edge; index 0 holds the edge shifted by half a paddle width, and
     * getLeftOfPaddle returns index 0 while powerTap is set.
     */
    float[] leftOfPaddle = new float[2];
    float[] rightOfPaddle = new float[2];
    /**
     * The two horizontal limits start exactly one paddle width apart, so the paddle cannot move
     * sideways until addFurthestMultiple widens them.
     */
    float furthestLeft;
    float furthestRight;
    float furthestMultiple = 1;
    float PaddleHeight;
    float PaddleWidth;
    boolean powerTap = false;
    /**
     * Scales raw input into pixels per call: an input of 0.5 gives a 10 pixel step.
     */
    float moveSpeed = 20;
    /**
     * Both operands are ints, so this is integer division done when the paddle is created: a 1920
     * by 1080 screen gives 1. Only vertical movement uses it.
     */
    float widthHeightRatio = TraditionalField.widthTV/TraditionalField.heightTV;
    int playerId;
	
    /**
     * On a 1920 by 1080 screen the play height of 864 gives a paddle height of 108, and the play
     * width of 1536 gives 1536/18/2, about 42.7. Player 1's right limit is four widths in from
     * rightTV; players 2 and 5 have their right limit five widths in from leftTV. Their vertical
     * spans meet at the screen's middle. Any other number leaves every coordinate at zero.
     */
    protected TradPaddle(int playerNumber){
        PaddleHeight = (TraditionalField.bottomTV - TraditionalField.topTV)/8;
        PaddleWidth = ((TraditionalField.rightTV - TraditionalField.leftTV)/18)/2;
        switch(playerNumber){
        case 1:
        	playerId = 1;
            furthestRight = TraditionalField.rightTV-PaddleWidth*4;
            furthestLeft = furthestRight - PaddleWidth;
            topOfPaddle = TraditionalField.heightTV/2;
            bottomOfPaddle = TraditionalField.heightTV/2+PaddleHeight;
            rightOfPaddle[1] = furthestRight;
            leftOfPaddle[1] = furthestRight - PaddleWidth;
            break;
        case 2:
        	playerId = 2;
            furthestRight = TraditionalField.leftTV+PaddleWidth*5;
            furthestLeft = furthestRight-PaddleWidth;
            topOfPaddle = TraditionalField.heightTV/2-PaddleHeight;
            bottomOfPaddle = TraditionalField.heightTV/2;
            leftOfPaddle[1] = furthestLeft;
            rightOfPaddle[1]= furthestLeft+PaddleWidth;
            break;
        case 5:
        	playerId = 5;
            furthestRight = TraditionalField.leftTV+PaddleWidth*5;
            furthestLeft = furthestRight-PaddleWidth;
            topOfPaddle = TraditionalField.heightTV/2-PaddleHeight;
            bottomOfPaddle = TraditionalField.heightTV/2;
            leftOfPaddle[1] = furthestLeft;
            rightOfPaddle[1]= furthestLeft+PaddleWidth;
           break;
        }
    }

    /**
     * Each axis is scaled and small steps are dropped. The new edges are then clamped to the
     * horizontal limits and to topTV..bottomTV, with width and height kept fixed. The three cases
     * are identical. A call with zero input still re-clamps the paddle and, during a tap,
     * refreshes index 0.
     */
    protected void movePaddle(float x, float y){
        
    	float moveX;
    	float moveY;
    	float temptotop;
    	float temptobottom;
    	float temptoleft;
    	float temptoright;
    	
    	switch(playerId){
        case 1:
            moveX = x*moveSpeed;
            moveY = y*moveSpeed*widthHeightRatio;
            
            // Dead zone: with moveSpeed 20, any input of 0.25 or less in size gives a step of at
            // most 5 and is ignored.
            if (moveX <=5 && moveX >= -5)
            	moveX = 0;
            
            if (moveY <=5 && moveY >= -5)
            	moveY = 0;
            
            temptotop = topOfPaddle+moveY;
            temptobottom = bottomOfPaddle+moveY;
            temptoright = rightOfPaddle[1]+moveX;
            temptoleft = leftOfPaddle[1]+moveX;
            
            // A pinned left edge has its right edge rebuilt from the width, so the right-edge
            // check below sees the corrected value.
            if (temptoleft<=furthestLeft){
                leftOfPaddle[1] = furthestLeft;
                temptoright = leftOfPaddle[1]+PaddleWidth;
            }
            else{
                leftOfPaddle[1] = temptoleft;
            }
            
            // With limits one width apart, a step of +10 moves left to furthestLeft+10. The right
            // edge then overshoots, and both edges are pulled back, so the paddle ends where it
            // started.
            if (temptoright>=furthestRight){
                rightOfPaddle[1] = furthestRight;
                leftOfPaddle[1] = rightOfPaddle[1]-PaddleWidth;
            }
            else{
            	rightOfPaddle[1] = temptoright;
            }
            
            // The vertical pair is clamped the same way: one edge is pinned and the other is
            // rebuilt from PaddleHeight.
            if (temptotop<=TraditionalField.topTV){
                topOfPaddle = TraditionalField.topTV;
                temptobottom = topOfPaddle+PaddleHeight;
            }
            else{
                topOfPaddle = temptotop;
            }
            
            if (temptobottom>=TraditionalField.bottomTV){
                bottomOfPaddle = TraditionalField.bottomTV;
                topOfPaddle = bottomOfPaddle-PaddleHeight;
            }
            else{
                bottomOfPaddle = temptobottom;
            }
           break;
        case 2:
            moveX = x*moveSpeed;
            moveY = y*moveSpeed*widthHeightRatio;
            
            if (moveX <=5 && moveX >= -5)
            	moveX = 0;
            
            if (moveY <=5 && moveY >= -5)
            	moveY = 0;
            
            temptotop = topOfPaddle+moveY;
            temptobottom = bottomOfPaddle+moveY;
            temptoright = rightOfPaddle[1]+moveX;
            temptoleft = leftOfPaddle[1]+moveX;
            
            if (temptoleft<=furthestLeft){
                leftOfPaddle[1] = furthestLeft;
                temptoright = leftOfPaddle[1]+PaddleWidth;
            }
            else{
                leftOfPaddle[1] = temptoleft;
            }
            
            if (temptoright>=furthestRight){
                rightOfPaddle[1] = furthestRight;
                leftOfPaddle[1] = rightOfPaddle[1]-PaddleWidth;
            }
            else{
                rightOfPaddle[1] = temptoright;
            }
            
            if (temptotop<=TraditionalField.topTV){
                topOfPaddle = TraditionalField.topTV;
                temptobottom = topOfPaddle+PaddleHeight;
            }
            else{
                topOfPaddle = temptotop;
            }
            
            if (temptobottom>=TraditionalField.bottomTV){
                bottomOfPaddle = TraditionalField.bottomTV;
                topOfPaddle = bottomOfPaddle-PaddleHeight;
            }
            else{
                bottomOfPaddle = temptobottom;
            }
            
           break;
        case 5:
            moveX = x*moveSpeed;
    		moveY = y*moveSpeed*widthHeightRatio;
            
            if (moveX <=5 && moveX >= -5)
            	moveX = 0;
            
            if (moveY <=5 && moveY >= -5)
            	moveY = 0;
            
            temptotop = topOfPaddle+moveY;
            temptobottom = bottomOfPaddle+moveY;
            temptoright = rightOfPaddle[1]+moveX;
            temptoleft = leftOfPaddle[1]+moveX;
            
            if (temptoleft<=furthestLeft){
                leftOfPaddle[1] = furthestLeft;
                temptoright = leftOfPaddle[1]+PaddleWidth;
            }
            else{
                leftOfPaddle[1] = temptoleft;
            }
            
            if (temptoright>=furthestRight){
                rightOfPaddle[1] = furthestRight;
                leftOfPaddle[1] = rightOfPaddle[1]-PaddleWidth;
            }
            else{
                rightOfPaddle[1] = temptoright;
            }
            
            if (temptotop<=TraditionalField.topTV){
                topOfPaddle = TraditionalField.topTV;
                temptobottom = topOfPaddle+PaddleHeight;
            }
            else{
                topOfPaddle = temptotop;
            }
            
            if (temptobottom>=TraditionalField.bottomTV){
                bottomOfPaddle = TraditionalField.bottomTV;
                topOfPaddle = bottomOfPaddle-PaddleHeight;
            }
            else{
                bottomOfPaddle = temptobottom;
            }
            
           break;
    	}
    	
    	// Keeps the shifted copy moving with the paddle. Player 1 shifts left and player 2 shifts
    	// right, which in both cases is toward the field's middle. Player 5 has no case, so its
    	// index 0 is never written.
    	if(powerTap){
    		switch(playerId){
    		case 1:
    			leftOfPaddle[0] = leftOfPaddle[1] -PaddleWidth/2;
    			rightOfPaddle[0] = rightOfPaddle[1] -PaddleWidth/2;
    			break;
    		case 2:
    			leftOfPaddle[0] = leftOfPaddle[1] +PaddleWidth/2;
    			rightOfPaddle[0] = rightOfPaddle[1] +PaddleWidth/2;
    			break;
    		}
    	}
    	
    }
    
    /**
     * If the ball is at rest, player 1 or 2 serves it by passing its own number to startBall.
     * Either way the paddle then enters the tap with its shifted edges already computed. Player 5
     * matches no case, so it neither serves nor taps.
     */
    protected void startPowerTap(){
    	
    	if(!TraditionalField.ballMotion) {
    		switch(playerId){
    		case 1:
    			TraditionalField.ballMotion = true;
            	TraditionalField.theBall.startBall(1);
            	break;
    		case 2:
    			TraditionalField.ballMotion = true;
            	TraditionalField.theBall.startBall(2);
            	break;
    		}
    	}
    	
    	
    	switch(playerId){
    		case 1:
    			powerTap = true;
    			leftOfPaddle[0] = leftOfPaddle[1] -PaddleWidth/2;
    			rightOfPaddle[0] = rightOfPaddle[1] -PaddleWidth/2;
    			break;
    		case 2:
    			powerTap = true;
    			leftOfPaddle[0] = leftOfPaddle[1] +PaddleWidth/2;
    			rightOfPaddle[0] = rightOfPaddle[1] +PaddleWidth/2;
    			break;
    	}
    }
    
    /**
     * Clearing the flag makes the getters return the resting edges again.
     */
    protected void endPowerTap(){
    	
    	switch(playerId){
    		case 1:
    			powerTap = false;
    			leftOfPaddle[0] = leftOfPaddle[1] -PaddleWidth/2;
    			rightOfPaddle[0] = rightOfPaddle[1] -PaddleWidth/2;
    			break;
    		case 2:
    			powerTap = false;
    			leftOfPaddle[0] = leftOfPaddle[1] +PaddleWidth/2;
    			rightOfPaddle[0] = rightOfPaddle[1] +PaddleWidth/2;
    			break;
    	}
    }
    
    /**
     * Puts the paddle back where the constructor placed it, using the same size formulas. The
     * horizontal limits become one width apart again.
     */
    public void resetPaddle(){
    	float PaddleHeight = (TraditionalField.bottomTV - TraditionalField.topTV)/8;
        float PaddleWidth = ((TraditionalField.rightTV - TraditionalField.leftTV)/18)/2;
        switch(playerId){
        case 1:
            furthestRight = TraditionalField.rightTV-4*PaddleWidth;
            furthestLeft = furthestRight - PaddleWidth;
            topOfPaddle = TraditionalField.heightTV/2;
            bottomOfPaddle = TraditionalField.heightTV/2+PaddleHeight;
            rightOfPaddle[1] = furthestRight;
            leftOfPaddle[1] = furthestRight - PaddleWidth;
            break;
        case 2:
            furthestRight = TraditionalField.leftTV+PaddleWidth*5;
            furthestLeft = furthestRight-PaddleWidth;
            topOfPaddle = TraditionalField.heightTV/2-PaddleHeight;
            bottomOfPaddle = TraditionalField.heightTV/2;
            leftOfPaddle[1] = furthestLeft;
            rightOfPaddle[1]= furthestLeft+PaddleWidth;
            break;
        case 5:
            furthestRight = TraditionalField.leftTV+PaddleWidth*5;
            furthestLeft = furthestRight-PaddleWidth;
            topOfPaddle = TraditionalField.heightTV/2-PaddleHeight;
            bottomOfPaddle = TraditionalField.heightTV/2;
            leftOfPaddle[1] = furthestLeft;
            rightOfPaddle[1]= furthestLeft+PaddleWidth;
           break;
        }
    }
    
   /**
    * Splits the field at the screen's horizontal middle. While the ball is in the right half the
    * paddle only re-clamps in place. While it is in the left half the paddle follows the ball.
    * With the ball exactly at the middle, neither branch runs.
    */
   public void AI(){
	   
	   if(TraditionalField.theBall.getBallLocX() > TraditionalField.widthTV/2){
		   AIpause();
	   }
	   
	   if(TraditionalField.theBall.getBallLocX() < TraditionalField.widthTV/2){
		   AItrackBall();
	   }
   }
   
   public void AIpause(){
	  movePaddle(0, 0);
   }
   
   /**
    * Moves only when the ball lies outside the paddle's vertical span. An input of 0.85 gives
    * 0.85*20*ratio, which is 17 pixels with a ratio of 1, clear of the dead zone. Because
    * topOfPaddle is less than bottomOfPaddle, at most one branch fires.
    */
   public void AItrackBall(){
	   if (TraditionalField.theBall.getBallLocY() > bottomOfPaddle){
           movePaddle(0,.85f);
       }
      if (TraditionalField.theBall.getBallLocY() < topOfPaddle){
          movePaddle(0,-.85f);
      }
   }
   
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
	 * While a tap is held this returns the shifted edge, otherwise the resting one;
	 * getRightOfPaddle follows the same rule.
	 */
	public float getLeftOfPaddle() {
		if(powerTap){
			return leftOfPaddle[0];
		} else {
			return leftOfPaddle[1];
		}
	}
	
	/**
	 * Writes only the resting edge; the shifted copy catches up on the next movePaddle or tap
	 * call.
	 */
	public void setLeftOfPaddle(float leftOfPaddle) {
		this.leftOfPaddle[1] = leftOfPaddle;
	}
	
	public float getRightOfPaddle() {
		if(powerTap){
			return rightOfPaddle[0];
		} else {
			return rightOfPaddle[1];
		}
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
	 * No lower bound is applied; once the speed reaches zero, every step falls inside the dead
	 * zone.
	 */
	public void slowMoveSpeed(float amount) {
		this.moveSpeed -= amount;
	}
	
	public float getFurthestMultiple() {
		return furthestMultiple;
	}
	
	public void addFurthestMultiple(float amount) {
		this.furthestMultiple += amount;
		setFurthest();
	}
	
	/**
	 * Rebuilds the limits from furthestMultiple. Player 1 keeps its right limit four widths in
	 * from rightTV and extends leftward. Players 2 and 5 keep their left limit four widths in from
	 * leftTV and extend rightward. A multiple of 3 with a width of 42.7 gives a 128 pixel range.
	 */
	public void setFurthest(){
		switch(playerId){
		case 1:
			furthestRight = TraditionalField.rightTV - PaddleWidth * 4;
	        furthestLeft = furthestRight - PaddleWidth * (furthestMultiple*1);
	        break;
		case 2:
			furthestLeft = TraditionalField.leftTV + PaddleWidth * 4;
	        furthestRight = furthestLeft + PaddleWidth * (furthestMultiple*1);
	        break;
		case 5:
			furthestLeft = TraditionalField.leftTV + PaddleWidth * 4;
	        furthestRight = furthestLeft + PaddleWidth * (furthestMultiple*1);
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
