/*
 * Simulates the single ball of the traditional two-paddle game. Each frame the loop calls moveBall
 * to add velocity to position, then bounceBall to handle walls and paddles, clamp speed, score
 * exits and flag a win. Position and velocity are static fields shared with TraditionalField,
 * which supplies bounds, players, sounds and score counters. startBall gives the ball speed and
 * marks it active; until then it rests at the centre.
 */
package com.teltevia.pfhonge;

import java.util.Random;

//This is the Traditional Style Pong Ball class
class TradBall {
    /**
     * Position and velocity are static, so all instances share one ball; speeds are in pixels per
     * frame, and only ballRadius is given a value in its declaration.
     */
    public static float ballLocX,ballLocY,ballVelX,ballVelY, paddleHeight,ballRadius=10;
    public boolean ballActive = false, gameWon = false;
    /**
     * Records whether the last paddle hit was on a top half, so a vertical speed randomised to
     * zero restarts in the same direction as that hit.
     */
    boolean hitTop = false;
    Random rand;

    //Constructor method
    protected TradBall(){
        ballActive=false;
        gameWon = false;
        ballVelY=0;
        ballVelX=0;
        setBallLocation(TraditionalField.widthTV/2, TraditionalField.heightTV/2);
        // Players must exist before the ball is built; the height is copied once, so topHalf and
        // bottomHalf do not see later changes to it.
        paddleHeight=TraditionalField.Players[0].PaddleHeight;
        rand = new Random();
    }

    //Getter methods
    public float getBallLocX(){return ballLocX;}
    public float getBallLocY(){return ballLocY;}
    public float getBallRadius(){return ballRadius;}

    //Setter methods
    protected void setBallLocation(float aX, float aY){
        ballLocY=aY;
        ballLocX=aX;
    }

    /**
     * Side 1 serves left and down, side 2 right and up, at widthTV/160 horizontally, e.g. 1920/160
     * = 12 pixels per frame; any other value leaves velocity unchanged but still marks the ball
     * active.
     */
    protected void startBall(int paddleSide){
        switch (paddleSide){

            case 1:	setBallVelX(TraditionalField.widthTV/(128f+32)*-1);
                setBallVelY(1);
                break;
            case 2:	setBallVelX(TraditionalField.widthTV/(128f+32));
                setBallVelY(-1);
                break;
        }//end switch
        ballActive=true;
    }//end startball

    //Physics methods
    protected void moveBall(){
        // There is no time step, so real speed follows the loop's frame rate.
        ballLocX = ballLocX + ballVelX;
        ballLocY = ballLocY + ballVelY;
    }

