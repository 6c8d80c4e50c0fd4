/*
 * Collects touch movement for ScreenView's swipe and fling decisions. Each event goes to a
 * VelocityTracker and, while the view is overscrolled, a copy goes to a second tracker whose x is
 * the scroll position. Per axis, a Tracker keeps the stroke's start, its latest point and its last
 * turning point. getFlingDirection and getVerticalGesture read those points, the event count and
 * the velocities to classify the gesture. init starts a gesture with a pointer id, and recycle
 * releases both trackers and clears the state.
 */
package com.miui.home.launcher;

import android.view.MotionEvent;
import android.view.VelocityTracker;

class GestureVelocityTracker {
   /**
    * Number of events other than up and cancel added since the last reset; it is -1 until the
    * first init or recycle.
    */
   private int mCounter;
   private int mPointerId;
   private Tracker mTx;
   private Tracker mTy;
   private VelocityTracker mVelocityTracker;
   private VelocityTracker mVelocityTrackerOverScroll;
   /**
    * Set when getVerticalGesture reports a vertical swipe, so it reports at most once per gesture;
    * reset clears it.
    */
   private boolean mVerticalGestureConfirmed;
   final ScreenView screenView;

   public GestureVelocityTracker(ScreenView view) {
      this.screenView = view;
      this.mTx = new Tracker();
      this.mTy = new Tracker();
      this.mPointerId = -1;
      this.mCounter = -1;
   }

   private void reset() {
      this.mTx.reset();
      this.mTy.reset();
      this.mPointerId = -1;
      this.mCounter = 0;
      this.mVerticalGestureConfirmed = false;
   }

   // Records the start point, the latest point and the last turning point of the movement on one axis.
   private void trackPoint(float position, Tracker tracker) {
      // A negative value marks a field as unset, so the first point only fills start and returns,
      // and prev stays unset until the next point.
      if (tracker.start < 0.0f) {
         tracker.start = position;
         return;
      } else if (tracker.prev < 0.0f) {
         tracker.prev = position;
      } else if (tracker.fold < 0.0f) {
         // A turning point is recorded when the movement reverses and the new point is more than 3
         // px from start: start 100, prev 120, position 110 sets fold to 120.
         if ((tracker.prev > tracker.start && position < tracker.prev || tracker.prev < tracker.start && position > tracker.prev) && Math.abs(position - tracker.start) > 3.0f) {
            tracker.fold = tracker.prev;
         }
      } else if (tracker.fold != tracker.prev && ((tracker.prev > tracker.fold && position < tracker.prev || tracker.prev < tracker.fold && position > tracker.prev) && Math.abs(position - tracker.fold) > 3.0f)) {
         tracker.start = tracker.fold;
         tracker.fold = tracker.prev;
      }
      tracker.prev = position;
   }

   public void addMovement(MotionEvent motionEvent) {
      boolean overScrolled = true;
      // Masking with 255 gives the action code; ACTION_UP (1) and ACTION_CANCEL (3) are skipped,
      // so they add nothing to mCounter or to the trackers.
      int action = motionEvent.getAction() & 255;
      if (action != 1 && action != 3) {
         this.mCounter++;
         if (this.mVelocityTracker == null) {
            this.mVelocityTracker = VelocityTracker.obtain();
         }
         ScreenView screenView = this.screenView;
         if (!ScreenView.isOverScrolled(screenView, screenView.getScrollX())) {
            overScrolled = false;
         }
         if (overScrolled) {
            if (this.mVelocityTrackerOverScroll == null) {
               this.mVelocityTrackerOverScroll = VelocityTracker.obtain();
            }
            // The copy has x set to the scroll position, so X velocity while overscrolled reflects
            // how the content moves; the copy is recycled right after.
            MotionEvent obtain = MotionEvent.obtain(motionEvent);
            obtain.setLocation((float) this.screenView.getScrollX(), motionEvent.getY());
            this.mVelocityTrackerOverScroll.addMovement(obtain);
            obtain.recycle();
         }
         this.mVelocityTracker.addMovement(motionEvent);
         float x = motionEvent.getX();
         float y = motionEvent.getY();
         // Follows the pointer set by init; if that pointer is not in the event, it uses the
         // primary pointer's coordinates and drops the id for later events.
         if (this.mPointerId != -1) {
            int findPointerIndex = motionEvent.findPointerIndex(this.mPointerId);
            if (findPointerIndex != -1) {
               x = motionEvent.getX(findPointerIndex);
               y = motionEvent.getY(findPointerIndex);
            } else {
               this.mPointerId = -1;
            }
         }
         trackPoint(x, this.mTx);
         trackPoint(y, this.mTy);
      }
   }

   public int getCounter() {
      return this.mCounter;
   }

