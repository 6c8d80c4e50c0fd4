/*
 * Recreates ViewPager.SavedState from a Parcel for the Parcelable framework, forwarding a class
 * loader when one is given and null otherwise.
 */
package com.miui.home.library.view.viewpager;

import android.os.Parcel;
import android.os.Parcelable;

class ViewPagerSavedStateCreator implements Parcelable.ClassLoaderCreator<ViewPager.SavedState> {
    @Override
    public ViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new ViewPager.SavedState(in, loader);
    }

    @Override
    public ViewPager.SavedState createFromParcel(Parcel in) {
        return new ViewPager.SavedState(in, null);
    }

    /**
     * Lets the framework allocate typed arrays when it reads an array of saved states.
     */
    @Override
    public ViewPager.SavedState[] newArray(int size) {
        return new ViewPager.SavedState[size];
    }
}
