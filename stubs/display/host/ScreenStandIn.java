/*
 * Stand-in for the console's screen under Robolectric, whose SurfaceView holders have no surface
 * (lockCanvas and getSurface give null). Registered for every run in robolectric.properties, it
 * gives each SurfaceView a valid surface and a canvas over a bitmap of the screen, keeps the last
 * frame posted, and lets lockCanvas wait for the next refresh (60 a second) as a display does, so
 * the game's loops neither die nor spin. See the README.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ScreenStandIn extends ShadowSurfaceView {
    /** Refreshes a second: 60, as on the console; a test may raise it to play a match faster. */
    public static volatile int refreshRate = 60;

    private static Bitmap shown;
    private static int framesPosted;

    private final Screen holder = new Screen();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** The last frame any SurfaceView posted, or null before the first. */
    public static synchronized Bitmap lastFrame() {
        return shown;
    }

    public static synchronized int framesPosted() {
        return framesPosted;
    }

    @Resetter
    public static synchronized void reset() {
        shown = null;
        framesPosted = 0;
        refreshRate = 60;
    }

    private class Screen extends FakeSurfaceHolder {
        private final Surface surface = new Surface() {
            @Override
            public boolean isValid() {
                return true;
            }
        };
        private final Bitmap[] buffers = new Bitmap[2];
        private int back;

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public Rect getSurfaceFrame() {
            DisplayMetrics metrics = realView.getResources().getDisplayMetrics();
            return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
        }

        @Override
        public Canvas lockCanvas() {
            long period = 1_000_000_000L / refreshRate;
            long wait = period - System.nanoTime() % period;
            try {
                Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (buffers[back] == null) {
                Rect frame = getSurfaceFrame();
                buffers[back] = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
            }
            // Each refresh starts a new frame: legacy graphics keep no record of the frames before.
            if (shadowOf(buffers[back]) instanceof ShadowLegacyBitmap) {
                shadowOf(buffers[back]).setDescription("");
            }
            return new Canvas(buffers[back]);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            synchronized (ScreenStandIn.class) {
                shown = buffers[back];
                framesPosted++;
            }
            back = 1 - back;
        }
    }
}
