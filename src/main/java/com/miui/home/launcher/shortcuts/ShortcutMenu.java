/*
 * Shows a popup menu of shortcut actions next to a home-screen item, then hides it with a
 * scale-and-fade animation. bindShortcut stores the item and fills the app, system, widget and
 * folder sections. show then uses that item to pick one of four placement calculators, which
 * return a translation and side codes. The menu is moved, its visible sections are re-added in a
 * fixed order, and the animation is played from the pivot that those side codes select. mScale is
 * worked out on inflate and on screen-size changes, and it is used both as the animator's end
 * scale and in several vertical fit checks. onFinishInflate must run before any other method, and
 * bindShortcut must run before show.
 */
package com.miui.home.launcher.shortcuts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.miui.home.R;
import com.miui.home.launcher.AnalyticalDataCollector;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.EditStateChangeReason;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.LauncherSoscController;
import com.miui.home.launcher.MIUIWidgetUtil;
import com.miui.home.launcher.MiuiHomeLog;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.common.BlurUtilities;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.folder.BigFolderConfig;
import com.miui.launcher.sosc.module.SoscEvent;

/**
 * Holds the four section views, the spacer between the app and system sections, and pixel sizes
 * cached at inflate time that the placement arithmetic uses.
 */
public class ShortcutMenu extends LinearLayout {
    private AppShortcutMenu mAppShortcutMenu;
    private View mAppSystemTransparentSpace;
    /**
     * Half the icon width. It is the horizontal distance from the menu edge nearest the item to
     * the point the menu is anchored on.
     */
    private int mArrowCenterToMenuNearestLeftOrRightBorder;
    private ItemInfo mBindedItemInfo;
    private int mDragIconToArrowGap;
    private SystemShortcutMenu mFolderShortcutMenu;
    /**
     * One-shot flag that makes the next hide skip the animation. reset() clears it.
     */
    private boolean mIsWithoutAnimNextHide;
    /**
     * Menu width from a fixed dimension. It stands in for both the visual width and the intrinsic
     * width, so both are unscaled.
     */
    private int mMenuVisualWidth;
    /**
     * Final scale the menu animates to. It stays 1 outside multi-window mode and is recomputed by
     * adjustMenuMaxSize.
     */
    private float mScale = 1.0f;
    private int mShadowPadding;
    private int mShortcutMenuItemNormalColor;
    /**
     * Rebuilt whenever mScale changes, because the end scale is fixed when the animator is
     * constructed.
     */
    private ShowOrHideAnimator mShowOrHideAnimator;
    private SystemShortcutMenu mSystemShortcutMenu;
    private WidgetShortcutMenu mWidgetShortcutMenu;

