/*
 * Base screen that builds every activity in a fixed order: onCreate calls the subclass's
 * setContentView(), then, unless isToolbarEnabled() is false, installs the layout's R.id.toolbar
 * as the action bar and shows Up only when ParentHelper finds a parent. The parent is the class
 * name listed just before this activity's own in the activity_000_classes string array. Up starts
 * that class with CLEAR_TOP and finishes the current screen. Subclasses supply the layout, the
 * detail flag and a type string.
 */
package com.Ixvoro.RomanticWallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * The app's screens: each sets its own layout, may use the layout's toolbar as the action bar, and
 * shows Up when it has a parent screen.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract String getActivityTypeForAnalytics();

    private static final ParentHelper helper = new ParentHelper();

    // The hooks below give what every screen of the app shares; a screen may override them.
    protected boolean getHandleCustomWindowColor() {
       return false;
    }

    public String[] getParentClassNamesArray() {
       return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected abstract boolean isDetailActivity();

    protected boolean isParentReachable() {
       return helper.isParentReachable(this, "material");
    }

    protected boolean isToolbarEnabled() {
       return true;
    }

    protected abstract void setContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView();
       if(isToolbarEnabled()) {
          // setContentView() above must already have run, since the toolbar is looked up in the
          // layout it sets.
          setSupportActionBar(findViewById(R.id.toolbar));
          getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
       }
    }

    /**
     * Does nothing when the screen has no action bar, so it is safe to call when the toolbar is
     * disabled.
     */
    protected void setToolbarTitle(int titleResId) {
       final ActionBar actionBar = getSupportActionBar();
       if(actionBar != null) {
          actionBar.setTitle(titleResId);
       }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       // Only Up is handled here, and only when a parent exists; other items, and Up on a root
       // screen, go to the default handling.
       if(item.getItemId() == android.R.id.home && isParentReachable()) {
          final Intent intent = new Intent();
          intent.setClassName(this, ParentHelper.getParentClassName(this));
          // CLEAR_TOP closes the screens above an instance of the parent that is already in the
          // task, instead of stacking a second copy on top.
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intent);
          // Finishing also keeps this screen off the back stack when no parent instance was there
          // to clear.
          finish();
          return true;
       }
       return super.onOptionsItemSelected(item);
    }

    public static class ParentHelper {

       // The screens are listed from the top, so a screen's parent is the entry just before it.
       public boolean isParentReachable(AndromoActivity activity, String style) {
          return getParentClassName(activity) != null;
       }

       static String getParentClassName(AndromoActivity activity) {
          final String[] classNames = activity.getParentClassNamesArray();
          final String className = activity.getClass().getName();
          // Starts at 1 because the first entry has no parent. For [A, B, C] and class B it
          // returns A, while A or a class not listed gives null. With duplicate entries, the first
          // match after index 0 wins.
          for(int i = 1; i < classNames.length; i++) {
             if(className.equals(classNames[i])) {
                return classNames[i - 1];
             }
          }
          return null;
       }
    }
}
