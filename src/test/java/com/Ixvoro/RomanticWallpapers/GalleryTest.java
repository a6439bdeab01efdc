/*
 * Robolectric tests of the gallery started from the manifest's launcher. They check its title, its
 * grid layout, one child per photo and thumbnails that match the asset pixels, and they check that
 * ThumbnailLoadTarget ignores a view tagged for another photo. NATIVE graphics mode makes bitmaps
 * decode real pixels, so the colours can be compared.
 */
package com.Ixvoro.RomanticWallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    @Test
    public void startShowsTitledGridOfEveryPhoto() throws Exception {
       final Gallery96586 gallery = Launcher.start();
       assertEquals("Romantic Wallpapers", gallery.getSupportActionBar().getTitle());
       assertTrue(gallery.recyclerView.getLayoutManager() instanceof GridLayoutManager);
       final int photoCount = gallery.getResources().getStringArray(R.array.Gallery96586_photo_index_files).length;
       // Holds only if every photo's cell is laid out at once; a grid taller than the test screen
       // would have fewer children than photos.
       assertEquals(photoCount, gallery.recyclerView.getChildCount());
       for(int i = 0; i < photoCount; i++) {
          // Compares the top-left pixel of each thumbnail with that of its decoded asset, showing
          // that position i displays file i.
          assertEquals(Launcher.photoColour(gallery, i), Launcher.colourOf(Launcher.thumbnail(gallery, i)));
       }
    }

    @Test
    public void thumbnailForAViewRecycledToAnotherPhotoLeavesItAlone() {
       final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
       // The view already belongs to sea.jpg, so a late rose.jpg result must leave it with no
       // drawable and an unchanged tag.
       view.setTag(Launcher.PHOTO_DIR + "sea.jpg");
       final BitmapDrawable rose = new BitmapDrawable(view.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
       new ThumbnailLoadTarget(view, Launcher.PHOTO_DIR + "rose.jpg").onDrawableLoaded(rose);
       assertNull(view.getDrawable());
       assertEquals(Launcher.PHOTO_DIR + "sea.jpg", view.getTag());
    }
}
