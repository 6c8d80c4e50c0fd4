/*
 * Indicator view that draws a nine-patch slide point over a background strip docked at the bottom.
 * The constructor decodes the bitmap, adds the background child and copies its padding.
 * setPosition sets the point's horizontal extent, and onSetFrame places it just above the bottom
 * padding. dispatchDraw paints it over the children. If the bitmap has no nine-patch chunk,
 * neither the background nor the point is set up.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.miui.launcher.views.LauncherFrameLayout;

class SlideBar extends LauncherFrameLayout implements ScreenView.Indicator {
   private Rect mPadding = new Rect();
   private Rect mPos = new Rect();
   private NinePatch mSlidePoint;
   private Bitmap mSlidePointBmp;

   public SlideBar(Context context, int slidePointResId, int backgroundResId) {
      super(context);
      this.mSlidePointBmp = BitmapFactory.decodeResource(getResources(), slidePointResId);
      if (this.mSlidePointBmp != null) {
         byte[] ninePatchChunk = this.mSlidePointBmp.getNinePatchChunk();
         if (ninePatchChunk != null) {
            this.mSlidePoint = new NinePatch(this.mSlidePointBmp, ninePatchChunk, null);
            FrameLayout frameLayout = new FrameLayout(this.mContext);
            frameLayout.setBackgroundResource(backgroundResId);
            // MATCH_PARENT width, WRAP_CONTENT height and Gravity.BOTTOM (80) dock the background
            // strip along the bottom edge.
            addView(frameLayout, new FrameLayout.LayoutParams(-1, -2, 80));
            this.mPadding.left = frameLayout.getPaddingLeft();
            this.mPadding.top = frameLayout.getPaddingTop();
            this.mPadding.right = frameLayout.getPaddingRight();
            this.mPadding.bottom = frameLayout.getPaddingBottom();
            this.mPos.top = this.mPadding.top;
            this.mPos.bottom = this.mPos.top + this.mSlidePointBmp.getHeight();
         }
      }
   }

   @Override // android.view.ViewGroup
   protected void dispatchDraw(Canvas canvas) {
      super.dispatchDraw(canvas);
      if (this.mSlidePoint != null) {
         this.mSlidePoint.draw(canvas, this.mPos);
      }
   }

   public int getSlidePaddingLeft() {
      return this.mPadding.left;
   }

   public int getSlideWidth() {
      // Measured width minus horizontal padding: a width of 1080 with 40 px on each side gives
      // 1000.
      return getMeasuredWidth() - this.mPadding.left - this.mPadding.right;
   }

   @Override // android.view.View
   protected int getSuggestedMinimumHeight() {
      return Math.max(this.mSlidePointBmp.getHeight(), super.getSuggestedMinimumHeight());
   }

   @Override // android.widget.FrameLayout
   protected void onSetFrame(int left, int top, int right, int bottom) {
      if (this.mSlidePoint != null) {
         // With a frame height of 60, bottom padding 8 and a point height of 12, the point spans
         // 40 to 52.
         this.mPos.bottom = (bottom - top) - this.mPadding.bottom;
         this.mPos.top = this.mPos.bottom - this.mSlidePoint.getHeight();
      }
   }

   @Override // com.miui.home.launcher.ScreenView.Indicator
   public void setPosition(int left, int right) {
      this.mPos.left = left;
      this.mPos.right = right;
   }
}
