/*
 * Draws the main menu on a background thread. The single-argument constructor makes an offscreen
 * RGB_565 bitmap of TV size and starts run(). Each pass of run() wraps MainActivity.menuSelection
 * into 1..9 and skips item 8 for the zh and es locales, then repaints the menu on the buffer and
 * copies it to the surface. The static running, view and mainmenuloop fields let pause() stop the
 * thread and wait for it, and let resume() restart it on the last constructed view.
 */
package com.teltevia.pfhonge;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import tv.ouya.console.api.OuyaController;
import tv.ouya.console.api.OuyaController.ButtonData;

public class DrawMain extends SurfaceView implements Runnable {
	SurfaceHolder surfaceHolder;
	static Thread mainmenuloop = null;
	static DrawMain view = null;
	Paint paint;
	Bitmap bufferBitmap;
	Canvas bufferCanvas;
	static Bitmap background = null;
	static boolean running = true;
	Paint thePaint;
	Rect mapsize;
	RectF playable;
	public AssetManager assets;

	public DrawMain(Context context) {
		super(context);
		surfaceHolder = getHolder();
		assets = context.getAssets();
		paint = new Paint();
		paint.setAntiAlias(true);
		thePaint = new Paint();
		bufferBitmap = Bitmap
				.createBitmap(MainActivity.widthTV, MainActivity.heightTV,
						Bitmap.Config.RGB_565);
		bufferCanvas = new Canvas(bufferBitmap);
		running = true;
		view = this;
		mainmenuloop = new Thread(this);
		mainmenuloop.start();
	}

