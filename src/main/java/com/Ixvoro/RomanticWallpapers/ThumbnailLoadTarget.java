/*
 * Carries a view and the asset path it asked for, and applies a loaded drawable only if the view's
 * tag still names that path.
 */
package com.Ixvoro.RomanticWallpapers;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

// Receives a thumbnail from ImageCache for the view that asked for it.
public class ThumbnailLoadTarget {

    private final ImageView view;

    private final String assetPath;

    public ThumbnailLoadTarget(ImageView view, String assetPath) {
       this.view = view;
       this.assetPath = assetPath;
    }

    // A view recycled for another photo carries that photo's path as its tag and is left alone.
    public void onDrawableLoaded(BitmapDrawable drawable) {
       if(assetPath.equals(view.getTag())) {
          view.setImageDrawable(drawable);
          // Clearing the tag marks the load as done, matching what a direct cache hit does.
          view.setTag(null);
       }
    }
}
