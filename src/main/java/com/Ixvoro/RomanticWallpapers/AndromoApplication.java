/*
 * Keeps the running Application in a static field for code that has no Context; getInstance()
 * returns null until onCreate() has run.
 */
package com.Ixvoro.RomanticWallpapers;

import android.app.Application;

public class AndromoApplication extends Application {

    private static AndromoApplication instance;

    // The running application, set when it is created.
    public static AndromoApplication getInstance() {
       return instance;
    }

    @Override
    public void onCreate() {
       super.onCreate();
       instance = this;
    }
}
