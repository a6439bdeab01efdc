/*
 * Test helpers for the gallery. start resolves the manifest's launch intent and builds that
 * activity through Robolectric's full lifecycle. It then pumps the main looper until every
 * laid-out thumbnail has a drawable, because ImageCache decodes on its own thread and posts back.
 * The other helpers reach a grid child's thumbnail, open its context menu, and read pixel (0,0) of
 * a view or of an asset so that tests can tell which photo is shown.
 */
package com.Ixvoro.RomanticWallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

// Starts the app as a device does, from the launcher activity that the manifest names.
final class Launcher {

    static Gallery96586 start() throws ClassNotFoundException {
       final Context context = RuntimeEnvironment.getApplication();
       // Null if the manifest declares no launcher activity, which then fails on the next line.
       final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
       final Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
       // The cast fails unless the launcher is Gallery96586; setup() runs create, start,
       // post-create, resume and visible.
       final Gallery96586 gallery = (Gallery96586)Robolectric.buildActivity(launcher, intent).setup().get();
       // With no children the condition holds at once.
       idleUntil(() -> {
          for(int i = 0; i < gallery.recyclerView.getChildCount(); i++) {
             if(thumbnail(gallery, i).getDrawable() == null) return false;
          }
          return true;
       });
       return gallery;
    }

    static ImageView thumbnail(Gallery96586 gallery, int position) {
       return gallery.recyclerView.getChildAt(position).findViewById(R.id.thumbnail);
    }

    // Long-presses the thumbnail and returns the context menu, shown as a dialog of its items.
    static AlertDialog longPress(Gallery96586 gallery, int position) {
       gallery.recyclerView.getChildAt(position).showContextMenu();
       // Null if no dialog was shown; the cast assumes a platform AlertDialog.
       return (AlertDialog)ShadowDialog.getLatestDialog();
    }

    static int colourOf(ImageView view) {
       // Assumes the view holds a BitmapDrawable; a view with no drawable throws
       // NullPointerException.
       return ((BitmapDrawable)view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    static int photoColour(Context context, int position) throws IOException {
       final String name = context.getResources().getStringArray(R.array.Gallery96586_photo_files)[position];
       // Reads the full-size file named in Gallery96586_photo_files, not a thumbnail.
       return BitmapFactory.decodeStream(context.getAssets().open(PHOTO_DIR + name)).getPixel(0, 0);
    }

    static final String PHOTO_DIR = "Gallery96586/gallery_639798_640465_96586/";

    // Runs the main looper until the condition holds, for work that other threads hand to it.
    static void idleUntil(BooleanSupplier condition) {
       // Gives up silently after 10 s, so a condition that never holds returns normally and the
       // caller's own assertion reports it.
       final long end = System.currentTimeMillis() + 10000;
       while(!condition.getAsBoolean() && System.currentTimeMillis() < end) {
          shadowOf(Looper.getMainLooper()).idle();
          // Yielding lets the executor thread progress between looper passes.
          Thread.yield();
       }
    }
}
