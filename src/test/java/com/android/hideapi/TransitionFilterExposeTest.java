/*
 * Checks that a filter built through TransitionFilterExpose keeps its not-flags through a parcel
 * round trip: the unboxed filter writes it and the exposed creator reads it back.
 */
package com.android.hideapi;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.window.TransitionFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransitionFilterExposeTest {
    @Test
    public void filterBuiltByReflectionSurvivesParcelling() {
        TransitionFilterExpose filter = TransitionFilterExpose.newInstance();
        filter.setNotFlags(0x100);

        Parcel parcel = Parcel.obtain();
        filter.unbox().writeToParcel(parcel, 0);
        // Rewinding to 0 is needed; otherwise reading would start past the written data.
        parcel.setDataPosition(0);
        TransitionFilter copy = TransitionFilterExpose.getCreator().createFromParcel(parcel);

        assertEquals(0x100, copy.mNotFlags);
    }
}
