/*
 * Draws and drives the traditional game on a SurfaceView. Each constructor resets both paddles,
 * allocates an off-screen RGB_565 bitmap the size of the field, and starts a thread running run().
 * While not paused, each pass moves the paddles from stick values, renders into the bitmap, copies
 * it to the surface and only then steps the ball, AI and collisions. While paused it draws
 * straight to the surface with a pause message. Static state (running, gameloop, view, playWin)
 * lets the activity pause and resume the loop and lets the ball report a win.
 */
package com.teltevia.pfhonge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import tv.ouya.console.api.OuyaController;

public class TradDrawView extends SurfaceView implements Runnable {
    SurfaceHolder surface;
    Bitmap bufferBitmap;
    /**
     * Static, so each newly built view replaces the canvas and paint used by any earlier one.
     */
    static Canvas bufferCanvas;
    static Paint paint;
    /**
     * Loop condition; volatile, so pause() called on another thread stops the loop at its next
     * check.
     */
    public static volatile boolean running = true;
    static Thread gameloop = null;
    /**
     * Last view constructed; resume() starts a new loop thread on it.
     */
    static TradDrawView view = null;
    /**
     * Set by the ball on the loop thread when a game is won, and cleared by run() once the win
     * sound has been requested.
     */
    private static boolean playWin = false;

    /**
     * TraditionalField's width, height and players must be set before construction, since the
     * bitmap and the paddle resets read them.
     */
    public TradDrawView(Context context){
        super(context);
        surface = getHolder();
        paint = new Paint();
        paint.setAntiAlias(true);
        // The buffer is later drawn at 0,0, so field coordinates map one-to-one onto surface
        // pixels.
        bufferBitmap = Bitmap.createBitmap(TraditionalField.widthTV, TraditionalField.heightTV, Bitmap.Config.RGB_565);
        bufferCanvas = new Canvas(bufferBitmap);
        TraditionalField.Players[0].resetPaddle();
        TraditionalField.Players[1].resetPaddle();
        running =true;
        view = this;
        // The thread may start before the surface exists; run() then just loops while lockCanvas
        // returns null or the surface is invalid.
        gameloop = new Thread(this);
        gameloop.start();
    }

