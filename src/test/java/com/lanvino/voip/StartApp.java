package com.lanvino.voip;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The app's start under Robolectric (not a test: run it with `mvn -B -q test -Dtest=StartApp`).
 * Starts the manifest's application and its launcher activity through the intent filter, lets the
 * main looper run until the app settles, then prints the activity showing and the texts on its screen
 * (also to target/start-app/screen.txt) and saves the window as target/start-app/screen.png.
 * This is the free app; -Dvariant=trial or -Dvariant=store starts that variant (src/variants).
 */
@RunWith(VariantTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws IOException {
        File dir = new File("target/start-app");
        AppLauncher launcher = new AppLauncher();
        Activity activity = launcher.launch();

        StringWriter report = new StringWriter();
        PrintWriter out = new PrintWriter(report);
        out.println("Activities started: " + String.join(" -> ", launcher.history()));
        out.println("Showing: " + (activity == null ? "nothing" : activity.getClass().getName()));
        if (activity != null) {
            out.println("Texts on screen:");
            for (String text : AppLauncher.textsOnScreen(activity)) {
                out.println("  " + text.replace('\n', ' '));
            }
            File png = new File(dir, "screen.png");
            AppLauncher.savePng(activity, png);
            out.println("Screenshot: " + png.getPath());
        }
        out.flush();

        dir.mkdirs();
        try (FileWriter file = new FileWriter(new File(dir, "screen.txt"))) {
            file.write(report.toString());
        }
        System.out.print(report);
    }
}
