/*
 * Supplies the nav stub window's touchable area each time the platform computes internal insets.
 * It chooses one of three shapes: an empty region, a path from mNavStubTraggeRange (in fold large
 * screen mode outside normal mode, or in four-edge navigation with optional assistant side
 * strips), or the view's plain bounds. In every branch it updates or resets mNavStubTraggeRange
 * and then logs it.
 */
package com.miui.home.recents;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;

import com.android.systemui.shared.recents.touchableRegion.InternalInsetsInfoCompat;
import com.android.systemui.shared.recents.touchableRegion.OnComputeInternalInsetsListenerCompat;
import com.miui.home.launcher.Application;

class NavStubTouchableRegionListener extends OnComputeInternalInsetsListenerCompat {

    final NavStubView navStubView;

    NavStubTouchableRegionListener(NavStubView navStubView) {
        this.navStubView = navStubView;
    }

    @Override
    public void onComputeInternalInsets(InternalInsetsInfoCompat inoutInfo) {
        // 3: touchable insets given by a region
        inoutInfo.setTouchableInsets(3);
        // The view's bounds in its parent's coordinates; passed along with each path variant and
        // used alone in the plain case.
        Region touchable = new Region(navStubView.getLeft(),
                navStubView.getTop(), navStubView.getLeft() + navStubView.getWidth(),
                navStubView.getTop() + navStubView.getHeight());
        Log.w("NavStubView_Touch", "onComputeInternalInsets  bounds=" + touchable.getBounds() + "   mHideGestureLine=" + navStubView.mHideGestureLine + "   mIsShowNavBar=" + navStubView.mIsShowNavBar + "   mKeepHidden=" + navStubView.mKeepHidden + "   mDisableTouch=" + navStubView.mDisableTouch + "   mUseEmptyTouchableRegion=" + navStubView.mUseEmptyTouchableRegion);

        // && binds tighter than ||, so the region is empty when mUseEmptyTouchableRegion is set,
        // or when mHideGestureLine and mIsShowNavBar are both false.
        if (navStubView.mUseEmptyTouchableRegion || !navStubView.mHideGestureLine && !navStubView.mIsShowNavBar) {
            navStubView.mNavStubTraggeRange.reset();
            inoutInfo.setTouchableRegion(new Region(0, 0, 0, 0));
            Log.w("NavStubView_Touch", "  onComputeInternalInsets  empty");

        } else {
            // Checked before mFourEdgeScreenNav, so in fold large screen mode outside normal mode
            // the four-edge path is not used even when that flag is set.
            if (!GestureSoscController.getInstance().isNormalMode() && Application.getInstance().isInFoldLargeScreenMode()) {
                inoutInfo.setTouchableRegionPath(navStubView.mNavStubTraggeRange
                        .updateRegion(navStubView.getLeft(), navStubView.getTop(),
                                navStubView.getWidth(), navStubView.getHeight(), false), touchable);
            } else if (navStubView.mFourEdgeScreenNav) {
                Path touchablePath = navStubView.mNavStubTraggeRange
                        .updateRegion(navStubView.mFourEdgeGestureBounds[0], navStubView.getTop(),
                                navStubView.mFourEdgeGestureBounds[1], navStubView.getHeight(), true);

                if (FsGestureAssistEnableHelper.getInstance().supportAssistantGesture()) {
                    int assistantWidth = navStubView.mFsGestureAssistHelper.getAssistantWidth();
                    // Strips of assistantWidth at each side; with left 0, width 1080 and
                    // assistantWidth 100, they span x 0..100 and 980..1080 and are added to the
                    // edge path.
                    RectF leftAssistantRectF = new RectF(navStubView.getLeft(),
                            navStubView.getTop(), assistantWidth, navStubView.getHeight());
                    RectF rightAssistantRectF = new RectF(navStubView.getWidth() - assistantWidth,
                            navStubView.getTop(), navStubView.getWidth(), navStubView.getHeight());
                    touchablePath.addRect(leftAssistantRectF, Path.Direction.CCW);
                    touchablePath.addRect(rightAssistantRectF, Path.Direction.CCW);

                    Log.w("NavStubView_Touch", "  onComputeInternalInsets  path.addRect: leftAssistantRectF=" + leftAssistantRectF +
                            "   rightAssistantRectF=" + rightAssistantRectF);
                }

                inoutInfo.setTouchableRegionPath(touchablePath, touchable);
            } else {
                // The range is still updated here, although the touchable area is the plain
                // rectangle.
                navStubView.mNavStubTraggeRange.updateRegion(navStubView.getLeft(), navStubView.getTop(),
                        navStubView.getLeft() + navStubView.getWidth(), navStubView.getTop() + navStubView.getHeight(),
                        true);
                inoutInfo.setTouchableRegion(touchable);
            }
        }


        Log.w("NavStubView_Touch", "  onComputeInternalInsets  path.addRect: NavStubTraggeRange=" + navStubView.mNavStubTraggeRange);
    }
}
