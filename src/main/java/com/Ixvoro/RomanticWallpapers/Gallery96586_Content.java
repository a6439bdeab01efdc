/*
 * Detail screen for one full-size photo. The base onCreate sets photo_content_main and the
 * toolbar. The intent's index then picks a file name from Gallery96586_photo_files, and ImageCache
 * loads that file either at once or later through a ThumbnailLoadTarget.
 */
package com.Ixvoro.RomanticWallpapers;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

// Shows the photo at "index_position" of the gallery, full width.
public class Gallery96586_Content extends AndromoActivity {

    @Override
    protected String getActivityTypeForAnalytics() {
          return "Photo Content";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);

       setToolbarTitle(R.string.Gallery96586_activity_title);

       final ImageView photo = findViewById(R.id.photo);
       // A missing extra gives 0, the first photo; an index beyond the array throws
       // ArrayIndexOutOfBoundsException two lines down.
       final int position = getIntent().getIntExtra("index_position", 0);
       final String[] photoFiles = getResources().getStringArray(R.array.Gallery96586_photo_files);
       final String imagePath = "Gallery96586/gallery_639798_640465_96586/" + photoFiles[position];
       // The tag is set before asking the cache so that ThumbnailLoadTarget accepts the drawable
       // when it arrives. On a cache hit the drawable is applied here instead, and the tag is
       // cleared just as the target clears it after a load.
       photo.setTag(imagePath);
       final BitmapDrawable photoDrawable = ImageCache.getInstance(this).getDrawable(imagePath, new ThumbnailLoadTarget(photo, imagePath));
       if(photoDrawable != null) {
          photo.setImageDrawable(photoDrawable);
          photo.setTag(null);
       }
    }

    @Override
    protected boolean isDetailActivity() {
       return true;
    }

    @Override
    protected void setContentView() {
       setContentView(R.layout.photo_content_main);
    }
}