    public ShortcutMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mIsWithoutAnimNextHide = false;
    }

    /**
     * Unscaled menu height, found by adding up the sections. The spacer counts its layout height
     * plus one shadow padding only while it is visible, and the widget section adds two paddings
     * when shown. Example: app 120, system 200, visible spacer 16, shadow 10, shown widget 100,
     * folder 0 gives 120+200+16+10+100+20+0 = 466.
     */
    private int getVisualHeight() {
        int appShortcutMenuItemVisualHeight = mAppShortcutMenu.getVisualHeight();
        int systemShortcutMenuItemVisualHeight = this.mSystemShortcutMenu.getVisualHeight();
        int appSystemTransparentSpaceMargin = this.mAppSystemTransparentSpace.getVisibility() == View.VISIBLE ? this.mAppSystemTransparentSpace.getLayoutParams().height : 0;
        int appSystemTransparentSpaceShadowPadding = this.mAppSystemTransparentSpace.getVisibility() == View.VISIBLE ? getShadowPadding() : 0;
        int widgetShortcutMenuItemVisualHeight = this.mWidgetShortcutMenu.getVisualHeight();
        int widgetShortcutMenuShadowPadding = this.mWidgetShortcutMenu.shouldBeShown() ? getShadowPadding() * 2 : 0;
        int folderShortcutMenuItemVisualHeight = this.mFolderShortcutMenu.getVisualHeight();
        return appShortcutMenuItemVisualHeight + systemShortcutMenuItemVisualHeight + appSystemTransparentSpaceMargin + appSystemTransparentSpaceShadowPadding + widgetShortcutMenuItemVisualHeight + widgetShortcutMenuShadowPadding + folderShortcutMenuItemVisualHeight;
    }

    /**
     * Puts TalkBack focus on the first system item, or on the first folder item if the system
     * section has no children.
     */
    public void requestFocusForTalkBack() {
        if (requestAccessibilityFocus(this.mSystemShortcutMenu)) {
            return;
        }
        requestAccessibilityFocus(this.mFolderShortcutMenu);
    }

    /**
     * Returns false for a null menu or an empty one, so the caller can fall back to the next menu.
     * Otherwise the event is sent from the first child.
     */
    private boolean requestAccessibilityFocus(SystemShortcutMenu systemShortcutMenu) {
        if (systemShortcutMenu == null || systemShortcutMenu.getChildAt(0) == null) {
            return false;
        }
        systemShortcutMenu.getChildAt(0).sendAccessibilityEvent(8);
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the launcher reports an active drag, touches are not passed to the menu items, so
        // nothing can be tapped mid-drag. If the launcher or its drag controller is null, dispatch
        // proceeds as normal.
        if (Application.getLauncher() != null && Application.getLauncher().getDragController() != null
                && Application.getLauncher().getDragController().isDragging()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public ItemInfo getBindedItemInfo() {
        return this.mBindedItemInfo;
    }

    public void setBindedItemInfo(ItemInfo itemInfo) {
        this.mBindedItemInfo = itemInfo;
    }

    public void setWithoutAnimNextHide() {
        this.mIsWithoutAnimNextHide = true;
    }

    /**
     * Requires a prior bindShortcut, because calcPositionInfo dereferences the bound item and the
     * sections report whether they will be shown.
     */
    public void show(float[] iconPos, boolean isDragging, int[] dragPos, int cellWidth) {
        // Must come before the position calculation, since getVisualHeight counts the spacer only
        // when it is visible.
        updateTransparentSpaceVisible();
        ShortcutMenuPositionInfo positionInfo = calcPositionInfo(iconPos, isDragging, dragPos, cellWidth);
        MiuiHomeLog.debug("ShortcutMenu", "calculate position=" + positionInfo);
        move(positionInfo);
        addViewAndAdjustOrder(positionInfo);
        setMenuItemTextColor();
        // Without blur support, backgrounds come from drawables. With blur, the elevation shadow
        // is dropped and only the spacer gets a drawable.
        if (!BlurUtilities.isBlurSupported()) {
            setMenuItemBg();
            setMenuBg();
        } else {
            setElevation(0.0f);
            this.mAppSystemTransparentSpace.setBackground(getResources().getDrawable(R.drawable.bg_shortcut_menu_item_bg_blur));
        }
        // Runs after the position is known, because the pivot depends on the side codes the
        // calculator stored.
        setPivot(positionInfo);
        showWithAnim();
        requestFocusForTalkBack();
    }

    public void showWithAnim() {
        this.mShowOrHideAnimator.goToEnd();
    }

    /**
     * Puts the scale pivot on the anchor point so the menu grows out of the item's side. Code 4 is
     * the one the calculators set when they right-align the menu. Example: width 600 and anchor
     * distance 70 give pivotX 530 for a right-aligned menu and 70 otherwise. Code 2 is set when
     * the menu goes below the item, which pins the pivot to the top edge. Otherwise the pivot is
     * at the unscaled bottom edge.
     */
    private void setPivot(ShortcutMenuPositionInfo positionInfo) {
        if (positionInfo.isDragViewAtMenuPosition(4)) {
            setPivotX((float) (getIntrinsicWidth() - this.mArrowCenterToMenuNearestLeftOrRightBorder));
        } else {
            setPivotX((float) this.mArrowCenterToMenuNearestLeftOrRightBorder);
        }
        if (positionInfo.isDragViewAtMenuPosition(2)) {
            setPivotY(0.0f);
        } else {
            setPivotY((float) getIntrinsicHeight());
        }
    }

    /**
     * Rebuilds the children each time so that only shown sections take up space, in the order
     * system, spacer with app, widget, folder. The spacer is attached whenever the app section is;
     * its visibility was already set by updateTransparentSpaceVisible.
     */
    private void addViewAndAdjustOrder(ShortcutMenuPositionInfo positionInfo) {
        removeAllViews();
        if (this.mSystemShortcutMenu.shouldBeShown()) {
            addView(this.mSystemShortcutMenu);
        }
        if (this.mAppShortcutMenu.shouldBeShown()) {
            addView(this.mAppSystemTransparentSpace);
            addView(this.mAppShortcutMenu);
        }
        if (this.mWidgetShortcutMenu.shouldBeShown()) {
            addView(this.mWidgetShortcutMenu);
        }
        if (this.mFolderShortcutMenu.shouldBeShown()) {
            addView(this.mFolderShortcutMenu);
        }
        // Called on all four sections, whether or not they were attached.
        this.mSystemShortcutMenu.showPreInflateViews();
        this.mAppShortcutMenu.showPreInflateViews();
        this.mWidgetShortcutMenu.showPreInflateViews();
        this.mFolderShortcutMenu.showPreInflateViews();
    }

    /**
     * Either resets at once, which hides the menu with no animation, or plays the animator back.
     * On that path the animator's end listener calls reset once it stops.
     */
    public void hide(EditStateChangeReason editStateChangeReason) {
        if (this.mIsWithoutAnimNextHide) {
            reset();
        } else {
            this.mShowOrHideAnimator.goToStart();
        }
        // On the immediate path, reset() has already nulled the bound item, so this check fails
        // and nothing is logged or tracked. Tracking also needs a non-empty package name and a
        // non-null reason.
        if (this.mBindedItemInfo instanceof ShortcutInfo) {
            String packageName = ((ShortcutInfo) this.mBindedItemInfo).getPackageName();
            MiuiHomeLog.log("ShortcutMenu", "hide ShortcutMenu, pkgName=" + packageName + ", reason=" + editStateChangeReason);
            if (!TextUtils.isEmpty(packageName) && editStateChangeReason != null) {
                AnalyticalDataCollector.trackCancelShortcutMenu(packageName, editStateChangeReason.toString());
            }
        }
    }

    /**
     * Re-applies the blur settings, which does nothing when blur is unsupported.
     */
    public void onDarkModeChanged() {
        setBlur();
    }

    private void move(ShortcutMenuPositionInfo positionInfo) {
        setTranslationX((float) positionInfo.getTransX());
        setTranslationY((float) positionInfo.getTransY());
    }

    /**
     * Chooses a placement by the item's shape. Single-cell items go next to the icon. Multi-cell
     * applications are aligned to the icon's edges. spanY 1 at any width, or spanY 2 with spanX at
     * most 2, is aligned to the drag view's edges. Anything larger is placed at the touch point.
     * Example: a 4x1 or 2x2 item uses the edge variant, while a 4x2 or 2x3 uses the touch point.
     */
    private ShortcutMenuPositionInfo calcPositionInfo(float[] iconPos, boolean isDragging, int[] dragPos, int cellWidth) {
        if (this.mBindedItemInfo.isOccupiedCell1x1()) {
            return calcShortcutMenuPositionNearIconImageBorder(iconPos, isDragging, cellWidth);
        }
        int spanX = this.mBindedItemInfo.spanX;
        int spanY = this.mBindedItemInfo.spanY;
        if (this.mBindedItemInfo.isApplicatoin()) {
            return calcShortcutMenuPositionNearIconImageMiddleOrBorder(dragPos, iconPos, spanX, spanY, cellWidth, isDragging);
        }
        if (spanY <= 2 && (spanY != 2 || spanX <= 2)) {
            return calcShortcutMenuPositionNearDragViewBorder(dragPos, iconPos, spanX, spanY, cellWidth);
        }
        return calcShortcutMenuPositionAtPoint(dragPos);
    }

    /**
     * Sets X and Y separately, each with its own side code.
     */
    private ShortcutMenuPositionInfo calcShortcutMenuPositionNearIconImageMiddleOrBorder(int[] dragPos, float[] iconPos, int spanX, int spanY, int cellWidth, boolean isDragging) {
        ShortcutMenuPositionInfo shortcutMenuPosition = new ShortcutMenuPositionInfo();
        setShortcutMenuXPosition(iconPos[0], dragPos[0], cellWidth, spanX, shortcutMenuPosition);
        setShortcutMenuYPosition(iconPos[1], cellWidth, spanX, spanY, isDragging, shortcutMenuPosition);
        return shortcutMenuPosition;
    }

    private ShortcutMenuPositionInfo calcShortcutMenuPositionNearIconImageBorder(float[] iconPos, boolean isDragging, int cellWidth) {
        ShortcutMenuPositionInfo shortcutMenuPosition = new ShortcutMenuPositionInfo();
        // The side is picked by comparing the icon's centre with the middle of the screen. The
        // menu opens away from the nearer screen edge.
        if (isIconCenterMoreThanScreenHalfWidth(iconPos[0], false)) {
            // Right-aligns the menu so that its anchor point lies over the cell centre. Example:
            // iconX 800, cellWidth 200, anchor 70 and width 600 give 800+100+70-600 = 370, so the
            // right edge is at 970 and the anchor at 900, the cell centre.
            shortcutMenuPosition.setTransX((((int) iconPos[0]) + (cellWidth / 2) + this.mArrowCenterToMenuNearestLeftOrRightBorder) - getIntrinsicWidth());
            shortcutMenuPosition.setDragViewRelativeToMenuPosition(4);
        } else {
            // Mirror case. Example: iconX 100, cellWidth 200 and anchor 70 give 130, so the anchor
            // sits at 200, the cell centre.
            shortcutMenuPosition.setTransX((((int) iconPos[0]) + (cellWidth / 2)) - this.mArrowCenterToMenuNearestLeftOrRightBorder);
            shortcutMenuPosition.setDragViewRelativeToMenuPosition(1);
        }
        // The menu goes above the icon when its top clears the status bar. It is raised one shadow
        // padding further so that the visible card, not the shadow, is flush. Otherwise it goes
        // below the icon container.
        if (canMenuShowCompleteWhenMenuAboveIcon(getShortcutMenuVisualTopYWhenMenuAboveIcon(iconPos[1], isDragging))) {
            shortcutMenuPosition.setTransY(((int) getShortcutMenuTopYWhenMenuAboveIcon(iconPos[1], isDragging)) - getShadowPadding());
            shortcutMenuPosition.setDragViewRelativeToMenuPosition(8);
        } else {
            shortcutMenuPosition.setTransY(((int) iconPos[1]) + DeviceConfig.getApplicationIconContainerHeight() + getShadowPadding());
            shortcutMenuPosition.setDragViewRelativeToMenuPosition(2);
        }
        return shortcutMenuPosition;
    }

    /**
     * Used for large items. This clamps the caller's array in place, so the caller sees the
     * adjusted x. Example: screen 1080, anchor 70 and gap 20 give min 90, so x is held within
     * 90..990.
     */
    private ShortcutMenuPositionInfo calcShortcutMenuPositionAtPoint(int[] last_motion_xy) {
        ShortcutMenuPositionInfo shortcutMenuPosition = new ShortcutMenuPositionInfo();
        int min = this.mArrowCenterToMenuNearestLeftOrRightBorder + this.mDragIconToArrowGap;
        last_motion_xy[0] = Utilities.boundToRange(last_motion_xy[0], min, DeviceConfig.getScreenWidth() - min);
        int menuShowXAsLeft = last_motion_xy[0] - this.mArrowCenterToMenuNearestLeftOrRightBorder;
        // Opens to the right of the finger when the whole width fits. Example: x 990 gives left
        // 920, and 920+600 is not below 1080, so the menu is right-aligned at 990+70-600 = 460.
        if (getMenuVisualWidth() + menuShowXAsLeft < DeviceConfig.getScreenWidth()) {
            shortcutMenuPosition.setTransX(menuShowXAsLeft);
            shortcutMenuPosition.setDragViewRelativeToMenuPosition(1);
        } else {
            shortcutMenuPosition.setTransX((last_motion_xy[0] + this.mArrowCenterToMenuNearestLeftOrRightBorder) - getMenuVisualWidth());
            shortcutMenuPosition.setDragViewRelativeToMenuPosition(4);
        }
        // Unlike the icon-based helpers, this vertical test uses the unscaled height, not height
        // times mScale.
        if (canMenuShowCompleteWhenMenuAboveIcon(last_motion_xy[1] - getVisualHeight())) {
            shortcutMenuPosition.setTransY((last_motion_xy[1] - getVisualHeight()) - getShadowPadding());
            shortcutMenuPosition.setDragViewRelativeToMenuPosition(8);
        } else {
            shortcutMenuPosition.setTransY(last_motion_xy[1] + getShadowPadding());
            shortcutMenuPosition.setDragViewRelativeToMenuPosition(2);
        }
        return shortcutMenuPosition;
    }

    /**
     * Horizontal rule: if the item is wider than the menu, the menu aligns to whichever half the
     * finger is in. Otherwise it aligns left whenever the menu fits to the right of the item's
     * left edge. Example: cellWidth 200 and spanX 4 give 800 > 600, and a finger 300 px in, less
     * than 400, gives left alignment.
     */
    private ShortcutMenuPositionInfo calcShortcutMenuPositionNearDragViewBorder(int[] dragPos, float[] iconPos, int spanX, int spanY, int cellWidth) {
        ShortcutMenuPositionInfo shortcutMenuPosition = new ShortcutMenuPositionInfo();
        boolean isShowMenuWithDragViewAlignLeft = false;
        boolean isIconWidthMoreMenuWidth = cellWidth * spanX > this.mMenuVisualWidth;
        if (isIconWidthMoreMenuWidth) {
            if (dragPos[0] - iconPos[0] < (spanX * cellWidth) / 2) {
                isShowMenuWithDragViewAlignLeft = true;
            }
        } else if (iconPos[0] + this.mMenuVisualWidth < DeviceConfig.getScreenWidth()) {
            isShowMenuWithDragViewAlignLeft = true;
        }
        if (isShowMenuWithDragViewAlignLeft) {
            shortcutMenuPosition.setTransX((int) iconPos[0]);
            shortcutMenuPosition.setDragViewRelativeToMenuPosition(1);
        } else {
            // Right alignment puts the menu's right edge on the item's right edge: iconX + 800 -
            // 600 in the example above.
            shortcutMenuPosition.setTransX((((int) iconPos[0]) + (spanX * cellWidth)) - getIntrinsicWidth());
            shortcutMenuPosition.setDragViewRelativeToMenuPosition(4);
        }
        if (canMenuShowCompleteWhenMenuAboveIcon(getShortcutMenuVisualTopYWhenMenuAboveIcon(iconPos[1], false))) {
            // Above the item, the menu sits a full gap above the item's top.
            shortcutMenuPosition.setTransY((((int) iconPos[1]) - getVisualHeight()) - this.mDragIconToArrowGap);
            shortcutMenuPosition.setDragViewRelativeToMenuPosition(8);
        } else {
            // For folders at least 2x2, the menu goes under the folder icon's own height, less the
            // widget top padding, rather than under the full cell rows.
            if (this.mBindedItemInfo.isFolder() && this.mBindedItemInfo.spanX >= 2 && this.mBindedItemInfo.spanY >= 2) {
                Rect padding = MIUIWidgetUtil.getMiuiWidgetPadding(getContext());
                shortcutMenuPosition.setTransY((((int) iconPos[1]) + getShadowPadding() + BigFolderConfig.Companion.bigFolderIconHeight(getContext(), spanX, spanY)) - padding.top);
            } else {
                // Other items go under spanY cell heights, offset by the gap and less one shadow
                // padding.
                shortcutMenuPosition.setTransY((((int) iconPos[1]) - getShadowPadding()) + this.mDragIconToArrowGap + (spanY * DeviceConfig.getCellHeight()));
            }
            shortcutMenuPosition.setDragViewRelativeToMenuPosition(2);
        }
        return shortcutMenuPosition;
    }

    /**
     * Falls back to a 10 px bottom margin when there is no navigation bar.
     */
    private boolean canMenuShowCompleteWhenMenuBelowIcon(float shortcutMenuTopYWhenMenuBelowIcon, boolean isDragging) {
        int navigationBarHeight = 10;
        if (DeviceConfig.isHasNavigationBar()) {
            navigationBarHeight = Utilities.getNavigationBarHeight(getContext());
        }
        // The menu fits below when the space left under its scaled height, plus the gap when not
        // dragging, is greater than the bottom margin. Example: 2400 - 1800 - 466 + 20 = 154,
        // which is more than 130, so it fits.
        return ((DeviceConfig.getRealScreenHeight() - shortcutMenuTopYWhenMenuBelowIcon) - (((float) getVisualHeight()) * this.mScale)) + ((float) (isDragging ? 0 : this.mDragIconToArrowGap)) > ((float) navigationBarHeight);
    }

    /**
     * Strict comparison, so a top edge exactly at the status bar height counts as not fitting.
     */
    private boolean canMenuShowCompleteWhenMenuAboveIcon(float shortcutMenuVisualTopY) {
        if (shortcutMenuVisualTopY > ((float) Utilities.getStatusBarHeight(getContext()))) {
            return true;
        }
        return false;
    }

    /**
     * Three rules. In a half-screen split that is not minimised, the menu opens away from the
     * screen half the icon's centre is in, and spanX 2 is measured as two icons wide. For an item
     * narrower than the menu, it aligns left if the menu fits right of the finger. For a wider
     * item, it aligns left if the finger is left of the item's middle.
     */
    private void setShortcutMenuXPosition(float iconVisualLeftX, int fingerX, int cellWidth, int spanX, ShortcutMenuPositionInfo shortcutMenuPosition) {
        boolean isShowMenuWithIconAlignLeft;
        boolean isIconWidthMoreMenuWidth = cellWidth * spanX > this.mMenuVisualWidth;
        SoscEvent soscEvent = LauncherSoscController.getInstance().getSoscEvent();
        if (soscEvent.isHalfSoscSplit() && !soscEvent.isMinimized) {
            isShowMenuWithIconAlignLeft = !isIconCenterMoreThanScreenHalfWidth(iconVisualLeftX, spanX == 2);
        } else if (!isIconWidthMoreMenuWidth) {
            isShowMenuWithIconAlignLeft = fingerX + this.mMenuVisualWidth < DeviceConfig.getScreenWidth();
        } else {
            isShowMenuWithIconAlignLeft = ((float) fingerX) - iconVisualLeftX < (spanX * cellWidth) / 2;
        }
        if (isShowMenuWithIconAlignLeft) {
            shortcutMenuPosition.setTransX((int) iconVisualLeftX);
            shortcutMenuPosition.setDragViewRelativeToMenuPosition(1);
        } else {
            // Right alignment ends the menu at the item's right edge: icon left + spanX*cellWidth
            // - menu width.
            shortcutMenuPosition.setTransX((((int) iconVisualLeftX) + (spanX * cellWidth)) - getIntrinsicWidth());
            shortcutMenuPosition.setDragViewRelativeToMenuPosition(4);
        }
    }

    private void setShortcutMenuYPosition(float y, int cellWidth, int spanX, int spanY, boolean isDragging, ShortcutMenuPositionInfo shortcutMenuPosition) {
        // Only used by the final fallback. Items with more than one row add one cell height.
        float bigIconMenuTransY = spanY == 1 ? y : y + ((float) DeviceConfig.getCellHeight());
        // Tries above, then below, then the fallback. The fallback does not check that the menu
        // fits.
        if (canMenuShowCompleteWhenMenuAboveIcon(getShortcutMenuTopYWhenMenuAboveIcon(y, isDragging))) {
            shortcutMenuPosition.setTransY(((int) getShortcutMenuTopYWhenMenuAboveIcon(y, isDragging)) - getShadowPadding());
            shortcutMenuPosition.setDragViewRelativeToMenuPosition(8);
        } else if (canMenuShowCompleteWhenMenuBelowIcon(getShortcutMenuTopYWhenMenuBelowIcon(spanY, y), isDragging)) {
            shortcutMenuPosition.setTransY(((int) getShortcutMenuTopYWhenMenuBelowIcon(spanY, (int) y)) + getShadowPadding());
            shortcutMenuPosition.setDragViewRelativeToMenuPosition(2);
        } else {
            shortcutMenuPosition.setTransY(getBigIconMenuTransY(bigIconMenuTransY, cellWidth, spanX, spanY, false));
            shortcutMenuPosition.setDragViewRelativeToMenuPosition(2);
        }
    }

    /**
     * Integer division happens before the comparison. Example: icon width 150 and spacing 30 give
     * a double-width centre offset of (300+30)/2 = 165. On a 1080 screen, an icon at 400 reaches
     * 565, which is past 540, so the result is true.
     */
    private boolean isIconCenterMoreThanScreenHalfWidth(float iconStartTransX, boolean isDoubleWidth) {
        if (isDoubleWidth) {
            if (iconStartTransX + (DeviceConfig.getIconWidth() * 2 + DeviceConfig.getCellHorizontalSpacing()) / 2 > DeviceConfig.getScreenWidth() / 2) {
                return true;
            }
            return false;
        } else if (iconStartTransX + ((float) (DeviceConfig.getIconWidth() / 2)) > ((float) (DeviceConfig.getScreenWidth() / 2))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Half the space below the status bar, less half an icon container. Example: (2400-100)/2 -
     * 200/2 = 1050. calculateScale caps the menu to this.
     */
    public int getShortcutMenuVisualMaxHeightWhenDisplayComplete() {
        return ((DeviceConfig.getScreenHeight() - Utilities.getStatusBarHeight(getContext())) / 2) - (DeviceConfig.getApplicationIconContainerHeight() / 2);
    }

    /**
     * Menu top when it sits above the item, using the scaled height. The gap is added back when
     * not dragging, which moves the menu down onto the icon's top gap.
     */
    private float getShortcutMenuVisualTopYWhenMenuAboveIcon(float y, boolean isDragging) {
        float menuVisualHeight = ((float) getVisualHeight()) * this.mScale;
        if (isDragging) {
            return y - menuVisualHeight;
        }
        return (y - menuVisualHeight) + ((float) this.mDragIconToArrowGap);
    }

    /**
     * Gives the same value as the visual variant above for the same arguments.
     */
    private float getShortcutMenuTopYWhenMenuAboveIcon(float y, boolean isDragging) {
        float f = y - (((float) getVisualHeight()) * this.mScale);
        if (!isDragging) {
            return f + ((float) this.mDragIconToArrowGap);
        }
        return f;
    }

    /**
     * Top of a menu placed below the item. It is under the icon container, plus one more cell for
     * multi-row items.
     */
    private float getShortcutMenuTopYWhenMenuBelowIcon(int spanY, float y) {
        if (spanY != 1) {
            return ((int) y) + DeviceConfig.getCellHeight() + DeviceConfig.getApplicationIconContainerHeight();
        }
        return ((int) y) + DeviceConfig.getApplicationIconContainerHeight();
    }

    private int getMenuVisualWidth() {
        return this.mMenuVisualWidth;
    }

    private int getIntrinsicWidth() {
        return this.mMenuVisualWidth;
    }

    /**
     * Its only caller passes false for isDragging, so the first two branches are not reached from
     * this file. With false, one row gives y plus the icon container height, and more rows give y
     * minus the gap.
     */
    private int getBigIconMenuTransY(float y, int cellWidth, int spanX, int spanY, boolean isDragging) {
        boolean isMenuShowAtOneRowIcon = spanY == 1;
        if (isDragging && isMenuShowAtOneRowIcon) {
            return (int) (y - ((float) getVisualHeight()));
        }
        if (isDragging) {
            return ((int) y) - getVisualHeight();
        }
        if (!isMenuShowAtOneRowIcon) {
            return ((int) y) - this.mDragIconToArrowGap;
        }
        return (int) (y + ((float) DeviceConfig.getApplicationIconContainerHeight()));
    }

    /**
     * Unscaled height. Used as the bottom pivot, because pivots are in unscaled view coordinates.
     */
    private int getIntrinsicHeight() {
        return getVisualHeight();
    }

    private void setMenuItemBg() {
        this.mAppShortcutMenu.setBg();
        this.mSystemShortcutMenu.setBg();
        this.mWidgetShortcutMenu.setBg();
        this.mFolderShortcutMenu.setBg();
    }

    private void setMenuItemTextColor() {
        this.mAppShortcutMenu.setTextColor();
        this.mSystemShortcutMenu.setTextColor();
        this.mWidgetShortcutMenu.setTextColor();
        this.mFolderShortcutMenu.setTextColor();
    }

    /**
     * When the spacer splits app from system, those two sections get separate top and bottom
     * drawables. Otherwise they share the single item drawable used by the widget and folder
     * sections.
     */
    public void setMenuBg() {
        this.mShortcutMenuItemNormalColor = getResources().getColor(R.color.shortcut_menu_item_normal);
        Drawable shortcutMenuItemFirstDrawable = getResources().getDrawable(R.drawable.bg_shortcut_menu_item);
        this.mAppSystemTransparentSpace.setBackground(getResources().getDrawable(R.drawable.bg_shortcut_menu_placed_holder));
        this.mWidgetShortcutMenu.setBackground(shortcutMenuItemFirstDrawable);
        if (this.mAppSystemTransparentSpace.getVisibility() == View.VISIBLE) {
            this.mAppShortcutMenu.setBackground(getResources().getDrawable(R.drawable.bg_shortcut_menu_top));
            this.mSystemShortcutMenu.setBackground(getResources().getDrawable(R.drawable.bg_shortcut_menu_bottom));
        } else {
            this.mAppShortcutMenu.setBackground(shortcutMenuItemFirstDrawable);
            this.mSystemShortcutMenu.setBackground(shortcutMenuItemFirstDrawable);
        }
        this.mFolderShortcutMenu.setBackground(shortcutMenuItemFirstDrawable);
    }

    /**
     * The spacer is only visible when both the app section and the system section will be shown.
     */
    private void updateTransparentSpaceVisible() {
        this.mAppSystemTransparentSpace.setVisibility(this.mAppShortcutMenu.shouldBeShown() && this.mSystemShortcutMenu.shouldBeShown() ? 0 : 8);
    }

    /**
     * Looks up the child sections and caches sizes before adjustMenuMaxSize. That call reads the
     * children through getMaxVisualHeight in multi-window mode, so this order is needed. The
     * folder section reuses the system section's type.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mAppShortcutMenu = (AppShortcutMenu) findViewById(R.id.shortcut_menu_item_app_view);
        this.mSystemShortcutMenu = (SystemShortcutMenu) findViewById(R.id.shortcut_menu_item_system_view);
        this.mFolderShortcutMenu = (SystemShortcutMenu) findViewById(R.id.shortcut_menu_item_folder_view);
        this.mWidgetShortcutMenu = (WidgetShortcutMenu) findViewById(R.id.shortcut_menu_item_widget_view);
        this.mAppSystemTransparentSpace = findViewById(R.id.app_system_transparent_space);
        this.mShadowPadding = getResources().getDimensionPixelSize(R.dimen.shortcut_menu_shadow_padding);
        this.mShortcutMenuItemNormalColor = getResources().getColor(R.color.shortcut_menu_item_normal);
        this.mMenuVisualWidth = getResources().getDimensionPixelSize(R.dimen.shortcut_menu_width);
        this.mArrowCenterToMenuNearestLeftOrRightBorder = DeviceConfig.getIconWidth() / 2;
        this.mDragIconToArrowGap = getResources().getDimensionPixelSize(R.dimen.icon_to_shortcut_menu_gap);
        adjustMenuMaxSize();
        MiuiHomeLog.log("ShortcutMenu", "ShortcutMenu finish inflate");
    }

    /**
     * Alpha is applied to each child rather than to the container, so the animator fades the
     * sections while it scales the whole view.
     */
    private void setChildViewAlpha(float alphaValue) {
        this.mAppShortcutMenu.setAlpha(alphaValue);
        this.mAppSystemTransparentSpace.setAlpha(alphaValue);
        this.mSystemShortcutMenu.setAlpha(alphaValue);
        this.mWidgetShortcutMenu.setAlpha(alphaValue);
        this.mFolderShortcutMenu.setAlpha(alphaValue);
    }

    /**
     * Outside multi-window mode the scale is 1. Otherwise the worst-case menu is shrunk to fit
     * both limits, and the smaller ratio wins. Example: max height 1200 against an allowed 1050
     * gives 0.875. Width 600 against 1080/2 + 200/4 = 590 gives about 0.983, so the scale is
     * 0.875.
     */
    private float calculateScale() {
        if (!DeviceConfig.isInMultiWindowMode()) {
            return 1.0f;
        }
        float heightScale = 1.0f;
        float widthScale = 1.0f;
        int maxVisualHeight = getMaxVisualHeight();
        int maxHeightWhenComplete = getShortcutMenuVisualMaxHeightWhenDisplayComplete();
        if (maxVisualHeight > maxHeightWhenComplete) {
            heightScale = ((float) maxHeightWhenComplete) / ((float) maxVisualHeight);
        }
        int maxWidthWhenComplete = getShortcutMenuVisualMaxWidthWhenDisplayComplete();
        int menuVisualWidth = this.mMenuVisualWidth;
        if (menuVisualWidth > maxWidthWhenComplete) {
            widthScale = ((float) maxWidthWhenComplete) / ((float) menuVisualWidth);
        }
        MiuiHomeLog.log("ShortcutMenu", "calculateScale, heightScale=" + heightScale + ", widthScale=" + widthScale);
        return Math.min(heightScale, widthScale);
    }

    public void onScreenSizeChanged() {
        adjustMenuMaxSize();
    }

    /**
     * Replaces the animator, since its end scale is fixed at construction.
     */
    private void adjustMenuMaxSize() {
        this.mScale = calculateScale();
        this.mShowOrHideAnimator = new ShowOrHideAnimator(this, 0.0f, this.mScale);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (BlurUtilities.isBlurSupported()) {
            setBlur();
        }
    }

    /**
     * Applies container blur and element blur with fixed parameters. It is re-run when dark mode
     * changes.
     */
    private void setBlur() {
        if (BlurUtilities.isBlurSupported()) {
            int containerRadius = getContext().getResources().getDimensionPixelSize(R.dimen.blur_corner_radius);
            BlurUtilities.setContainerBlur(this, 1, true, getResources().getDimensionPixelSize(R.dimen.shortcut_menu_blur_container_radius), -1284082058, 100, 1723118772, 100);
            BlurUtilities.setElementBlur(this, 1, containerRadius, true, -14703104, 106, -13700608, 106, -1289477084, 3, -1275068417, 3);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the blur set on attach so it is not left on a detached view.
        super.onDetachedFromWindow();
        BlurUtilities.clearAllBlur(this);
    }

    private int getShadowPadding() {
        return this.mShadowPadding;
    }

    /**
     * Worst-case height, used for scaling: the largest app section, the spacer, three widget rows
     * and the largest system section. The folder section and shadow paddings are not counted.
     */
    private int getMaxVisualHeight() {
        return this.mAppShortcutMenu.getMaxVisualHeight() + this.mAppSystemTransparentSpace.getLayoutParams().height
                + this.mWidgetShortcutMenu.getItemHeight() * 3 + this.mSystemShortcutMenu.getMaxVisualHeight();
    }

    /**
     * Clears the bound item and all four sections, stops the animation and hides the menu. Also
     * called from the animator's end listener after a hide.
     */
    public void reset() {
        setBindedItemInfo(null);
        this.mAppShortcutMenu.reset();
        this.mSystemShortcutMenu.reset();
        this.mWidgetShortcutMenu.reset();
        this.mFolderShortcutMenu.reset();
        this.mShowOrHideAnimator.resetVisibility();
        this.mIsWithoutAnimNextHide = false;
    }

    public void bindShortcut(ItemInfo itemInfo, AllShortcutMenuItems allShortcutMenuItems) {
        setBindedItemInfo(itemInfo);
        // Every section is told whether the menu holds exactly one item in total. Sections whose
        // list is null are not rebound.
        boolean isOnlyOneShortcutMenuItem = allShortcutMenuItems.getAllShortcutMenuItemsSize() == 1;
        if (allShortcutMenuItems.getAppShortcutMenuItems() != null) {
            this.mAppShortcutMenu.bindMenu(allShortcutMenuItems.getAppShortcutMenuItems(), itemInfo, isOnlyOneShortcutMenuItem);
        }
        if (allShortcutMenuItems.getSystemShortcutMenuItems() != null) {
            this.mSystemShortcutMenu.bindMenu(allShortcutMenuItems.getSystemShortcutMenuItems(), itemInfo, isOnlyOneShortcutMenuItem);
        }
        if (allShortcutMenuItems.getWidgetShortcutMenuItems() != null) {
            this.mWidgetShortcutMenu.bindMenu(allShortcutMenuItems.getWidgetShortcutMenuItems(), itemInfo, isOnlyOneShortcutMenuItem);
        }
        if (allShortcutMenuItems.getFolderShortcutMenuItems() != null) {
            this.mFolderShortcutMenu.bindMenu(allShortcutMenuItems.getFolderShortcutMenuItems(), itemInfo, isOnlyOneShortcutMenuItem);
        }
    }

    /**
     * Half the screen width plus a quarter of an icon container. Example: 1080/2 + 200/4 = 590.
     */
    private int getShortcutMenuVisualMaxWidthWhenDisplayComplete() {
        return (DeviceConfig.getScreenWidth() / 2) + (DeviceConfig.getApplicationIconContainerWidth() / 4);
    }
    /**
     * Drives show and hide with one 0-to-1 animator lasting 200 ms. Progress sets both the scale,
     * between start and end, and the section alpha. Forward play shows the menu, reverse play
     * hides it, and mShowing records which direction is running so the end listener can tell them
     * apart.
     */
    public static class ShowOrHideAnimator {
        private final ValueAnimator mAnimator;
        private final float mEndScale;
        private boolean mShowing;
        private final ShortcutMenu mShortcutMenu;
        private final float mStartScale;

        public ShowOrHideAnimator(ShortcutMenu shortcutMenu, float startScale, float endScale) {
            this.mShortcutMenu = shortcutMenu;
            this.mStartScale = startScale;
            this.mEndScale = endScale;
            this.mAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200L);
            this.mAnimator.addUpdateListener(new ShortcutMenuShowOrHideAnimatorUpdateListener(this));
            this.mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Resets only after a hide. Cancelling a running animator also ends it, so
                    // resetVisibility's cancel can re-enter reset once; by then the animator is
                    // stopped and the second cancel does nothing.
                    if (!ShowOrHideAnimator.this.mShowing) {
                        ShowOrHideAnimator.this.mShortcutMenu.reset();
                    }
                }
            });
        }

        /**
         * Example: start 0, end 0.875 and progress 0.5 give a scale of 0.4375 and a section alpha
         * of 0.5.
         */
        public void _lambda$new$0$ShortcutMenu$ShowOrHideAnimator(ValueAnimator valueAnimator) {
            float progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            float scale = this.mStartScale + ((this.mEndScale - this.mStartScale) * progress);
            this.mShortcutMenu.setScaleX(scale);
            this.mShortcutMenu.setScaleY(scale);
            this.mShortcutMenu.setChildViewAlpha(progress);
        }

        /**
         * Makes the menu visible before starting, so the first frame is drawn.
         */
        public void goToEnd() {
            this.mShowing = true;
            this.mShortcutMenu.setVisibility(View.VISIBLE);
            this.mAnimator.start();
        }

        /**
         * Plays back from the current progress to 0. The end listener then resets the menu.
         */
        public void goToStart() {
            this.mShowing = false;
            this.mAnimator.reverse();
        }

        /**
         * Marks the menu as hiding before cancelling, so any end callback triggered by the cancel
         * takes the reset path.
         */
        public void resetVisibility() {
            this.mShowing = false;
            this.mAnimator.cancel();
            this.mShortcutMenu.setVisibility(View.GONE);
        }
    }
}
