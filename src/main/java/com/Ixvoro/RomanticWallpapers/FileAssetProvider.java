/*
 * Serves the app's bundled asset files to other apps through content URIs whose path, minus the
 * leading slash, is the asset name. Both open methods map the URI to an asset and return its file
 * descriptor. query describes the same asset in a one-row cursor, and getType reports a JPEG type
 * for every URI. The insert, update and delete operations change nothing and report zero rows or a
 * null URI.
 */
package com.Ixvoro.RomanticWallpapers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();   
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
         // The URI path /dir/a.jpg becomes the asset name dir/a.jpg once its first character is
         // dropped.
         final String filename = uri.getPath().substring(1);
         if(filename != null) {
            try {
               // AssetManager.openFd works only for assets stored uncompressed in the package. Any
               // IOException, including a missing asset, becomes a FileNotFoundException whose
               // localized message names the URI.
               return assetManager.openFd(filename);
            } catch(IOException e) {
               throw new FileNotFoundException(buildOpenErrorMessage(uri));               
            }
         } else {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
         }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts) throws FileNotFoundException {
       // The requested MIME type and the options are ignored, so the asset opens exactly as in
       // openAssetFile.
       final String filename = uri.getPath().substring(1);
       if(filename != null) {
          try {
             return assetManager.openFd(filename);
          } catch(IOException e) {
             throw new FileNotFoundException(buildOpenErrorMessage(uri));
          }
       } else {
          throw new FileNotFoundException(buildOpenErrorMessage(uri));
       }
    }
    
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
       // Stays zero when the asset can't be opened or has zero length, and then the SIZE column is
       // left out of the cursor.
       long sizeInBytes = 0;
       final String filename = uri.getPath().substring(1);
       if(filename != null) {
          try {
             final AssetFileDescriptor descriptor = assetManager.openFd(filename);
             if(descriptor != null) {
                sizeInBytes = descriptor.getLength();
                descriptor.close();
             }
          } catch(IOException e) {
          }
       }
       String[] columnNames;
       // Example: a 120000-byte asset a.jpg gives columns DISPLAY_NAME, SIZE, MIME_TYPE, DATA and
       // the row (a.jpg, 120000, image/jpeg, a.jpg). An unreadable one gives the same columns and
       // row without SIZE.
       if(sizeInBytes == 0) {
          columnNames = new String[] {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
       } else {
          columnNames = new String[] {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
       }
       final MatrixCursor cursor = new MatrixCursor(columnNames);
       if(sizeInBytes == 0) {
          cursor.addRow(new Object[] {uri.getLastPathSegment(), FILE_MIME_IMAGE, uri.getLastPathSegment()});
       } else {
          cursor.addRow(new Object[] {uri.getLastPathSegment(), sizeInBytes, FILE_MIME_IMAGE, uri.getLastPathSegment()});
       }
       return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return FILE_MIME_IMAGE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }
    
    private static final String FILE_MIME_IMAGE = "image/jpeg";
    
    private static String buildOpenErrorMessage(Uri uri) {
       return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
}
