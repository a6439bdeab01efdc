/*
 * Tests the long-press wallpaper path on Gallery96586 through Robolectric shadows. With
 * WRITE_EXTERNAL_STORAGE granted, menu item 0 copies the photo's asset byte for byte into the
 * public Pictures folder as wallpaper.jpg, or wallpaper1.jpg on a repeat, and broadcasts a media
 * scan. It then either sets the system wallpaper directly or starts a chooser wrapping
 * ACTION_ATTACH_DATA on a media URI. Without the permission it requests it, showing a rationale
 * dialog first when one is due, and resumes the copy on a grant. A device that can't set
 * wallpapers is offered only the share item.
 */
package com.Ixvoro.RomanticWallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    /**
     * Position of the wallpaper item in the long-press menu when the device allows it; share
     * follows at 1.
     */
    private static final int WALLPAPER_ITEM = 0;

    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Each test expects this folder to start without wallpaper.jpg.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Romantic Wallpapers");

    @Test
    public void longPressSetsThePhotoAsWallpaperWhereNoAppAnswersSetAs() throws Exception {
       shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
       // With checkActivities on, starting an intent that no activity resolves fails as on a
       // device, so the photo must reach WallpaperManager directly, as checked below.
       shadowOf(application).checkActivities(true);
       final Gallery96586 gallery = Launcher.start();
       shadowOf(Launcher.longPress(gallery, 1)).clickOnItem(WALLPAPER_ITEM);

       assertCopyOf(gallery, 1, new File(folder, "wallpaper.jpg"));
       // The first broadcast must be the media scan of the new copy.
       final Intent scan = shadowOf(application).getBroadcastIntents().get(0);
       assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
       assertEquals(new File(folder, "wallpaper.jpg").getPath(), scan.getData().getPath());
       // The WallpaperManager shadow keeps the bitmap set for the system screen; its corner pixel
       // must match the photo's.
       assertEquals(Launcher.photoColour(gallery, 1), shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));

       // A wallpaper-changed broadcast must show the success toast once the looper runs; a second
       // broadcast must not show it again, so the count stays 1.
       gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
       shadowOf(Looper.getMainLooper()).idle();
       assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
       gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
       shadowOf(Looper.getMainLooper()).idle();
       assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void repeatedSetsMakeNumberedCopiesForTheSetAsChooser() throws Exception {
       shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
       final Gallery96586 gallery = Launcher.start();
       // Setting the same photo twice must not overwrite the first copy; the second copy gets a
       // number in its name.
       for(String name : new String[] {"wallpaper.jpg", "wallpaper1.jpg"}) {
          shadowOf(Launcher.longPress(gallery, 2)).clickOnItem(WALLPAPER_ITEM);
          assertCopyOf(gallery, 2, new File(folder, name));
          // Activities aren't checked in this test, so the started chooser is recorded and can be
          // read back.
          final Intent chooser = shadowOf(gallery).getNextStartedActivity();
          assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
          final Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
          assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
          // The authority must be media, so the receiving app gets the copy through MediaStore
          // rather than through the app's own provider.
          assertEquals("media", setAs.getData().getAuthority());
       }
    }

    @Test
    public void deniedPermissionCopiesNothingAndAGrantResumesThePhoto() throws Exception {
       final Gallery96586 gallery = Launcher.start();
       shadowOf(Launcher.longPress(gallery, 3)).clickOnItem(WALLPAPER_ITEM);
       // No permission was granted, so the press must request WRITE_EXTERNAL_STORAGE instead of
       // copying.
       final ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
       assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

       // Robolectric shows no permission dialog, so the results are passed to
       // onRequestPermissionsResult by hand.
       gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
       assertFalse(new File(folder, "wallpaper.jpg").exists());

       shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
       // A grant under the same request code must copy photo 3 without another long press.
       gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
       assertCopyOf(gallery, 3, new File(folder, "wallpaper.jpg"));
    }

    @Test
    public void rationaleDialogAsksForThePermissionOnOk() throws Exception {
       shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
       final Gallery96586 gallery = Launcher.start();
       shadowOf(Launcher.longPress(gallery, 0)).clickOnItem(WALLPAPER_ITEM);
       // With a rationale due, the permission must not be requested before the dialog is
       // confirmed.
       assertNull(shadowOf(gallery).getLastRequestedPermission());

       // The rationale is a support-library AlertDialog, unlike the platform dialog that holds the
       // context menu.
       final android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog)ShadowDialog.getLatestDialog();
       assertEquals(gallery.getString(R.string.file_save_permission_request), ((TextView)rationale.findViewById(android.R.id.message)).getText().toString());
       rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
       // The request follows the click on a later looper pass, so the test idles until it appears.
       Launcher.idleUntil(() -> shadowOf(gallery).getLastRequestedPermission() != null);
       assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(gallery).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void restrictedDeviceIsNotOfferedTheWallpaperItem() throws Exception {
       // Makes DeviceSupport.isWallpaperSettingRestricted return true on API 24 and up.
       shadowOf(WallpaperManager.getInstance(application)).setIsSetWallpaperAllowed(false);
       final Gallery96586 gallery = Launcher.start();
       final AlertDialog menu = Launcher.longPress(gallery, 0);
       // The menu must hold a single item, and that item must be share.
       assertEquals(1, menu.getListView().getAdapter().getCount());
       assertEquals(gallery.getString(R.string.photo_context_menu_share), menu.getListView().getAdapter().getItem(0).toString());
    }

    private static void assertCopyOf(Gallery96586 gallery, int position, File copy) throws Exception {
       // Compares against the full-size asset, so the copy must be the original bytes rather than
       // a re-encoded bitmap.
       final String name = gallery.getResources().getStringArray(R.array.Gallery96586_photo_files)[position];
       try(InputStream asset = gallery.getAssets().open(Launcher.PHOTO_DIR + name)) {
          assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
       }
    }
}