    public TradDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = getHolder();
        paint = new Paint();
        paint.setAntiAlias(true);
        bufferBitmap = Bitmap.createBitmap(TraditionalField.widthTV, TraditionalField.heightTV, Bitmap.Config.RGB_565);
        bufferCanvas = new Canvas(bufferBitmap);
        TraditionalField.Players[0].resetPaddle();
        TraditionalField.Players[1].resetPaddle();
        view = this;
        gameloop = new Thread(this);
        gameloop.start();
    }//end constructor______________________________________________________________________

    public TradDrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        surface = getHolder();
        paint = new Paint();
        paint.setAntiAlias(true);
        bufferBitmap = Bitmap.createBitmap(TraditionalField.widthTV, TraditionalField.heightTV, Bitmap.Config.RGB_565);
        bufferCanvas = new Canvas(bufferBitmap);
        TraditionalField.Players[0].resetPaddle();
        TraditionalField.Players[1].resetPaddle();
        view = this;
        gameloop = new Thread(this);
        gameloop.start();
    }//end constructor______________________________________________________________________

    /**
     * Renders a whole frame into the off-screen bitmap: yellow surround, white field, scores, blue
     * Players[0] and red Players[1] paddles, black ball, then any win overlay.
     */
    public void drawOnBuffer(){
        if(MainActivity.locale.equals("zh")){

        }

        // Score strings are refreshed only here, so the pause screen, drawn by drawRegular, shows
        // the values from the last unpaused frame.
        TraditionalField.redScoreString = Integer.toString(TraditionalField.redScore);
        TraditionalField.blueScoreString = Integer.toString(TraditionalField.blueScore);
        paint.setTextSize(70);
        paint.setTextAlign(Paint.Align.CENTER);
        bufferCanvas.drawColor(Color.YELLOW);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        bufferCanvas.drawRect(TraditionalField.leftTV, TraditionalField.topTV, TraditionalField.rightTV,TraditionalField.bottomTV, paint);
        paint.setColor(Color.RED);
        // The red score sits 100 pixels in from the field's top-left corner, the blue score 100
        // pixels in from its top-right.
        bufferCanvas.drawText(TraditionalField.redScoreString, (TraditionalField.leftTV + 100), TraditionalField.topTV + 100, paint);
        paint.setColor(Color.BLUE);
        bufferCanvas.drawRect(TraditionalField.Players[0].getLeftOfPaddle(),TraditionalField.Players[0].getTopOfPaddle(), TraditionalField.Players[0].getRightOfPaddle(),TraditionalField.Players[0].getBottomOfPaddle(), paint);
        bufferCanvas.drawText(TraditionalField.blueScoreString, (TraditionalField.rightTV - 100), TraditionalField.topTV +100, paint);
        paint.setColor(Color.RED);
        bufferCanvas.drawRect(TraditionalField.Players[1].getLeftOfPaddle(),TraditionalField.Players[1].getTopOfPaddle(), TraditionalField.Players[1].getRightOfPaddle(),TraditionalField.Players[1].getBottomOfPaddle(), paint);
        paint.setColor(Color.BLACK);
        bufferCanvas.drawCircle(TraditionalField.theBall.getBallLocX(), TraditionalField.theBall.getBallLocY(), TraditionalField.theBall.getBallRadius(), paint);
        // The label the controller reports for BUTTON_A chooses between the A and B versions of
        // the finish prompt.
        OuyaController.ButtonData back = OuyaController.getButtonData(OuyaController.BUTTON_A);

        // The win text is centred and the finish prompt placed at 70 percent of the height, e.g. y
        // = 756 for a height of 1080.
        if(TraditionalField.redWins){
            paint.setTextSize(70);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.RED);
            bufferCanvas.drawText(getContext().getString(R.string.redwins),TraditionalField.widthTV / 2, TraditionalField.heightTV / 2,paint);
            paint.setColor(Color.BLACK);
            if(back.buttonName.equals("A")) {
                bufferCanvas.drawText(getContext().getString(R.string.pressafinish), TraditionalField.widthTV / 2, TraditionalField.heightTV*0.7f, paint);
            }
            else bufferCanvas.drawText(getContext().getString(R.string.pressbfinish),TraditionalField.widthTV/2,TraditionalField.heightTV*0.7f,paint);
        }
        if(TraditionalField.blueWins){
            paint.setTextSize(70);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.BLUE);
            bufferCanvas.drawText(getContext().getString(R.string.bluewins),TraditionalField.widthTV/2, TraditionalField.heightTV/2,paint);
            paint.setColor(Color.BLACK);
            if(back.buttonName.equals("A")) {
                bufferCanvas.drawText(getContext().getString(R.string.pressafinish),TraditionalField.widthTV/2,TraditionalField.heightTV*0.7f,paint);
            }
            else bufferCanvas.drawText(getContext().getString(R.string.pressbfinish),TraditionalField.widthTV/2,TraditionalField.heightTV*0.7f,paint);
        }
    }

    /**
     * There is no sleep or timing in the loop, so the game advances once per pass that obtains a
     * canvas.
     */
    @Override
    public void run(){
        while(running) {
            if ((!TraditionalField.paused)) {
                // Paddles move before drawing, so they appear at their new place in this frame;
                // with AI on, Players[1] is moved by AI() after the post instead.
                TraditionalField.Players[0].movePaddle(TraditionalField.RS_X0, TraditionalField.RS_Y0);
                if (!MainActivity.AIactive)TraditionalField.Players[1].movePaddle(TraditionalField.RS_X1, TraditionalField.RS_Y1);

                drawOnBuffer();

                // When no canvas is available nothing is posted and the ball does not move, so
                // play freezes rather than running unseen.
                Canvas canvas = surface.lockCanvas();
                if (canvas != null && surface.getSurface().isValid()) {
                    canvas.drawBitmap(bufferBitmap, 0, 0, new Paint());
                    surface.unlockCanvasAndPost(canvas);
                    // Ball, AI and collision updates come after the post, so the next frame shows
                    // them; bounceBall runs last so scoring sees this frame's move.
                    TraditionalField.theBall.moveBall();
                    if (MainActivity.AIactive) TraditionalField.Players[1].AI();
                    TraditionalField.theBall.bounceBall();
                    // A win reported by bounceBall plays sound 3 and marks the game over; clearing
                    // the flag keeps the sound from repeating.
                    if(isPlayWin()){
                        TraditionalField.playSound(3);
                        TraditionalField.gameOver = true;
                        setPlayWin(false);
                    }
                }
                continue;
            }

            // Paused path: paddles and ball stay still, and the frame is drawn straight onto the
            // surface rather than the buffer.
            Canvas canvas = surface.lockCanvas();
            if (canvas != null && surface.getSurface().isValid()) {
                drawRegular(canvas, paint);
                //Pause screen text
                paint.setTextSize(50);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setColor(Color.BLACK);
                OuyaController.ButtonData back = OuyaController.getButtonData(OuyaController.BUTTON_A);
                if(back.buttonName.equals("A"))
                {
                    canvas.drawText(getContext().getString(R.string.gamepaused), TraditionalField.widthTV / 2, TraditionalField.heightTV / 2, paint);
                }
                else canvas.drawText(getContext().getString(R.string.gamepausedb), TraditionalField.widthTV /2, TraditionalField.heightTV /2,paint);
                surface.unlockCanvasAndPost(canvas);
            }
        }

    }

    /**
     * Sets running and starts a new thread on the last view only when there is none or the old one
     * has ended, so calling it twice does not start two loops.
     */
    public static void resume(){
        running = true;
        if (gameloop == null || !gameloop.isAlive()) {
            gameloop = new Thread(view);
            gameloop.start();
        }
    }
    /**
     * Stops the loop and blocks the caller until the loop thread finishes its current pass; an
     * interrupt during the wait is printed and the wait ends.
     */
    public static void pause(){
        running = false;
        try {
            gameloop.join();
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static boolean isPlayWin() {
        return playWin;
    }

    public static void setPlayWin(boolean playWin) {
        TradDrawView.playWin = playWin;
    }

    /**
     * Draws the same frame as drawOnBuffer onto the given canvas, without refreshing the score
     * strings; the parameters hide the static bufferCanvas and paint.
     */
    public void drawRegular(Canvas bufferCanvas, Paint paint){
        paint.setTextSize(70);
        paint.setTextAlign(Paint.Align.CENTER);
        bufferCanvas.drawColor(Color.YELLOW);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        bufferCanvas.drawRect(TraditionalField.leftTV, TraditionalField.topTV, TraditionalField.rightTV,TraditionalField.bottomTV, paint);
        paint.setColor(Color.RED);
        bufferCanvas.drawText(TraditionalField.redScoreString, (TraditionalField.leftTV + 100), TraditionalField.topTV + 100, paint);
        paint.setColor(Color.BLUE);
        bufferCanvas.drawRect(TraditionalField.Players[0].getLeftOfPaddle(),TraditionalField.Players[0].getTopOfPaddle(), TraditionalField.Players[0].getRightOfPaddle(),TraditionalField.Players[0].getBottomOfPaddle(), paint);
        bufferCanvas.drawText(TraditionalField.blueScoreString, (TraditionalField.rightTV - 100), TraditionalField.topTV +100, paint);
        paint.setColor(Color.RED);
        bufferCanvas.drawRect(TraditionalField.Players[1].getLeftOfPaddle(),TraditionalField.Players[1].getTopOfPaddle(), TraditionalField.Players[1].getRightOfPaddle(),TraditionalField.Players[1].getBottomOfPaddle(), paint);
        paint.setColor(Color.BLACK);
        bufferCanvas.drawCircle(TraditionalField.theBall.getBallLocX(), TraditionalField.theBall.getBallLocY(), TraditionalField.theBall.getBallRadius(), paint);

        if(TraditionalField.redWins){
            OuyaController.ButtonData back = OuyaController.getButtonData(OuyaController.BUTTON_A);
            paint.setTextSize(70);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.RED);
            bufferCanvas.drawText(getContext().getString(R.string.redwins), TraditionalField.widthTV /2,TraditionalField.heightTV /2, paint);
            paint.setColor(Color.BLACK);
            if(back.buttonName.equals("A")) {
                bufferCanvas.drawText(getContext().getString(R.string.pressafinish), TraditionalField.widthTV /2,TraditionalField.heightTV *0.7f,paint);
            }
            else bufferCanvas.drawText(getContext().getString(R.string.pressbfinish),TraditionalField.widthTV /2,TraditionalField.heightTV*0.7f,paint);
        }
        if(TraditionalField.blueWins){
            OuyaController.ButtonData back = OuyaController.getButtonData(OuyaController.BUTTON_A);
            paint.setTextSize(70);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.BLUE);
            bufferCanvas.drawText(getContext().getString(R.string.bluewins),TraditionalField.widthTV /2,TraditionalField.heightTV /2, paint);
            paint.setColor(Color.BLACK);
            if(back.buttonName.equals("A")) {
                bufferCanvas.drawText(getContext().getString(R.string.pressafinish),TraditionalField.widthTV /2,TraditionalField.heightTV *0.7f,paint);
            }
            else bufferCanvas.drawText(getContext().getString(R.string.pressbfinish),TraditionalField.widthTV /2,TraditionalField.heightTV *0.7f,paint);
        }
    }
}
