/*
 * Runs its single Robolectric test from a plain main method. main runs the class through
 * JUnitCore, prints each failure's trace and exits with 0 or 1. The test starts the gallery
 * through Launcher, draws its decor view onto a bitmap of the same size and saves it as a PNG.
 */
package com.Ixvoro.RomanticWallpapers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start on this machine: Robolectric is the Android host. It starts the launcher activity
 * and writes a picture of its window to target/gallery.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
       // Must be set before JUnitCore loads the Robolectric runner, which then instruments the
       // Android jars itself instead of using preinstrumented ones.
       System.setProperty("robolectric.usePreinstrumentedJars", "false");
       final Result result = JUnitCore.runClasses(StartApp.class);
       for(Failure failure : result.getFailures()) {
          System.err.println(failure.getTrace());
       }
       // The exit code lets a shell or a build see whether the test failed.
       System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
       final View window = Launcher.start().getWindow().getDecorView();
       // Launcher.start has already idled until the thumbnails are loaded, so the picture includes
       // them.
       final Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
       window.draw(new Canvas(picture));
       // The path is relative to the working directory, and FileOutputStream throws if target/
       // does not exist.
       try(FileOutputStream out = new FileOutputStream("target/gallery.png")) {
          picture.compress(Bitmap.CompressFormat.PNG, 100, out);
       }
       System.out.println("The gallery's window is in target/gallery.png");
    }
}