	/**
	 * These constructors create no buffer and start no thread, so drawOnBuffer and run need the
	 * single-argument constructor.
	 */
	public DrawMain(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawMain(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Menu items are drawn down the left at Y 300 through 700, in steps of 50. The item equal to
	 * menuSelection is drawn red and the others blue. Item 8 sits at 650, after item 7 at 600, and
	 * is not drawn for zh or es.
	 */
	public void drawOnBuffer() {
		bufferCanvas.drawColor(Color.YELLOW);
		paint.setStyle(Paint.Style.FILL);
		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextSize(100);
		paint.setTextAlign(Align.CENTER);
		paint.setColor(Color.BLACK);
		bufferCanvas.drawText(
				this.getContext().getString(R.string.welcometo),
				MainActivity.widthTV / 2, 200, paint);
		paint.setColor(Color.BLUE);
		paint.setTextSize(50);
		paint.setTextAlign(Align.LEFT);

		// The paint is reset to blue after each highlighted item so the following items are not
		// drawn red.
		if (MainActivity.menuSelection == 1) {
			paint.setColor(Color.RED);
			bufferCanvas.drawText(
					this.getContext().getString(R.string.youvsouya),
					(MainActivity.leftTV + 100), 300, paint);
			paint.setColor(Color.BLUE);
		} else {
			bufferCanvas.drawText(
					this.getContext().getString(R.string.youvsouya),
					(MainActivity.leftTV + 100), 300, paint);
		}

		if (MainActivity.menuSelection == 2) {
			paint.setColor(Color.RED);
			bufferCanvas.drawText(this.getContext().getString(
					R.string.twoplayeroriginal), (MainActivity.leftTV + 100),
					350, paint);
			paint.setColor(Color.BLUE);
		} else {
			bufferCanvas.drawText(this.getContext().getString(
					R.string.twoplayeroriginal), (MainActivity.leftTV + 100),
					350, paint);
		}
		if (MainActivity.menuSelection == 3) {
			paint.setColor(Color.RED);
			bufferCanvas.drawText(
					this.getContext().getString(R.string.youvsscore),
					(MainActivity.leftTV + 100), 400, paint);
			paint.setColor(Color.BLUE);
		} else {
			bufferCanvas.drawText(
					this.getContext().getString(R.string.youvsscore),
					(MainActivity.leftTV + 100), 400, paint);
		}
		if (MainActivity.menuSelection == 4) {
			paint.setColor(Color.RED);
			bufferCanvas.drawText(this.getContext().getString(
					R.string.twoplayerscore), (MainActivity.leftTV + 100),
					450, paint);
			paint.setColor(Color.BLUE);
		} else {
			bufferCanvas.drawText(this.getContext().getString(
					R.string.twoplayerscore), (MainActivity.leftTV + 100),
					450, paint);
		}
		if (MainActivity.menuSelection == 5) {
			paint.setColor(Color.RED);
			bufferCanvas.drawText(
					this.getContext().getString(R.string.creditmenu),
					(MainActivity.leftTV + 100), 500, paint);
			paint.setColor(Color.BLUE);
		} else {
			bufferCanvas.drawText(
					this.getContext().getString(R.string.creditmenu),
					(MainActivity.leftTV + 100), 500, paint);
		}
		if (MainActivity.menuSelection == 8 && !MainActivity.locale.equals("zh") && !MainActivity.locale.equals("es")) {
			paint.setColor(Color.RED);
			bufferCanvas.drawText(
					this.getContext().getString(R.string.opmenu),
					(MainActivity.leftTV + 100), 650, paint);
			paint.setColor(Color.BLUE);
		} else if (!MainActivity.locale.equals("zh") && !MainActivity.locale.equals("es")) {
			bufferCanvas.drawText(
					this.getContext().getString(R.string.opmenu),
					(MainActivity.leftTV + 100), 650, paint);
		}
		if (MainActivity.menuSelection == 6) {
			paint.setColor(Color.RED);
			bufferCanvas.drawText(
					this.getContext().getString(R.string.instructionmenu),
					(MainActivity.leftTV + 100), 550, paint);
			paint.setColor(Color.BLUE);
		} else {
			bufferCanvas.drawText(
					this.getContext().getString(R.string.instructionmenu),
					(MainActivity.leftTV + 100), 550, paint);
		}
		if (MainActivity.menuSelection == 7) {
			paint.setColor(Color.RED);
			bufferCanvas.drawText(this.getContext().getString(
					R.string.tradinstructionmenu),
					(MainActivity.leftTV + 100), 600, paint);
			paint.setColor(Color.BLUE);
		} else {
			bufferCanvas.drawText(this.getContext().getString(
					R.string.tradinstructionmenu),
					(MainActivity.leftTV + 100), 600, paint);
		}
		if (MainActivity.menuSelection == 9) {
			paint.setColor(Color.RED);
			bufferCanvas.drawText(
					this.getContext().getString(R.string.exit),
					(MainActivity.leftTV + 100), 700, paint);
			paint.setColor(Color.BLUE);
		} else {
			bufferCanvas.drawText(
					this.getContext().getString(R.string.exit),
					(MainActivity.leftTV + 100), 700, paint);
		}
		paint.setColor(Color.BLACK);
		bufferCanvas.drawText(
				this.getContext().getString(R.string.website),
				(MainActivity.leftTV + 100), 750, paint);
		bufferCanvas.drawText(
				this.getContext().getString(R.string.copyright),
				(MainActivity.leftTV + 100), 800, paint);

		// For Spanish the text shrinks to 40 and both score-mode lines move down 50, to 500 and
		// 550.
		int scorecountpos = 450;
		int scoreunlockpos = 500;
		if (MainActivity.locale.equals("es")){
			paint.setTextSize(40);
			scorecountpos = 500;
			scoreunlockpos = 550;
		}
		paint.setTextAlign(Align.RIGHT);
		// The right-hand lines show play counts and an unlock prompt for each mode whose buy flag
		// is set.
		if (MainActivity.showBuyButton) {
			bufferCanvas.drawText(
					MainActivity.originalPlays + this.getContext().getString(R.string.originalplays),
					(MainActivity.rightTV - 100), 300, paint);

			// The prompt text is chosen by the controller's reported name for BUTTON_U: the "U"
			// label if it matches, otherwise the other string.
			ButtonData buttonData = OuyaController.getButtonData(OuyaController.BUTTON_U);

			if (buttonData.buttonName.equals("U")) {
				bufferCanvas.drawText(
						this.getContext().getString(R.string.utounlock),
						(MainActivity.rightTV - 100), 350, paint);
			} else {
				bufferCanvas.drawText(
						this.getContext().getString(R.string.xtounlock),
						(MainActivity.rightTV - 100), 350, paint);
			}
		}
		if (MainActivity.showBuyTradButton) {

			bufferCanvas.drawText(
					MainActivity.scorePlays + this.getContext().getString(R.string.scoreplays),
					(MainActivity.rightTV - 100), scorecountpos, paint);
			bufferCanvas.drawText(
					this.getContext().getString(R.string.ytounlock),
					(MainActivity.rightTV - 100), scoreunlockpos, paint);
		}
	}

	/**
	 * For zh and es, where item 8 is hidden, moving down onto 8 lands on 9 and moving up onto 8
	 * lands on 7, using dpadup for the direction.
	 */
	protected void skipHiddenItem() {
		if (MainActivity.dpadup == false && MainActivity.menuSelection == 8)
			MainActivity.menuSelection = 9;
		if (MainActivity.dpadup == false && MainActivity.menuSelection == 8)
			MainActivity.menuSelection = 9;
		if (MainActivity.dpadup == false && MainActivity.menuSelection == 8)
			MainActivity.menuSelection = 9;
		if (MainActivity.dpadup == true && MainActivity.menuSelection == 8)
			MainActivity.menuSelection = 7;
		if (MainActivity.dpadup == true && MainActivity.menuSelection == 8)
			MainActivity.menuSelection = 7;
		if (MainActivity.dpadup == true && MainActivity.menuSelection == 8)
			MainActivity.menuSelection = 7;
	}

	@Override
	public void run() {
		while (running) {
			// The selection wraps: going up from 1 gives 0, which becomes 9, and going down from 9
			// gives 10, which becomes 1.
			if (!MainActivity.locale.equals("zh") && !MainActivity.locale.equals("es")) {
				if (MainActivity.menuSelection < 1)
					MainActivity.menuSelection = 9;
				if (MainActivity.menuSelection > 9)
					MainActivity.menuSelection = 1;
			} else {
				if (MainActivity.menuSelection < 1)
					MainActivity.menuSelection = 9;
				if (MainActivity.menuSelection > 9)
					MainActivity.menuSelection = 1;
				skipHiddenItem();
				skipHiddenItem();
				skipHiddenItem();
			}
			drawOnBuffer();
			Canvas canvas = surfaceHolder.lockCanvas();
			// A frame is posted only if the canvas lock succeeded and the surface is valid, so the
			// startup counter below counts only drawn frames.
			if (canvas != null && surfaceHolder.getSurface().isValid()) {
				canvas.drawBitmap(bufferBitmap, 0, 0, thePaint);

				surfaceHolder.unlockCanvasAndPost(canvas);
				// After startComplete is set, the counter advances one per drawn frame. On the
				// frame it reaches 75, both startComplete and switchActStayInGame are cleared.
				if (MainActivity.startComplete == true
						&& MainActivity.startCompleteCounter <= 75)
					MainActivity.startCompleteCounter++;
				if (MainActivity.startComplete == true
						&& MainActivity.startCompleteCounter >= 75) {
					MainActivity.startComplete = false;
					MainActivity.switchActStayInGame = false;
				}
			}
		}
	}

	/**
	 * A new thread is started only if none exists or the last one has ended. It runs on view, the
	 * most recently constructed DrawMain.
	 */
	public static void resume() {
		running = true;
		if (mainmenuloop == null || !mainmenuloop.isAlive()) {
			mainmenuloop = new Thread(view);
			mainmenuloop.start();
		}
	}

	/**
	 * Stops the loop and blocks until its current pass ends. A DrawMain must already have been
	 * constructed so that mainmenuloop is not null. If the wait is interrupted, the trace is
	 * printed and the method returns without waiting further.
	 */
	public static void pause() {
		running = false;
		try {
			mainmenuloop.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
