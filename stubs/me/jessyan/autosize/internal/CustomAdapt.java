/*
 * Stand-in for AndroidAutoSize's CustomAdapt (the library is not served): an activity that
 * implements it gets the screen size in dp that it asks for, applied by InitProvider.
 */
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
