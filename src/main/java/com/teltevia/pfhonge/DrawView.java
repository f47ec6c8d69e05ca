/*
 * Runs the game loop on its own thread and draws the match from the static state in GameField onto
 * a SurfaceView. Each unpaused iteration moves the paddles from the stored stick values, draws the
 * whole scene into an offscreen bitmap and copies it to the surface. Only after a successful post
 * does it advance the ball, let the AI move player 1, bounce the ball and handle a pending win
 * sound. While paused it draws the scene straight onto the surface with a pause message, and
 * nothing moves. The static running, gameloop and view fields let GameField stop and restart the
 * loop through pause() and resume(). Every constructor starts the thread at once, so GameField's
 * bounds, players, blocks and ball must already exist.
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

public class DrawView extends SurfaceView implements Runnable 
{
	/**
	 * Holder for this view's surface, locked and posted once per drawn frame by run().
	 */
	SurfaceHolder surface;
	/**
	 * Offscreen frame covering the full display (widthTV by heightTV), with no alpha channel;
	 * drawOnBuffer fills it and run() copies it to the surface.
	 */
	Bitmap bufferBitmap;
	/**
	 * Static canvas that draws into the bitmap; each constructor replaces it with one bound to its
	 * own bitmap.
	 */
	static Canvas bufferCanvas;
	/**
	 * Shared paint whose colour, style, text size and alignment are changed in place, so every
	 * draw sets its colour first, and text settings persist into later frames.
	 */
	static Paint paint;
	/**
	 * Volatile, so the loop thread sees the change as soon as pause() clears it from the UI
	 * thread.
	 */
	public volatile static boolean running = true;
	/**
	 * Thread executing run(); resume() replaces it only when it is null or has finished.
	 */
	static Thread gameloop = null;
	/**
	 * Latest constructed view, used by the static resume() as the Runnable for a new thread.
	 */
	static DrawView view = null;
	/**
	 * One-shot flag set through setPlayWin; the loop plays the win sound once and then clears it.
	 */
	private static boolean playWin = false;


	/**
	 * Setup order matters: GameField's display size must be set before the bitmap is created, the
	 * two paddles are reset before any frame, and the thread starts last, after every field it
	 * reads is assigned.
	 */
	public DrawView (Context context)
	{
    	super (context);
        surface = getHolder();                        		    	
        paint = new Paint();
        paint.setAntiAlias(true);
        // createBitmap rejects a zero or negative size, so GameField.onCreate must have read the
        // display metrics first.
        bufferBitmap = Bitmap.createBitmap(GameField.widthTV, GameField.heightTV, Bitmap.Config.RGB_565);
    	bufferCanvas = new Canvas(bufferBitmap);
    	GameField.Players[0].resetPaddle();
    	GameField.Players[1].resetPaddle();
    	// Setting running to true lets a view created after pause() loop again.
    	running = true;
    	view = this;
    	gameloop = new Thread(this);
        gameloop.start();
	}

	
	/**
	 * Constructor used by layout inflation; it does the same setup as the one-argument constructor
	 * but leaves running as it is.
	 */
	public DrawView (Context context, AttributeSet attr)
	{
    	super(context, attr);
        surface = getHolder();                        		    	
        paint = new Paint();
        paint.setAntiAlias(true);
        bufferBitmap = Bitmap.createBitmap(GameField.widthTV, GameField.heightTV, Bitmap.Config.RGB_565);
    	bufferCanvas = new Canvas(bufferBitmap);
    	GameField.Players[0].resetPaddle();
    	GameField.Players[1].resetPaddle();
    	view = this;
    	gameloop = new Thread(this);
        gameloop.start();
	}
		
	/**
	 * Same setup as the inflation constructor, passing the default style on to SurfaceView.
	 */
	public DrawView (Context context, AttributeSet attr, int defaultStyle)
	{
    	super(context, attr, defaultStyle);
        surface = getHolder();                        		    	
        paint = new Paint();
        paint.setAntiAlias(true);
        bufferBitmap = Bitmap.createBitmap(GameField.widthTV, GameField.heightTV, Bitmap.Config.RGB_565);
    	bufferCanvas = new Canvas(bufferBitmap);
    	GameField.Players[0].resetPaddle();
    	GameField.Players[1].resetPaddle();
    	view = this;
    	gameloop = new Thread(this);
        gameloop.start();
	}

	
	/**
	 * Paints a full frame into the offscreen bitmap, in this order: background, field, live
	 * blocks, limit lines and paddles, ball, then any win text. Later draws cover earlier ones, so
	 * the ball appears above the paddles.
	 */
	public void drawOnBuffer()
	{
		//first, clear the screen
		if (MainActivity.locale.equals("zh"))
		{
		}
		// Fills the whole bitmap yellow, which stays visible only in the margin around the field.
		bufferCanvas.drawColor(Color.YELLOW);

		//now the field
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		// Field rectangle spanning the inner 80% of the display; on 1920×1080 it runs from
		// (192,108) to (1728,972).
		bufferCanvas.drawRect(GameField.leftTV, GameField.topTV, GameField.rightTV, GameField.bottomTV, paint);
		
		//now the blocks!
		for (int no = 0; no < GameField.redBlocks.length; no++)
		{ 
			// The loop uses redBlocks.length for both sides, which works because both arrays hold
			// 18 blocks. Dead blocks are skipped, and the getSpeedOrSpace flag picks one of two
			// shades for each side.
			if (GameField.redBlocks[no].getSpeedOrSpace() && GameField.redBlocks[no].isAlive)
			{
				paint.setColor(Color.rgb(200, 0, 100));
				bufferCanvas.drawRect(GameField.redBlocks[no].getLeftBlock(), GameField.redBlocks[no].getTopBlock(), GameField.redBlocks[no].getRightBlock(), GameField.redBlocks[no].getBottomBlock(), paint);
			}
			
			if (GameField.redBlocks[no].getSpeedOrSpace() == false && GameField.redBlocks[no].isAlive)
			{
				paint.setColor(Color.rgb(200, 100, 0));
				bufferCanvas.drawRect(GameField.redBlocks[no].getLeftBlock(), GameField.redBlocks[no].getTopBlock(), GameField.redBlocks[no].getRightBlock(), GameField.redBlocks[no].getBottomBlock(), paint);
			}
			
			if (GameField.blueBlocks[no].getSpeedOrSpace() && GameField.blueBlocks[no].isAlive)
			{
				paint.setColor(Color.rgb(100, 0, 200));
				bufferCanvas.drawRect(GameField.blueBlocks[no].getLeftBlock(), GameField.blueBlocks[no].getTopBlock(), GameField.blueBlocks[no].getRightBlock(), GameField.blueBlocks[no].getBottomBlock(), paint);
			}
		
			if (GameField.blueBlocks[no].getSpeedOrSpace() == false && GameField.blueBlocks[no].isAlive)
			{
				paint.setColor(Color.rgb(0, 100, 200));
				bufferCanvas.drawRect(GameField.blueBlocks[no].getLeftBlock(), GameField.blueBlocks[no].getTopBlock(), GameField.blueBlocks[no].getRightBlock(), GameField.blueBlocks[no].getBottomBlock(), paint);
			}
		}
		
		//next, the paddle
		
		paint.setColor(Color.RED);
		// Player 1's vertical limit lines span the field height at its furthest-left and
		// furthest-right x. They are drawn before the blue paddle, so the blue paddle covers them
		// where the two overlap.
		bufferCanvas.drawLine(GameField.Players[1].getFurthestLeft(), GameField.topTV, GameField.Players[1].getFurthestLeft(), GameField.bottomTV, paint);
		bufferCanvas.drawLine(GameField.Players[1].getFurthestRight(), GameField.topTV, GameField.Players[1].getFurthestRight(), GameField.bottomTV, paint);
		
		paint.setColor(Color.BLUE);
		bufferCanvas.drawRect(GameField.Players[0].getLeftOfPaddle(), GameField.Players[0].getTopOfPaddle(), GameField.Players[0].getRightOfPaddle(), GameField.Players[0].getBottomOfPaddle(), paint);
		bufferCanvas.drawLine(GameField.Players[0].getFurthestLeft(), GameField.topTV, GameField.Players[0].getFurthestLeft(), GameField.bottomTV, paint);
		bufferCanvas.drawLine(GameField.Players[0].getFurthestRight(), GameField.topTV, GameField.Players[0].getFurthestRight(), GameField.bottomTV, paint);
		
		paint.setColor(Color.RED);
		bufferCanvas.drawRect(GameField.Players[1].getLeftOfPaddle(), GameField.Players[1].getTopOfPaddle(), GameField.Players[1].getRightOfPaddle(), GameField.Players[1].getBottomOfPaddle(), paint);
		
		paint.setColor(Color.BLACK);
		bufferCanvas.drawCircle(GameField.theBall.getBallLocX(), GameField.theBall.getBallLocY(), GameField.theBall.getBallRadius(), paint);

		
		// Queried on every frame; its buttonName decides which of the two finish prompts is shown.
		OuyaController.ButtonData back = OuyaController.getButtonData(OuyaController.BUTTON_A);

		// Both win flags are checked on their own; if both are set, the blue text is drawn over
		// the red at the same centre point.
		if (GameField.redWins)
		{
			paint.setTextSize(70);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(Color.RED);
			bufferCanvas.drawText(getContext().getString(R.string.redwins), GameField.widthTV/2, GameField.heightTV/2, paint);
			paint.setColor(Color.BLACK);
			if (back.buttonName.equals("A"))
			{
				// Prompt placed at 70% of the display height, which is y = 756 on a 1080-pixel
				// display.
				bufferCanvas.drawText(getContext().getString(R.string.pressafinish), GameField.widthTV/2, GameField.heightTV*.7f, paint);	
			}
			else
			{
				bufferCanvas.drawText(getContext().getString(R.string.pressbfinish), GameField.widthTV/2, GameField.heightTV*.7f, paint);
			}
		}
		if (GameField.blueWins)
		{
			paint.setTextSize(70);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(Color.BLUE);
			bufferCanvas.drawText(getContext().getString(R.string.bluewins), GameField.widthTV/2, GameField.heightTV/2, paint);
			paint.setColor(Color.BLACK);
			if (back.buttonName.equals("A"))
			{
				bufferCanvas.drawText(getContext().getString(R.string.pressafinish), GameField.widthTV/2, GameField.heightTV*.7f, paint);
			}
			else
			{
				bufferCanvas.drawText(getContext().getString(R.string.pressbfinish), GameField.widthTV/2, GameField.heightTV*.7f, paint);
			}
		}

	}
	
	/**
	 * The loop has no sleep, so its pace is set by how fast each iteration draws and posts.
	 * Paddles move before drawing while the ball moves after posting, so each frame shows the
	 * ball's position from before this step.
	 */
	@Override
	public void run()
	{
	    
		while (running)
	    {
	    	if (!GameField.paused)
	    	{
	    		GameField.Players[0].movePaddle(GameField.RS_X0, GameField.RS_Y0);
	    		// With AI active, player 1 ignores its stick values and is moved by AI() later in
	    		// the iteration.
	    		if (!MainActivity.AIactive)
	    		{
	    			GameField.Players[1].movePaddle(GameField.RS_X1, GameField.RS_Y1);
	    		}

	    		drawOnBuffer();

	    		// lockCanvas can return null while the surface is not ready; the frame is then
	    		// dropped, and the ball, AI and bounce steps are skipped too, so the game does not
	    		// advance.
	    		Canvas canvas = surface.lockCanvas();
	    		if (canvas != null && surface.getSurface().isValid())  
	    		{ 
		    		canvas.drawBitmap(bufferBitmap, 0, 0, new Paint());
		    		surface.unlockCanvasAndPost(canvas);
	                
	                GameField.theBall.moveBall();
	                
	                if (MainActivity.AIactive)
	                {
	                	GameField.Players[1].AI();
	                }
	                
	            	GameField.theBall.bounceBall();
	            	
	            	// A pending win plays sound 3, sets gameOver, which lets button A leave the
	            	// match, and clears the flag so the sound plays only once.
	            	if (isPlayWin())
	            	{
	            		GameField.playSound(3);
	            		GameField.gameOver = true;
	            		setPlayWin(false);
	            	}
	    		}
	    	}
	    	else
	    	{
	    		// The paused branch draws onto the surface canvas itself, bypassing the bitmap,
	    		// and makes no game updates.
	    		Canvas canvas = surface.lockCanvas();
	    		if (canvas != null && surface.getSurface().isValid())  
	    		{
		        	drawRegular(canvas, paint);
		            // This size of 50 stays on the shared paint; the win text sets 70 again before
		            // its next use.
		            paint.setTextSize(50);
		        	paint.setTextAlign(Paint.Align.CENTER);
		            paint.setColor(Color.BLACK);
					OuyaController.ButtonData back = OuyaController.getButtonData(OuyaController.BUTTON_A);
					if (back.buttonName.equals("A"))
					{
						canvas.drawText(getContext().getString(R.string.gamepaused), GameField.widthTV/2, GameField.heightTV/2, paint);
					}
					else
					{
						canvas.drawText(getContext().getString(R.string.gamepausedb), GameField.widthTV/2, GameField.heightTV/2, paint);
					}
					surface.unlockCanvasAndPost(canvas);
				}
	    	}
	    }
	}
 

	/**
	 * Called from GameField.onResume: marks the loop as running and starts a new thread on the
	 * latest view only when no thread is alive. A thread still running keeps going, so two loops
	 * never run at once.
	 */
	public static void resume() 
	{
	    running = true;
	    if (gameloop == null || !gameloop.isAlive())
	    {
	        gameloop = new Thread(view);
	        gameloop.start();
	    }
	}

	/**
	 * Runs on the caller's thread, which is blocked until the loop finishes its current iteration
	 * and sees running as false.
	 */
	public static void pause() // Stops the game loop and waits for the current thread to finish
	{
	    running = false;
	    try 
	    {
	        gameloop.join();
	    } 
	    catch (InterruptedException e) 
	    {
	        // On interruption the wait ends early, so the loop may still be running when pause()
	        // returns.
	        e.printStackTrace();
	    }
	}

	public static boolean isPlayWin() 
	{
		return playWin;
	}

	public static void setPlayWin(boolean playWin) 
	{
		DrawView.playWin = playWin;
	}
	
	/**
	 * Draws the same scene as drawOnBuffer, but onto the canvas passed in. The parameters shadow
	 * the static bufferCanvas and paint, so every draw here goes to the arguments. Player 1's
	 * limit lines are drawn after its paddle here, and the button lookup happens only once a side
	 * has won.
	 */
	public void drawRegular(Canvas bufferCanvas, Paint paint)
	{
		bufferCanvas.drawColor(Color.YELLOW);

		//now the field
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		bufferCanvas.drawRect(GameField.leftTV, GameField.topTV, GameField.rightTV, GameField.bottomTV, paint);
		
		//now the blocks!
		for (int no = 0; no < GameField.redBlocks.length; no++)
		{ 
			if (GameField.redBlocks[no].getSpeedOrSpace() && GameField.redBlocks[no].isAlive)
			{
				paint.setColor(Color.rgb(200, 0, 100));
				bufferCanvas.drawRect(GameField.redBlocks[no].getLeftBlock(), GameField.redBlocks[no].getTopBlock(), GameField.redBlocks[no].getRightBlock(), GameField.redBlocks[no].getBottomBlock(), paint);
			}
			
			if (GameField.redBlocks[no].getSpeedOrSpace() == false && GameField.redBlocks[no].isAlive)
			{
				paint.setColor(Color.rgb(200, 100, 0));
				bufferCanvas.drawRect(GameField.redBlocks[no].getLeftBlock(), GameField.redBlocks[no].getTopBlock(), GameField.redBlocks[no].getRightBlock(), GameField.redBlocks[no].getBottomBlock(), paint);
			}
			
			if (GameField.blueBlocks[no].getSpeedOrSpace() && GameField.blueBlocks[no].isAlive)
			{
				paint.setColor(Color.rgb(100, 0, 200));
				bufferCanvas.drawRect(GameField.blueBlocks[no].getLeftBlock(), GameField.blueBlocks[no].getTopBlock(), GameField.blueBlocks[no].getRightBlock(), GameField.blueBlocks[no].getBottomBlock(), paint);
			}
		
			if (GameField.blueBlocks[no].getSpeedOrSpace() == false && GameField.blueBlocks[no].isAlive)
			{
				paint.setColor(Color.rgb(0, 100, 200));
				bufferCanvas.drawRect(GameField.blueBlocks[no].getLeftBlock(), GameField.blueBlocks[no].getTopBlock(), GameField.blueBlocks[no].getRightBlock(), GameField.blueBlocks[no].getBottomBlock(), paint);
			}
		}
		
		//next, the paddle
	
		paint.setColor(Color.BLUE);
		bufferCanvas.drawRect(GameField.Players[0].getLeftOfPaddle(), GameField.Players[0].getTopOfPaddle(), GameField.Players[0].getRightOfPaddle(), GameField.Players[0].getBottomOfPaddle(), paint);
		bufferCanvas.drawLine(GameField.Players[0].getFurthestLeft(), GameField.topTV, GameField.Players[0].getFurthestLeft(), GameField.bottomTV, paint);
		bufferCanvas.drawLine(GameField.Players[0].getFurthestRight(), GameField.topTV, GameField.Players[0].getFurthestRight(), GameField.bottomTV, paint);
		
		paint.setColor(Color.RED);
		bufferCanvas.drawRect(GameField.Players[1].getLeftOfPaddle(), GameField.Players[1].getTopOfPaddle(), GameField.Players[1].getRightOfPaddle(), GameField.Players[1].getBottomOfPaddle(), paint);
		bufferCanvas.drawLine(GameField.Players[1].getFurthestLeft(), GameField.topTV, GameField.Players[1].getFurthestLeft(), GameField.bottomTV, paint);
		bufferCanvas.drawLine(GameField.Players[1].getFurthestRight(), GameField.topTV, GameField.Players[1].getFurthestRight(), GameField.bottomTV, paint);
		
		paint.setColor(Color.BLACK);
		bufferCanvas.drawCircle(GameField.theBall.getBallLocX(), GameField.theBall.getBallLocY(), GameField.theBall.getBallRadius(), paint);

		if (GameField.redWins)
		{
			OuyaController.ButtonData back = OuyaController.getButtonData(OuyaController.BUTTON_A);
			paint.setTextSize(70);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(Color.RED);
			bufferCanvas.drawText(getContext().getString(R.string.redwins), GameField.widthTV/2, GameField.heightTV/2, paint);
			paint.setColor(Color.BLACK);
			if (back.buttonName.equals("A"))
			{
				bufferCanvas.drawText(getContext().getString(R.string.pressafinish), GameField.widthTV/2, GameField.heightTV*.7f, paint);
			}
			else
			{
				bufferCanvas.drawText(getContext().getString(R.string.pressbfinish), GameField.widthTV/2, GameField.heightTV*.7f, paint);
			}
		}
		if (GameField.blueWins)
		{
			OuyaController.ButtonData back = OuyaController.getButtonData(OuyaController.BUTTON_A);
			paint.setTextSize(70);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(Color.BLUE);
			bufferCanvas.drawText(getContext().getString(R.string.bluewins), GameField.widthTV/2, GameField.heightTV/2, paint);
			paint.setColor(Color.BLACK);
			if (back.buttonName.equals("A"))
			{
				bufferCanvas.drawText(getContext().getString(R.string.pressafinish), GameField.widthTV/2, GameField.heightTV*.7f, paint);
			}
			else
			{
				bufferCanvas.drawText(getContext().getString(R.string.pressbfinish), GameField.widthTV/2, GameField.heightTV*.7f, paint);
			}
		}
	}	
}
