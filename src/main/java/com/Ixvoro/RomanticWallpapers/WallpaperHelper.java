/*
 * Fixed setting and fallback for setting a wallpaper: the set-as chooser is always used, and the
 * system picker for ACTION_SET_WALLPAPER can be checked for and started.
 */
package com.Ixvoro.RomanticWallpapers;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperHelper {

    // This app's setting for Android before 2.3: set the wallpaper through the "set as" chooser.
    public static boolean useSetAsChooser() {
       return true;
    }

    // The fallback, when no app answers the "set as" chooser, is the system's wallpaper picker.
    public static boolean hasFallback() {
       // null when no installed activity handles ACTION_SET_WALLPAPER; showFallback doesn't check,
       // so call it only after a true result here.
       return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(AndromoApplication.getInstance().getPackageManager()) != null;
    }

    public static void showFallback(Activity activity) {
       activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
