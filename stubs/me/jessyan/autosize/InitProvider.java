/*
 * Stand-in for the small part of AndroidAutoSize that the app uses (the library is not served).
 * Started as the library starts itself, by this ContentProvider that the manifest declares: when
 * an activity that implements CustomAdapt is created, its display density becomes the screen's
 * height (or width, when isBaseOnWidth()) in pixels divided by getSizeInDp().
 */
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CustomAdapt;

public class InitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        ((Application) getContext().getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        // In this stub only activities that implement CustomAdapt are adapted;
                        // AndroidAutoSize also adapts other activities from the design size set in
                        // the manifest.
                        if (activity instanceof CustomAdapt) {
                            adapt(activity, (CustomAdapt) activity);
                        }
                    }

                    @Override public void onActivityStarted(Activity activity) {}
                    @Override public void onActivityResumed(Activity activity) {}
                    @Override public void onActivityPaused(Activity activity) {}
                    @Override public void onActivityStopped(Activity activity) {}
                    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
                    @Override public void onActivityDestroyed(Activity activity) {}
                });
        return true;
    }

    static void adapt(Activity activity, CustomAdapt adapt) {
        DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float density = (adapt.isBaseOnWidth() ? screen.widthPixels : screen.heightPixels) / adapt.getSizeInDp();
        metrics.scaledDensity = density * metrics.scaledDensity / metrics.density;
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
