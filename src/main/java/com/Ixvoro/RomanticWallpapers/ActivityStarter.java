/*
 * Starts the given intent from the given activity as it is, adding no flags and catching nothing.
 */
package com.Ixvoro.RomanticWallpapers;

import android.app.Activity;
import android.content.Intent;

public final class ActivityStarter {

    public static void start(Activity activity, Intent intent) {
       activity.startActivity(intent);
    }
}
