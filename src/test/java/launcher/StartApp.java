/*
 * Runs the app once from its launcher intent, or from the start.url link when that property is
 * set, through AppRunner with a 15000 wait. It then reports the launch chain on standard output,
 * each started activity marked if it is finishing. A screenshot is written only when some activity
 * ended up resumed, and native graphics mode is what lets the window render to pixels.
 */
package launcher;

import android.app.Activity;

import com.dortador.wipoint.AppRunner;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test suite): starts the app, prints the activities it
 * started and the one resumed, and writes a PNG of that one's window to target/start.png.
 * Optional: -Dstart.url=daisomall://... starts it from a link.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppRunner runner = new AppRunner().run(AppRunner.launcherIntent(System.getProperty("start.url")), 15000);
        for (Activity a : runner.started) {
            System.out.println("started: " + a.getClass().getName() + (a.isFinishing() ? " (finished)" : ""));
        }
        Activity resumed = runner.resumed();
        System.out.println("resumed: " + (resumed == null ? "none" : resumed.getClass().getName()));
        // Nothing is resumed when every launched activity finished, so no PNG is written then.
        if (resumed != null) {
            File png = new File("target/start.png");
            AppRunner.writePng(resumed, png);
            System.out.println("screenshot: " + png.getAbsolutePath());
        }
    }
}
