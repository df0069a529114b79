package com.telrenia.module.eventappmodule;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app (README): the backend stand-in, then the launcher activity, optionally with -Duri=... as the
 * intent data and -Dextras=key=value&... as a push's extras; prints each screen the app shows and saves its picture under target/screens. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String uri = System.getProperty("uri");
        if (uri != null && !uri.isEmpty()) {
            // Only a non-empty uri replaces the MAIN intent; any extras go onto whichever intent
            // results.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }
        String extras = System.getProperty("extras"); // a push's data, e.g. type=viewMedia&mediaItemUrl=...
        if (extras != null && !extras.isEmpty()) {
            for (String pair : extras.split("&")) {
                // Limit 2 keeps any '=' inside the value; a pair without '=' gets "" as its value,
                // and nothing is URL-decoded.
                String[] keyValue = pair.split("=", 2);
                intent.putExtra(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            }
        }
        AppDriver driver = new AppDriver();
        driver.launch(intent);
        Activity front = null;
        int steady = 0;
        // Ends after 100 runs without reporting a screen; each report resets idle, so the app
        // keeps running while screens keep settling.
        for (int idle = 0; idle < 100; idle++) {
            Activity screen = driver.run(100);
            while (!driver.outside.isEmpty()) {
                System.out.println("Intent for another app: " + driver.outside.remove(0));
            }
            // Counts runs with the same front screen in a row; it is reported once, when the count
            // reaches exactly 5, and again only after the front changes.
            steady = screen == front ? steady + 1 : 0;
            front = screen;
            if (steady == 5 && screen != null) {
                idle = 0;
                // Prefixed with its index in screens, so two screens of one class get separate
                // pictures.
                String name = driver.screens.indexOf(screen) + "-" + screen.getClass().getSimpleName();
                File picture = AppDriver.picture(screen, new File("target/screens/" + name + ".png"));
                System.out.println("Screen: " + screen.getClass().getName());
                for (String text : AppDriver.texts(screen)) {
                    System.out.println("  text: " + text);
                }
                System.out.println("  picture: " + picture.getPath());
            }
        }
    }
}