   /**
    * Returns 4 when speed is 300 or less. With no turning point yet it returns 1 if the last point
    * is past start and 2 otherwise. With a turning point, it returns the last stroke's direction
    * (2 or 1) only once the scroll offset is half a child screen past the current screen's left
    * edge, and 3 otherwise.
    */
   public int getFlingDirection(Tracker tracker, float velocity) {
      if (Math.abs(velocity) > 300.0f) {
         if (tracker.fold < 0.0f && tracker.prev >= 0.0f) {
            return tracker.prev > tracker.start ? 1 : 2;
         }
         if (tracker.prev < tracker.fold) {
            // With screen left 1080 and child width 1080 the threshold is 1620, so an offset of
            // 1500 returns 3.
            return ScreenView.getScrollOffset(this.screenView) >= this.screenView.getCurrentScreen().getLeft() + (this.screenView.getChildScreenMeasureWidth() / 2) ? 2 : 3;
         } else if (tracker.prev > tracker.fold) {
            return ScreenView.getScrollOffset(this.screenView) <= this.screenView.getCurrentScreen().getLeft() - (this.screenView.getChildScreenMeasureWidth() / 2) ? 1 : 3;
         }
         return 3;
      }
      return 4;
   }

   public int getVerticalGesture() {
      // Returns 0 if already confirmed, with fewer than 5 events, when pointer 0's Y speed per
      // second is below a third of the maximum, or when the stroke's Y travel does not exceed the
      // confirm distance.
      if (this.mVerticalGestureConfirmed || getCounter() < 5 || Math.abs(getYVelocity(1000, ScreenView.getMaximumVelocity(this.screenView), 0)) < ((float) (ScreenView.getMaximumVelocity(this.screenView) / 3)) || Math.abs(this.mTy.start - this.mTy.prev) <= this.screenView.DEFAULT_VERTICAL_GESTURE_CONFIRM_DIST) {
         return 0;
      }
      this.mVerticalGestureConfirmed = true;
      // 10 when y decreased over the stroke, meaning the finger moved up the screen; 11 when it
      // increased.
      return this.mTy.start > this.mTy.prev ? 10 : 11;
   }

   public int getXFlingDirection(float velocity) {
      return getFlingDirection(this.mTx, velocity);
   }

   public float getXVelocity(int units, int maxVelocity, int pointerId) {
      if (this.mVelocityTracker == null) {
         // Before any tracker exists, this returns the maximum velocity itself instead of a
         // measured value.
         return (float) ScreenView.getMaximumVelocity(this.screenView);
      }
      ScreenView screenView = this.screenView;
      // The overscroll tracker is used only while the view is overscrolled and after that tracker
      // has been obtained.
      if (!ScreenView.isOverScrolled(screenView, screenView.getScrollX()) || this.mVelocityTrackerOverScroll == null) {
         this.mVelocityTracker.computeCurrentVelocity(units, (float) maxVelocity);
         return this.mVelocityTracker.getXVelocity(pointerId);
      }
      this.mVelocityTrackerOverScroll.computeCurrentVelocity(units, (float) maxVelocity);
      return this.mVelocityTrackerOverScroll.getXVelocity(pointerId);
   }

   public float getYVelocity(int units, int maxVelocity, int pointerId) {
      if (this.mVelocityTracker == null) {
         return (float) ScreenView.getMaximumVelocity(this.screenView);
      }
      this.mVelocityTracker.computeCurrentVelocity(units, (float) maxVelocity);
      return this.mVelocityTracker.getYVelocity(pointerId);
   }

   public void init(int pointerId) {
      if (this.mVelocityTracker == null) {
         this.mVelocityTracker = VelocityTracker.obtain();
      } else {
         this.mVelocityTracker.clear();
      }
      // reset clears the pointer id, so the new id is assigned after it.
      reset();
      this.mPointerId = pointerId;
   }

   /**
    * Returns both trackers to the system pool; a later init or addMovement obtains new ones.
    */
   public void recycle() {
      if (this.mVelocityTracker != null) {
         this.mVelocityTracker.recycle();
         this.mVelocityTracker = null;
      }
      if (this.mVelocityTrackerOverScroll != null) {
         this.mVelocityTrackerOverScroll.recycle();
         this.mVelocityTrackerOverScroll = null;
      }
      reset();
   }

   /**
    * Per-axis points written by trackPoint; start, prev and fold hold -1 while unset.
    */
   private class Tracker {
      float fold;
      float prev;
      final GestureVelocityTracker owner;
      float start;

      public Tracker() {
         this.owner = GestureVelocityTracker.this;
         reset();
      }

      public void reset() {
         this.prev = -1.0f;
         this.fold = -1.0f;
         this.start = -1.0f;
      }
   }
}
