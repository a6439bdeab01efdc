/*
 * Checks the path from a gallery tap to the photo screen and back. Tapping item 2 starts
 * Gallery96586_Content with index_position 2, and that screen shows the same asset's pixels once
 * its load has been idled through. The gallery shows no Up, while Up on the photo screen starts
 * the gallery and finishes the photo screen.
 */
package com.Ixvoro.RomanticWallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoContentTest {

    @Test
    public void tapOpensThePhotoAtThatPosition() throws Exception {
       final Gallery96586 gallery = Launcher.start();
       gallery.recyclerView.getChildAt(2).performClick();
       // Robolectric records started activities instead of launching them, so the detail screen is
       // built by hand from the same intent.
       final Intent started = shadowOf(gallery).getNextStartedActivity();
       assertEquals(Gallery96586_Content.class.getName(), started.getComponent().getClassName());
       // The default of -1 tells a missing extra apart from position 0.
       assertEquals(2, started.getIntExtra("index_position", -1));

       final Gallery96586_Content content = Robolectric.buildActivity(Gallery96586_Content.class, started).setup().get();
       final ImageView photo = content.findViewById(R.id.photo);
       Launcher.idleUntil(() -> photo.getDrawable() != null);
       assertEquals(Launcher.photoColour(content, 2), Launcher.colourOf(photo));
    }

    @Test
    public void upLeadsFromThePhotoToTheGalleryWhichHasNone() throws Exception {
       final Gallery96586 gallery = Launcher.start();
       // Masking with DISPLAY_HOME_AS_UP isolates that one flag: 0 means no Up arrow, and the flag
       // itself means the arrow is shown.
       assertEquals(0, gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

       final Intent open = new Intent(gallery, Gallery96586_Content.class).putExtra("index_position", 0);
       final Gallery96586_Content content = Robolectric.buildActivity(Gallery96586_Content.class, open).setup().get();
       assertEquals(ActionBar.DISPLAY_HOME_AS_UP, content.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
       // The click runs onOptionsItemSelected, which starts the parent named by ParentHelper.
       shadowOf(content).clickMenuItem(android.R.id.home);
       assertEquals(Gallery96586.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
       assertTrue(content.isFinishing());
    }
}
