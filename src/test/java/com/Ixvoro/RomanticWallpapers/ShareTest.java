/*
 * Tests the share path and the content provider behind it. A long press on item 3 followed by menu
 * item 1 must start a chooser wrapping ACTION_SEND with an image/jpeg stream whose URI is the
 * provider authority plus the asset path. The provider must stream the exact asset bytes and
 * report the type, the length and a one-row cursor of name, size, type and data. For a missing
 * asset it must throw FileNotFoundException with the unable_to_open_file message, return a cursor
 * without SIZE, and refuse insert, update and delete.
 */
package com.Ixvoro.RomanticWallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Appending an asset path to this gives the URI that the provider serves.
     */
    private static final String PROVIDER = "content://com.Ixvoro.RomanticWallpapers.provider.FileAssetProvider/";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void longPressSharesThePhotosContentUri() throws Exception {
       final Gallery96586 gallery = Launcher.start();
       // Item 1 of the full menu is share; item 0 is the wallpaper item used in WallpaperTest.
       shadowOf(Launcher.longPress(gallery, 3)).clickOnItem(1);
       final Intent chooser = shadowOf(gallery).getNextStartedActivity();
       assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
       // The chooser carries the actual share intent in EXTRA_INTENT.
       final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
       assertEquals(Intent.ACTION_SEND, share.getAction());
       assertEquals("image/jpeg", share.getType());
       // Position 3 must map to sunset.jpg in the photo list.
       assertEquals(Uri.parse(PROVIDER + Launcher.PHOTO_DIR + "sunset.jpg"), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void receivingAppReadsTheSharedPhoto() throws Exception {
       final Uri uri = Uri.parse(PROVIDER + Launcher.PHOTO_DIR + "sunset.jpg");
       final byte[] asset;
       try(InputStream in = RuntimeEnvironment.getApplication().getAssets().open(Launcher.PHOTO_DIR + "sunset.jpg")) {
          asset = in.readAllBytes();
       }
       try(InputStream in = resolver.openInputStream(uri)) {
          assertArrayEquals(asset, in.readAllBytes());
       }
       assertEquals(asset.length, resolver.openTypedAssetFileDescriptor(uri, "image/*", null).getLength());
       assertEquals("image/jpeg", resolver.getType(uri));
       try(Cursor row = resolver.query(uri, null, null, null, null)) {
          row.moveToFirst();
          assertEquals("sunset.jpg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
          assertEquals(asset.length, row.getLong(row.getColumnIndex(MediaStore.MediaColumns.SIZE)));
          assertEquals("image/jpeg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
          // DATA holds only the file name, not a file system path.
          assertEquals("sunset.jpg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.DATA)));
       }
    }

    @Test
    public void missingAssetIsNotFoundAndWritesChangeNothing() throws Exception {
       final Uri missing = Uri.parse(PROVIDER + Launcher.PHOTO_DIR + "missing.jpg");
       try {
          resolver.openInputStream(missing);
          fail();
       } catch(FileNotFoundException e) {
          // The message is the unable_to_open_file string formatted with the URI itself.
          assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, missing), e.getMessage());
       }
       try(Cursor row = resolver.query(missing, null, null, null, null)) {
          // With no asset to measure, SIZE is left out of the row rather than set to 0, while the
          // name still comes from the URI's last segment.
          assertEquals(-1, row.getColumnIndex(MediaStore.MediaColumns.SIZE));
          row.moveToFirst();
          assertEquals("missing.jpg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
       }
       // The provider is read-only: insert gives null, and update and delete report 0 rows.
       assertNull(resolver.insert(missing, new ContentValues()));
       assertEquals(0, resolver.update(missing, new ContentValues(), null, null));
       assertEquals(0, resolver.delete(missing, null, null));
    }
}
