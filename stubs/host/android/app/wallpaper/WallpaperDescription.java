// Stand-in for the host, on the test class path only: Robolectric 4.18.1's wallpaper shadow names this
// Android 16 class, which SDK 35 lacks, so WallpaperManager.setStream fails without it. It is empty.
package android.app.wallpaper;

public final class WallpaperDescription {
}
