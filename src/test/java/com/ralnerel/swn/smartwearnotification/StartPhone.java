package com.ralnerel.swn.smartwearnotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see the README): the phone program from MyApp and the launcher, with a few
 * installed apps. It prints what each screen shows and saves a screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartPhone {

    @Test
    public void start() throws Exception {
        Host.runTasksAtOnce();
        Host.installApp("com.example.notes", "Alpha Notes");
        Host.installApp("com.example.mail", "Beta Mail");
        Host.installApp("com.example.chat", "Gamma Chat");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        System.out.println("StartActivity shows: " + Host.texts(start.getWindow().getDecorView()));
        Host.idle();
        PhoneActivity phone = Host.next(start, PhoneActivity.class);
        System.out.println("PhoneActivity shows: " + Host.texts(phone.getWindow().getDecorView()));
        File png = new File("target/phone-start.png");
        Host.screenshot(phone, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
