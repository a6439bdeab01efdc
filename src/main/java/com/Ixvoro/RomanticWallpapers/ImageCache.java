/*
 * Loads asset images on one background thread into an LruCache and delivers them on the main
 * thread. getInstance lazily builds one shared cache from the application context. getDrawable
 * returns a cached drawable right away; otherwise it queues a decode and returns null, and the
 * queued task stores the result and posts it to the ThumbnailLoadTarget. Callers must therefore
 * handle both a direct return and a later callback.
 */
package com.Ixvoro.RomanticWallpapers;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Decodes asset images off the main thread and keeps them, one cache for the app.
public final class ImageCache {

    private static ImageCache instance;

    private final AssetManager assets;

    private final Resources resources;

    /**
     * With one thread, decodes run one at a time in request order. Requests for the same uncached
     * path made before the first decode finishes each decode the file again.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Sized in kilobytes, an eighth of the memory the app may use.
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int)(Runtime.getRuntime().maxMemory() / 1024 / 8)) {
       @Override
       protected int sizeOf(String key, BitmapDrawable value) {
          // Must use the same kilobyte unit as the maximum. A 1080×1920 ARGB_8888 bitmap is
          // 8,294,400 bytes, counted as 8100; a bitmap under 1 KB counts as 0.
          return value.getBitmap().getByteCount() / 1024;
       }
    };

    private ImageCache(Context context) {
       assets = context.getAssets();
       resources = context.getResources();
    }

    public static synchronized ImageCache getInstance(Context context) {
       if(instance == null) {
          // Assets and resources come from the application context, not from the calling activity.
          instance = new ImageCache(context.getApplicationContext());
       }
       return instance;
    }

    // Returns the cached drawable at once, else null, and hands the drawable to the target on the
    // main thread once it is decoded.
    public BitmapDrawable getDrawable(final String assetPath, final ThumbnailLoadTarget target) {
       final BitmapDrawable cached = cache.get(assetPath);
       if(cached != null) {
          return cached;
       }
       executor.execute(new Runnable() {
          @Override
          public void run() {
             try {
                // Runs on the executor thread. LruCache is synchronized, so this put and a get on
                // the main thread may interleave.
                final InputStream stream = assets.open(assetPath);
                final BitmapDrawable drawable = new BitmapDrawable(resources, BitmapFactory.decodeStream(stream));
                stream.close();
                cache.put(assetPath, drawable);
                // The target touches views, so it is called on the main looper.
                mainHandler.post(new Runnable() {
                   @Override
                   public void run() {
                      target.onDrawableLoaded(drawable);
                   }
                });
             } catch(IOException e) {
                // A missing or unreadable asset is only logged: the target is never called, and
                // the view keeps its tag and gets no image.
                e.printStackTrace();
             }
          }
       });
       return null;
    }
}
