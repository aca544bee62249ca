package com.ralnerel.swn.smartwearnotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command for the watch side (see the README): MyApp on a device whose UI mode is the
 * watch's, then the boot receiver opens WearActivity. It prints what the screen shows and saves a
 * screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "watch")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartWatch {

    @Test
    public void start() throws Exception {
        WearActivity wear = WatchLinkTest.startWatch();
        System.out.println("WearActivity shows " + wear.pager.getChildCount() + " pages: the mute toggle ("
                + (AppUtils.isMuted() ? "muted" : "not muted") + ") and the read-aloud toggle ("
                + (AppUtils.isReadAloudEnabled() ? "on" : "off") + "); texts: " + Host.texts(wear.getWindow().getDecorView()));
        File png = new File("target/watch-start.png");
        Host.screenshot(wear, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