    //This method takes into account the multitude of scenarios
    //which see the ball colliding with something
    protected void bounceBall(){
        // A wall reflects only a ball moving toward it, so a ball still past the edge on the next
        // frame is not flipped back outward.
        if((ballLocY<=TraditionalField.topTV)&&(ballVelY<0)) {
            ballVelY*= -1;
            TraditionalField.playSound(1);
        }
        if((ballLocY>=TraditionalField.bottomTV)&&(ballVelY>0)) {
            ballVelY*= -1;
            TraditionalField.playSound(1);
        }
        // A hit needs X within Players[0]'s paddle span widened 25 pixels to the right, and Y in
        // the paddle's upper half; the ball is then sent left and upward.
        if((ballLocX>=TraditionalField.Players[0].getLeftOfPaddle())&&(ballLocX< TraditionalField.Players[0].getRightOfPaddle()+25)&&(topHalf(false))){
            if(ballVelX>0)ballVelX*=-1;
            // Vertical speed is scaled by nextInt(10) times nextFloat, a factor in [0, 9), so it
            // can grow, shrink or become zero; the sign check and minimum-speed rule below correct
            // it.
            ballVelY = ballVelY*(rand.nextInt(10)*rand.nextFloat())*-1;
            // A power tap adds 5 percent per hit, e.g. 12 becomes 12.6, up to the cap below.
            if(TraditionalField.Players[0].isPowerTap())ballVelX *=1.05f;
            if(ballVelY>0)ballVelY*=-1;
            TraditionalField.playSound(1);
            hitTop=true;
        }
        if((ballLocX>=TraditionalField.Players[0].getLeftOfPaddle())&&(ballLocX< TraditionalField.Players[0].getRightOfPaddle()+25)&&(bottomHalf(false))){
            if(ballVelX>0)ballVelX*=-1;
            ballVelY *= (rand.nextInt(10)*rand.nextFloat());
            if(TraditionalField.Players[0].isPowerTap())ballVelX *=1.05f;
            if(ballVelY<0)ballVelY*=-1;
            TraditionalField.playSound(1);
            hitTop=false;
        }
        // Players[1]'s window widens 25 pixels to the left and the ball is sent right; the top and
        // bottom halves again choose up or down.
        if((ballLocX<=TraditionalField.Players[1].getRightOfPaddle())&&(ballLocX> TraditionalField.Players[1].getLeftOfPaddle()-25)&&(topHalf(true))){
            if(ballVelX<0)ballVelX*=-1;
            ballVelY = ballVelY*(rand.nextInt(10)*rand.nextFloat())*-1;
            if(TraditionalField.Players[1].isPowerTap())ballVelX *=1.05f;
            if(ballVelY>0)ballVelY*=-1;
            TraditionalField.playSound(1);
            hitTop=true;
        }
        if((ballLocX<=TraditionalField.Players[1].getRightOfPaddle())&&(ballLocX> TraditionalField.Players[1].getLeftOfPaddle()-25)&&(bottomHalf(true))){
            if(ballVelX<0)ballVelX*=-1;
            ballVelY *= (rand.nextInt(10)*rand.nextFloat());
            if(TraditionalField.Players[1].isPowerTap())ballVelX *=1.05f;
            if(ballVelY<0)ballVelY*=-1;
            TraditionalField.playSound(1);
            hitTop=false;
        }
        // Horizontal speed is capped at widthTV/132, about 14.5 for a width of 1920; vertical
        // speed at 18 either way.
        if(ballVelX > TraditionalField.widthTV/(128f+4))ballVelX = TraditionalField.widthTV/(128f+4);
        if(ballVelX < (TraditionalField.widthTV/(128f+4))*-1)ballVelX = (TraditionalField.widthTV/(128f+4))*-1;
        if(ballVelY > 18)ballVelY = 18;
        if(ballVelY < -18)ballVelY = -18;
        // While in play the ball never travels flat: a vertical speed of -0.4 becomes -1.5.
        if(((ballVelY < 1.5f)&&(ballVelY >-1.5f))&&ballActive){
            if(ballVelY>0)ballVelY = 1.5f;
            if(ballVelY<0)ballVelY = -1.5f;
            // A zero speed gets magnitude 1 instead, downward after a bottom-half hit and upward
            // after a top-half hit.
            if((ballVelY==0)&&(!hitTop))ballVelY = 1f;
            if((ballVelY==0)&&(hitTop))ballVelY = -1f;
        }
        // Leaving past the left edge stops and recentres the ball and scores for blue; play
        // resumes only with a new serve.
        if(ballLocX<TraditionalField.leftTV){
            ballVelX=0;
            ballVelY=0;
            ballActive=false;
            TraditionalField.ballMotion = false;
            setBallLocation(TraditionalField.widthTV/2,TraditionalField.heightTV/2);
            TraditionalField.playSound(2);
            TraditionalField.blueScore++;
        }
        if(ballLocX>TraditionalField.rightTV){
            ballVelX=0;
            ballVelY=0;
            ballActive=false;
            TraditionalField.ballMotion = false;
            setBallLocation(TraditionalField.widthTV/2,TraditionalField.heightTV/2);
            TraditionalField.playSound(2);
            TraditionalField.redScore++;
        }
        // Scores stay at 5, so this check repeats every frame; gameWon makes sure the view is
        // asked to play the win only once.
        if(TraditionalField.blueScore==5){
            TraditionalField.blueWins = true;
            TraditionalField.ballMotion = true;
            if(!gameWon) {
                gameWon = true;
                TradDrawView.setPlayWin(true);
            }
        }
        if(TraditionalField.redScore ==5){
            TraditionalField.redWins = true;
            TraditionalField.ballMotion = true;
            if(!gameWon) {
                gameWon = true;
                TradDrawView.setPlayWin(true);
            }
        }

    }

    public boolean getBlockTopAndBottom(Block theBlock) {

        return ((ballLocY <= theBlock.getBottomBlock()) && (ballLocY >= theBlock.getTopBlock()));
    }

    public boolean topHalf(boolean red){
        // red selects Players[1]; true when Y lies from 10 pixels above the paddle's top to the
        // top plus half the stored height.
        return ((!red)&&((TraditionalField.Players[0].getTopOfPaddle()+(paddleHeight/2)>=ballLocY)&&
                TraditionalField.Players[0].getTopOfPaddle()-10<=ballLocY)||(red)&&((TraditionalField.Players[1].getTopOfPaddle()+(paddleHeight/2)>=ballLocY)&&(TraditionalField.Players[1].getTopOfPaddle()-10<=ballLocY)));
    }

    public boolean bottomHalf(boolean red){
        return ((!red)&&((TraditionalField.Players[0].getBottomOfPaddle()-(paddleHeight/2)<=ballLocY)&&
                TraditionalField.Players[0].getBottomOfPaddle()+(10)>=ballLocY)||(red)&&((TraditionalField.Players[1].getBottomOfPaddle()-(paddleHeight/2)<=ballLocY)&&(TraditionalField.Players[1].getBottomOfPaddle()+(10)>=ballLocY)));
    }

    public float getBallVelY() {return ballVelY;}
    public void setBallVelY(float ballVelY) {TradBall.ballVelY = ballVelY;}
    public float getBallVelX() {return ballVelX;}
    public void setBallVelX(float ballVelX) {TradBall.ballVelX = ballVelX;}
}//end TradBall class_____________________________________________________________________________________________________________________
