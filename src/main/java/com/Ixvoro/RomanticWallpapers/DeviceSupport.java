/*
 * Tells whether the system forbids setting a wallpaper, reading WallpaperManager through the
 * application instance.
 */
package com.Ixvoro.RomanticWallpapers;

import android.app.WallpaperManager;
import android.os.Build;

public final class DeviceSupport {

    // True when the system does not let this app set a wallpaper. Android before 6.0 cannot say so.
    public static boolean isWallpaperSettingRestricted() {
       if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
          return false;
       }
       // AndromoApplication.onCreate must have run first, since its instance is the Context used
       // here.
       final WallpaperManager manager = WallpaperManager.getInstance(AndromoApplication.getInstance());
       // isWallpaperSupported exists from API 23 and isSetWallpaperAllowed only from API 24, so
       // the second check is skipped below N.
       return !manager.isWallpaperSupported()
             || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !manager.isSetWallpaperAllowed());
    }
}
