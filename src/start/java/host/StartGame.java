package host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the game as the console does, hands it the controller buttons named in the
 * system property "buttons" (comma-separated, from the first controller) with frames run between,
 * then saves what the screen shows to target/screen.png and prints which screen that is.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() throws Exception {
        ConsoleHost host = new ConsoleHost();
        host.launch();
        host.frames(30);
        for (String name : System.getProperty("buttons", "").split(",")) {
            if (!name.trim().isEmpty()) {
                host.tap(ConsoleHost.button(name.trim()), ConsoleHost.FIRST);
                host.frames(30);
            }
        }
        Activity shown = host.activity();
        System.out.println("Screen shown: " + (shown == null ? "none, the game has closed" : shown.getClass().getSimpleName()));
        if (shown != null) {
            save(shown, new File("target/screen.png"));
            System.out.println("Saved target/screen.png");
        }
        host.close();
    }

    /** The game's own frame where a SurfaceView posts one, else the activity's views drawn. */
    private static void save(Activity shown, File file) throws Exception {
        ViewGroup content = shown.findViewById(android.R.id.content);
        Bitmap screen = ScreenStandIn.lastFrame();
        if (!(content.getChildAt(0) instanceof SurfaceView)) {
            View decor = shown.getWindow().getDecorView();
            screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(screen));
        }
        int[] pixels = new int[screen.getWidth() * screen.getHeight()];
        screen.getPixels(pixels, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
        BufferedImage image = new BufferedImage(screen.getWidth(), screen.getHeight(), BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, screen.getWidth(), screen.getHeight(), pixels, 0, screen.getWidth());
        ImageIO.write(image, "png", file);
    }
}
