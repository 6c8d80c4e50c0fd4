/*
 * Runs a single garbage collection the next time the looper's message queue goes idle, but only
 * within the first minute after boot. scheduleGcIdler registers the handler once. queueIdle marks
 * it as having run and returns false, so the queue drops it. unscheduleGcIdler removes it only if
 * it has not run yet. Both act on the calling thread's queue, so they have to be called on the
 * same looper thread.
 */
package com.miui.home.launcher.common;

import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.util.Log;

class GcIdler implements MessageQueue.IdleHandler {
        private boolean mGcIdlerScheduled;
        private boolean mGcIdlerSuccessScheduled = false;

        private long bootTime() {
            return SystemClock.elapsedRealtime();
        }

        private boolean doGcIfNeeded() {
            // elapsedRealtime counts milliseconds since boot, so at 45000 the gc runs and at 61000
            // it is skipped.
            if (bootTime() < 60000) {
                return true;
            }
            return false;
        }

        public boolean queueIdle() {
            this.mGcIdlerSuccessScheduled = true;
            if (doGcIfNeeded()) {
                Log.d("MemoryUtils", "onScreenOff run gc task");
                Runtime.getRuntime().gc();
            }
            return false;
        }

        public void scheduleGcIdler() {
            if (!this.mGcIdlerScheduled) {
                this.mGcIdlerScheduled = true;
                Looper.myQueue().addIdleHandler(this);
                Log.d("MemoryUtils", "scheduleGcIdler");
            }
        }

        public void unscheduleGcIdler() {
            // After queueIdle has fired, mGcIdlerScheduled stays true, so later scheduleGcIdler
            // calls do nothing.
            if (this.mGcIdlerScheduled && !this.mGcIdlerSuccessScheduled) {
                this.mGcIdlerScheduled = false;
                Looper.myQueue().removeIdleHandler(this);
                Log.d("MemoryUtils", "unscheduleGcIdler");
            }
        }
    }
