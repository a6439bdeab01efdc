/*
 * Shows the bundled gallery photos as a grid of square thumbnails, opens a detail screen for a
 * tapped photo, and offers set-as-wallpaper and share actions from a long-press menu. PhotoAdapter
 * binds one thumbnail per entry of the index array. Each holder puts its adapter position into the
 * menu item id, so onContextItemSelected can map it back to an asset path. Setting a wallpaper may
 * first wait for the storage permission; pendingItemId carries the position until
 * onRequestPermissionsResult resumes the action. The wallpaperSetPending flag links setAsWallpaper
 * to WallpaperSetReceiver, which is registered in onCreate and unregistered in onDestroy.
 */
package com.Ixvoro.RomanticWallpapers;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery96586 extends AndromoActivity {

	/**
	 * Shared by all instances; used only to decide whether the parent screen can be reached.
	 */
	private static AndromoActivity.ParentHelper helper = new AndromoActivity.ParentHelper();
    
    /**
     * Request code that the rationale dialog passes to the permission request. It is set right
     * before the permission check.
     */
    int permissionRequestCode;
        
    /**
     * Adapter position of the photo waiting on the storage permission. It is read again once the
     * permission is granted.
     */
    private int pendingItemId;

    protected RecyclerView recyclerView;
    
    protected RecyclerView.LayoutManager layoutManager;
    
    PhotoAdapter photoAdapter;
    
    int columnCount = -1;
        
    private int selectedIndex = -1;

    /**
     * False on devices where DeviceSupport reports wallpaper setting as restricted. In that case
     * the menu gets no wallpaper item and every wallpaper path is skipped.
     */
    private boolean canSetWallpaper = !DeviceSupport.isWallpaperSettingRestricted();
    private boolean canShare = true;
    /**
     * Set just before setStream is called, and cleared on failure or when the change broadcast
     * arrives. Only changes made here therefore produce the success toast.
     */
    private boolean wallpaperSetPending = false;
    
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();
    
    /**
     * Edge length in pixels of each square thumbnail, and the grid's column count. Both are
     * computed in onCreate before the adapter creates any holder.
     */
    private int thumbSize = 0;
    private int spanCount = 0;
    
    // 0: list layout, 1: grid layout
    private int layoutMode = 1;
    
    @Override
    protected String getActivityTypeForAnalytics() {
          return "Photo Index";
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       
       // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
       // the activity.
       final IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
       this.registerReceiver(wallpaperChangeReceiver, intentFilter);
       
       if(columnCount == -1) {
          columnCount = ColumnCountHelper.getColumnCount(this);
       }
       
       setToolbarTitle(R.string.Gallery96586_activity_title);
       
       recyclerView = findViewById(R.id.recycler);
       
       if(recyclerView != null) {
          final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
          final Display display = wm.getDefaultDisplay();                    
          // Example: a 1000 x 1800 display gives min(333, 600) = 333, and 1000 / 333 = 3 columns.
          // Since 3 < 3.003, the count rounds up to 4 and the thumbnail becomes 1000 / 4 = 250
          // pixels. A 1080-wide portrait display gives 360 and exactly 3 columns, with no
          // round-up.
          thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
          spanCount = display.getWidth() / thumbSize;                       
          // Rounds the column count up whenever the width is not an exact multiple of the first
          // thumbnail size.
          if(spanCount < ((double)display.getWidth()) / thumbSize) spanCount++;
          // Recomputed so that spanCount thumbnails fill the width, leaving only the remainder of
          // the integer division.
          thumbSize = display.getWidth() / spanCount;
          recyclerView.setHasFixedSize(true);
          
          switch (layoutMode) {
          case 0:
             layoutManager = new LinearLayoutManager(this);
             break;
          case 1:
             layoutManager = new GridLayoutManager(this, spanCount);
             break;
          default:
             layoutManager = new LinearLayoutManager(this);
          }
          
          recyclerView.setLayoutManager(layoutManager);
          
          // The holders read thumbSize when they are created, so the adapter is built only after
          // the size is known.
          photoAdapter = new PhotoAdapter(this);
          
          if(layoutMode == 1) {
             // Spacing between cells is added only in grid mode.
             recyclerView.addItemDecoration(new GridSpacingItemDecoration(this));
          }
          
          recyclerView.setAdapter(photoAdapter);
       }
       
       final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
       AdHelper.loadAd(this, adLayout);
    }
    
    @Override
    protected boolean getHandleCustomWindowColor() {
       return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
       return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
       return false;
    }

    @Override
    protected boolean isParentReachable() {
        return helper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
       return true;
    } 

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
       boolean retVal;
       final int itemId = item.getItemId();
       // The item id carries the adapter position given in onCreateContextMenu. NO_POSITION means
       // the holder had no position, so the base class handles the item.
       if(itemId != RecyclerView.NO_POSITION) {
           // The group tells which action was chosen: GROUPID_SETWALLPAPER, GROUPID_SHARE, or
           // group 2, which is consumed with no action. Any other group goes to the base class.
           final int groupId = item.getGroupId();
           switch(groupId) {
           case GROUPID_SETWALLPAPER:
              if(canSetWallpaper) {
                 // Both values are stored before any permission dialog, so the asynchronous
                 // callbacks know which request and which photo to resume.
                 this.permissionRequestCode = REQUEST_CODE_FOR_SETWALLPAPER;
                 this.pendingItemId = itemId;
                 // WRITE_EXTERNAL_STORAGE is checked here because the wallpaper path can copy the
                 // photo into the shared Pictures folder.
                 if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                       // Show an expanation to the user *asynchronously* -- don't block
                       // this thread waiting for the user's response! After the user
                       // sees the explanation, try again to request the permission.
                       final String message = getString(R.string.file_save_permission_request);
                       final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                           @Override
                           public final void onClick(DialogInterface dialog, int button) {
                              switch(button) {
                              // Only OK requests the permission. Cancel just closes the dialog,
                              // and the photo stays pending without further action.
                              case DialogInterface.BUTTON_POSITIVE:
                                 // Show permission's dialog box to enable the user to permit setting wallpaper
                                 ActivityCompat.requestPermissions(Gallery96586.this,
                                         new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                         permissionRequestCode);
                                 break;
                              default:
                                 break;
                              }
                           }
                       };
                       new AlertDialog.Builder(this).setMessage(message).
                           setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                    } else {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(Gallery96586.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_CODE_FOR_SETWALLPAPER);
                    }
                 } else {
                    // The permission is already held, so the wallpaper is set at once.
                    setAsWallpaper(pendingItemId);
                 }
              }
              retVal = true;
              break;
           case 2:
              retVal = true;
              break;
           case GROUPID_SHARE:
              if(canShare) {
                 final Intent chooser;
                 if(canShare) {
                    final Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/jpeg");
                    // The menu item id is the adapter position, used here as an index into the
                    // photo file array.
                    final String assetPath = getAssetPath(itemId);
                    if(assetPath != "") {
                       // The stream URI points at this app's asset provider with the asset path as
                       // its URI path. The receiving app reads the photo through the provider's
                       // openAssetFile, which drops the leading slash and opens that asset.
                       share.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.Ixvoro.RomanticWallpapers.provider.FileAssetProvider/" + assetPath));
                       chooser = Intent.createChooser(share, getString(R.string.share_using));
                    } else {
                       chooser = null;
                    }
                 } else {
                    chooser = null;
                 }
                 if(chooser != null) startActivity(chooser);
              }
              retVal = true;
              break;
           default:
              retVal = super.onContextItemSelected(item);
           }
       } else {
              retVal = super.onContextItemSelected(item);
       }
       return retVal;
    }

    private String getAssetPath(int index) {
       // Reads a different array from the index array that PhotoAdapter shows, so both arrays must
       // keep the same order for a position to name the same photo. A blank entry yields an empty
       // string, which callers treat as no photo.
       final String[] photoFiles = getResources().getStringArray(R.array.Gallery96586_photo_files);
       return !"".equals(photoFiles[index]) ? "Gallery96586/gallery_639798_640465_96586/" + photoFiles[index] : "";
    }

    // Copies the photo asset into the public pictures folder and returns the file uri of the copy.
    private Uri saveImageToPictures(int index, boolean asWallpaper) {
       // Returns null only for a blank asset path. If the copy fails, the partial file is deleted
       // and the target URI is still returned, so callers find no file there.
       File file = null;
       final String assetPath = getAssetPath(index);
       if(assetPath != "") {
          final Uri assetUri = Uri.parse(assetPath);
          if(assetUri != null) {
             // Example: an asset path ending in sunset.png gives fileName sunset.png and extension
             // .png. As a wallpaper the copy is named wallpaper.png, or wallpaper1.png if that
             // name is taken.
             String fileName = assetUri.getLastPathSegment();
             String extension = fileName.substring(fileName.lastIndexOf("."));
             if(asWallpaper) {
                if(fileName != null && !"".equals(fileName)) {
                   extension = fileName.substring(fileName.lastIndexOf("."));
                   fileName = "wallpaper";
                } else {
                   fileName = "wallpaper";
                   extension = ".jpg";
                }
             } else if(fileName == null || "".equals(fileName)) {
                fileName = "image";
                extension = ".jpg";
             }
             final File picturesDir;
             // Before API 8 there is no call for the public pictures directory, so the Pictures
             // folder is built by hand from the storage root. Both branches end in a Romantic
             // Wallpapers subfolder.
             if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                      File.separator + "Romantic Wallpapers");
             } else {
                picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                      + File.separator + "Romantic Wallpapers");
             }
             if(!picturesDir.exists()) {
                // mkdirs also creates any missing parent folders.
                picturesDir.mkdirs();
             }
             String targetPath = picturesDir.getAbsolutePath();
             if(targetPath != null) {
                targetPath = getUniqueFileUri(targetPath, fileName, extension);
             }
             final Uri targetUri;
             if(targetPath != null) {
                targetUri = Uri.parse(targetPath);
                if(targetUri != null) {
                   file = new File(targetUri.getPath());
                }
             } else {
                targetUri = null;
             }
             if(file != null) {
                try {
                   // openFd needs the asset stored uncompressed. copyAssetToFile closes the
                   // streams it creates from the descriptor.
                   copyAssetToFile(getResources().getAssets().openFd(assetPath), file);
                   // Asks the media scanner to index the new file, so the copy appears in
                   // MediaStore listings.
                   sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
                   return targetUri;
                } catch(IOException e) {
                   e.printStackTrace();
                   file.delete();
                   return targetUri;
                }
             }
             return targetUri;
          }
       }
       return null;
    }

    // Appends a counter to the base name until no file with that name exists.
    private static String getUniqueFileUri(String dirPath, String baseName, String extension) {
       String fileName = baseName + extension;
       File file = new File(dirPath, fileName);
       int counter = 0;
       // Existence is checked only at call time. The counter starts at 1 for the first clash.
       while(file.exists()) {
          counter++;
          fileName = baseName + counter + extension;
          file = new File(dirPath, fileName);
       }
       return "file://" + dirPath + File.separator + fileName;
    }

    private static void copyAssetToFile(AssetFileDescriptor descriptor, File file) throws IOException {
       BufferedInputStream input = null;
       BufferedOutputStream output = null;
       try {
          // Copies in 8192-byte chunks until read returns -1 at end of stream.
          final byte[] buffer = new byte[8192];
          input = new BufferedInputStream(descriptor.createInputStream());
          output = new BufferedOutputStream(new FileOutputStream(file));
          int read;
          while((read = input.read(buffer)) != -1) {
             output.write(buffer, 0, read);
          }
       } catch(IOException e) {
          e.printStackTrace();
          throw e;
       } finally {
          try {
             if(input != null) {
                input.close();
             }
             if(output != null) {
                output.close();
             }
          } catch(IOException e) {
             e.printStackTrace();
             throw e;
          }
       }
    }

    private void setAsWallpaper(int index) {
       Uri imageUri = null;
       if(canSetWallpaper) {
          // Below API 9, unless WallpaperHelper prefers the chooser, the asset stream goes
          // straight to WallpaperManager without copying any file.
          if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useSetAsChooser()) {
             final String assetPath = getAssetPath(index);
             if(assetPath != "") {
                try {
                   // Set before setStream so that the change broadcast that follows finds the flag
                   // and shows the success toast.
                   wallpaperSetPending = true;
                   final InputStream stream = getResources().getAssets().open(assetPath);
                   try {
                      WallpaperManager.getInstance(this).setStream(stream);
                   } finally {
                      stream.close();
                   }
                } catch(IOException e) {
                   wallpaperSetPending = false;
                   Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
             }
          } else if(canSetWallpaper) {
             // On newer platforms the photo is copied to Pictures and handed to a chooser of apps
             // that accept ACTION_ATTACH_DATA.
             final String assetPath = getAssetPath(index);
             if(assetPath != "") {
                final Uri savedUri = saveImageToPictures(index, canSetWallpaper);
                final File savedFile = new File(savedUri.getPath());
                final String absolutePath = savedFile.getAbsolutePath();
                // Looks up the MediaStore row whose _data column equals the copy's absolute path,
                // to get a content URI that other apps can open.
                final Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                      new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
                if(cursor != null && cursor.moveToFirst()) {
                   final int id = cursor.getInt(cursor.getColumnIndex("_id"));
                   imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                } else if(savedFile.exists()) {
                   final ContentValues values = new ContentValues();
                   values.put("_data", absolutePath);
                   imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                if(cursor != null) {
                   cursor.close();
                }
                if(imageUri != null) {
                   final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                   intent.setDataAndType(imageUri, "image/*");
                   // The image type is given both as the intent's type and as a mimeType extra.
                   intent.putExtra("mimeType", "image/*");
                   final Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                   chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   try {
                      startActivity(chooser);
                   } catch(ActivityNotFoundException e) {
                      if(WallpaperHelper.hasFallback()) {
                         WallpaperHelper.showFallback(this);
                      } else {
                         try {
                            if(assetPath != "") {
                               try {
                                  wallpaperSetPending = true;
                                  final InputStream stream = getResources().getAssets().open(assetPath);
                                  try {
                                     WallpaperManager.getInstance(this).setStream(stream);
                                  } finally {
                                     stream.close();
                                  }
                               } catch(IOException e1) {
                                  wallpaperSetPending = false;
                                  Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                               }
                            }
                         } catch(NullPointerException e1) {}
                      }
                   }
                }
             }
          }
       }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
       return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
       super.onDestroy();
       
       // Matches the registration in onCreate; a receiver still registered when the activity is
       // destroyed would leak.
       this.unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
       super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
       switch(requestCode) {
       case REQUEST_CODE_FOR_SETWALLPAPER:
          // Only the first result is checked, since a single permission was requested. An empty
          // array means the request was cancelled, and nothing happens.
          if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
             // Resumes the wallpaper action for the position stored when the menu item was chosen.
             setAsWallpaper(pendingItemId);
          }
          break;
       default:
          super.onRequestPermissionsResult(requestCode, permissions, grantResults);
          break;
       }
    }

    @Override
    protected void onResume() {
       super.onResume();
    }

    @Override
    protected void onStart() {
       super.onStart();
    }

    @Override
    protected void onStop() {
       super.onStop();
    }

    @Override
    protected void setContentView() {
       setContentView(R.layout.photo_index_main);
    }
    
    private static final int GROUPID_SETWALLPAPER = 1;
    private static final int REQUEST_CODE_FOR_SETWALLPAPER = 2;
    private static final int GROUPID_SHARE = 3;
   
    public final class PhotoAdapter extends RecyclerView.Adapter {
       private final LayoutInflater inflater;
       
       private ImageCache imageCache = null;

       /**
        * Index array that lists the thumbnail files; its length sets the item count.
        */
       int photoArrayResId = R.array.Gallery96586_photo_index_files;
       
       Resources resources = getResources();
       String[] photoFiles = resources.getStringArray(photoArrayResId);
       
       private Context context;
        
        public PhotoAdapter(Context context) {
           super();
           this.context = context;                
           this.inflater = LayoutInflater.from(context);
           this.imageCache = ImageCache.getInstance(context);
        }
        
        @Override
       public final int getItemCount() {
          return photoFiles.length;
       }
            
       @Override
       public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
           final PhotoViewHolder photoHolder = (PhotoViewHolder) holder;

           if(photoHolder != null && photoHolder.thumbnail != null) {
              // Uses the same folder prefix as getAssetPath, but the file name comes from the
              // index array.
              String imagePath = "Gallery96586/gallery_639798_640465_96586/" + photoFiles[position];
              final ThumbnailLoadTarget tag = new ThumbnailLoadTarget(photoHolder.thumbnail, imagePath);
              // The tag records which path the view was last bound to. When the cache returns a
              // drawable at once, it is shown and the tag is cleared. Otherwise the tag keeps the
              // path, alongside the load target passed to getDrawable.
              photoHolder.thumbnail.setTag(imagePath);
              final BitmapDrawable thumbDrawable = imageCache.getDrawable(imagePath, tag);
              if(thumbDrawable != null) {
                 photoHolder.thumbnail.setImageDrawable(thumbDrawable);
                 photoHolder.thumbnail.setTag(null);
              }
           }
       }
    
        @Override
       public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
          return new PhotoViewHolder(convertView);
       }
    
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
           ImageView thumbnail = null;
           
           public PhotoViewHolder(View itemView) {
              super(itemView);
    
              itemView.setOnClickListener(this);
              
              // Without either action there is no menu to build, so no context menu listener is
              // attached.
              if(canSetWallpaper || canShare) {
                 itemView.setOnCreateContextMenuListener(this);
              }
              
              thumbnail = itemView.findViewById(R.id.thumbnail);
              
              if(thumbnail != null) {
                 // Forces each thumbnail to a square of thumbSize, as computed in onCreate.
                 thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
              }
           }
           
           @Override
           public final void onClick(View v) {
              // The position is passed as index_position. The detail activity class is looked up
              // by name, and if it can't be found the tap does nothing.
              int position = getAdapterPosition();
              try {
                 final Class<?> contentActivityClass = Class.forName("com.Ixvoro.RomanticWallpapers.Gallery96586_Content");
                 final Intent intent = new Intent(Gallery96586.this, contentActivityClass);
                 // If the detail screen is already in the task, the screens above it are closed
                 // instead of a new one being stacked.
                 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                 intent.putExtra("index_position", position);
                 ActivityStarter.start(Gallery96586.this, intent);
              } catch(final ClassNotFoundException cne) {}
           }
    
              @Override
          public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
             // The position becomes the menu item id and the group names the action. This is how
             // onContextItemSelected gets both back.
             int position = getAdapterPosition();
             menu.setHeaderTitle(R.string.photo_context_menu_title);
             if(canSetWallpaper) {
                menu.add(Gallery96586.GROUPID_SETWALLPAPER, position, 
                         0, R.string.photo_context_menu_wallpaper);
             }
             if(canShare) {
                menu.add(Gallery96586.GROUPID_SHARE, position, 
                         0, R.string.photo_context_menu_share);
             }
          }
        }           
    }
    
    // Confirms a wallpaper change that this activity started.
    private final class WallpaperSetReceiver extends BroadcastReceiver {
       @Override
       public final void onReceive(Context context, Intent intent) {
          // Wallpaper changes not started here leave the flag false and show nothing. The chooser
          // route never sets the flag either.
          if(Gallery96586.this.wallpaperSetPending) {
             Toast.makeText(context, R.string.wallpaper_set_successfully, 
                   Toast.LENGTH_LONG).show();
             Gallery96586.this.wallpaperSetPending = false;
          }
       }
    }
}
