/*
 * Runs one drag at a time inside the drag layer. startDrag snapshots a view into a DragView. Each
 * touch move updates the DragObject and sends enter, over and exit calls to whichever registered
 * DropTarget lies under the finger. A lift or a cancel ends the drag through drop or cancelDrag. A
 * drag exists exactly while mDragObject is non-null, and setDragLayer must be called before any
 * drag can start, because all positions are measured relative to that layer.
 */
package com.miui.home.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.miui.home.launcher.common.HapticFeedbackCompat;

import java.util.ArrayList;

public class DragController {
    private final Launcher mLauncher;
    private ViewGroup mDragLayer;
    /**
     * Checked newest-first in findDropTarget, so a target added later wins where hit areas
     * overlap.
     */
    private final ArrayList<DropTarget> mDropTargets = new ArrayList<>();
    private DragObject mDragObject;
    /**
     * Target that received the last onDragEnter; each move compares against it so that exit and
     * enter are sent only when the target under the finger changes.
     */
    private DropTarget mLastDropTarget;
    /**
     * Scratch buffers reused to avoid allocating on every move; each value is read right after it
     * is written.
     */
    private final int[] mTmpLocation = new int[2];
    private final Rect mTmpRect = new Rect();

    public DragController(Launcher launcher) {
        this.mLauncher = launcher;
    }

    public void setDragLayer(ViewGroup dragLayer) {
        this.mDragLayer = dragLayer;
    }

    public void addDropTarget(DropTarget target) {
        this.mDropTargets.add(target);
    }

    public void removeDropTarget(DropTarget target) {
        this.mDropTargets.remove(target);
    }

    public boolean isDragging() {
        return this.mDragObject != null;
    }

    public DragObject getCurrentDragObject() {
        return this.mDragObject;
    }

    /**
     * Returns false without starting when a drag is already running, the view's tag is not an
     * ItemInfo, or no drag layer is set. The drag starts at the centre of the view in drag-layer
     * coordinates, not at the touch point: a 120x100 view at (40,200) starts at (100,250). Because
     * the DragView's registration point is that same centre, the snapshot first appears exactly
     * over the view.
     */
    public boolean startDrag(View v, boolean hideSource, DragSource source, int dragAction) {
        if (isDragging() || !(v.getTag() instanceof ItemInfo) || this.mDragLayer == null) {
            return false;
        }
        Bitmap bitmap = createViewBitmap(v);
        getLocationInDragLayer(v, this.mTmpLocation);
        DragView dragView = new DragView(this.mLauncher, bitmap, v.getWidth() / 2, v.getHeight() / 2);
        dragView.setContent(v);
        this.mDragObject = new DragObject(source, (ItemInfo) v.getTag(), dragView, v, dragAction);
        dragView.setContent(v);
        this.mDragObject.x = this.mTmpLocation[0] + (v.getWidth() / 2);
        this.mDragObject.y = this.mTmpLocation[1] + (v.getHeight() / 2);
        this.mDragObject.startX = this.mDragObject.x;
        this.mDragObject.startY = this.mDragObject.y;
        dragView.show(this.mDragLayer, this.mDragObject.x, this.mDragObject.y);
        // Outline work built from the same bitmap at scale 1.0 is posted to a background thread,
        // so starting the drag does not wait for it.
        com.miui.home.launcher.common.BackgroundThread.post(new DragController$2(this, new OutlineTask(v, bitmap, 1.0f), dragView));
        HapticFeedbackCompat.getInstance().performStartDrag(v);
        // INVISIBLE rather than GONE keeps the source's layout space, so neighbours do not shift
        // while it is dragged.
        if (hideSource) {
            v.setVisibility(View.INVISIBLE);
        }
        this.mLauncher.onDragStart(this.mDragObject);
        // Iterates over a copy, so a listener may register another listener during the callback
        // without breaking the loop.
        for (DragListener listener : new ArrayList<>(this.mListeners)) {
            listener.onDragStart(new DragSource[]{source}, this.mDragObject);
        }
        return true;
    }

    /**
     * Snapshot at the view's own size. Each side is at least 1 because Bitmap.createBitmap rejects
     * a zero width or height, as for a view not yet laid out.
     */
    static Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Converts a view's window position into drag-layer coordinates by subtracting the layer's own
     * window position, writing the result into location. Needs the drag layer to be set.
     */
    public void getLocationInDragLayer(View v, int[] location) {
        int[] layerLocation = new int[2];
        this.mDragLayer.getLocationInWindow(layerLocation);
        v.getLocationInWindow(location);
        location[0] -= layerLocation[0];
        location[1] -= layerLocation[1];
    }

    /**
     * Returns the last-registered target that is enabled, has a shown hit view, and whose hit
     * rectangle contains the point; otherwise null. Rect.contains includes the left and top edges
     * but not the right and bottom, so a 100-wide view at x=0 covers x 0 to 99.
     */
    private DropTarget findDropTarget(int x, int y) {
        for (int i = this.mDropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = this.mDropTargets.get(i);
            View hitView = target.getHitView();
            if (target.isDropEnabled() && hitView.isShown()) {
                getLocationInDragLayer(hitView, this.mTmpLocation);
                this.mTmpRect.set(this.mTmpLocation[0], this.mTmpLocation[1], this.mTmpLocation[0] + hitView.getWidth(), this.mTmpLocation[1] + hitView.getHeight());
                if (this.mTmpRect.contains(x, y)) {
                    return target;
                }
            }
        }
        return null;
    }

    /**
     * Returns false when no drag is running. While dragging, every event other than ACTION_UP is
     * intercepted without being handled here, and ACTION_UP is handled at once through
     * onTouchEvent, which finishes the drag.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isDragging() && (ev.getAction() != MotionEvent.ACTION_UP || onTouchEvent(ev));
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            return false;
        }
        // When dragging toward the assistant and the launcher consumes the event, this controller
        // skips its own move handling. A lift in that state cancels the drag, so the item returns
        // to its source.
        if (this.mDraggingToAssistant && this.mLauncher.onAssistantTouchEvent(ev)) { if (ev.getAction() == MotionEvent.ACTION_UP) cancelDrag(); return true; }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // Moves first, so mLastDropTarget reflects the final finger position before drop
                // reads it.
                handleMoveEvent(x, y);
                drop();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
        // Returns true for every action while a drag runs, including ones not handled.
        return true;
    }

    private void handleMoveEvent(int x, int y) {
        View sourceView = this.mDragObject.getDragSourceView();
        // Fires once per drag, when the distance from the start exceeds touch slop plus half the
        // source view's larger side. With slop 24 and a 120x100 view the limit is 24+60=84, so
        // moving 90 pixels sets the flag, notifies shortcut-menu listeners and cancels the menu.
        // Later moves skip the check.
        if (!this.mDragObject.shortcutMenuCancelled && Math.hypot(x - this.mDragObject.startX, y - this.mDragObject.startY) > android.view.ViewConfiguration.get(this.mLauncher).getScaledTouchSlop() + (Math.max(sourceView.getWidth(), sourceView.getHeight()) / 2)) {
            this.mDragObject.shortcutMenuCancelled = true;
            for (com.miui.home.launcher.shortcuts.ShortcutMenuDragListener listener : new ArrayList<>(this.mShortcutMenuDragListeners)) {
                listener.onDragOverThresholdWhenShortcutMenuShowing(this.mDragObject);
            }
            this.mLauncher.cancelShortcutMenu(7, new com.miui.home.launcher.shortcuts.CancelShortcutMenuReason("drag move"));
        }
        this.mDragObject.x = x;
        this.mDragObject.y = y;
        this.mDragObject.getDragView().move(x, y);
        DropTarget target = findDropTarget(x, y);
        // Enter and exit are sent only on a change, while onDragOver follows on every move over a
        // target.
        if (target != this.mLastDropTarget) {
            if (this.mLastDropTarget != null) {
                this.mLastDropTarget.onDragExit(this.mDragObject);
            }
            if (target != null) {
                target.onDragEnter(this.mDragObject);
            }
            this.mLastDropTarget = target;
        }
        if (target != null) {
            target.onDragOver(this.mDragObject);
        }
    }

    /**
     * A target that rejects the drop still gets onDragExit and marks the drop as failed. With no
     * target at all, the item goes back to its source. endDrag runs before the source and target
     * callbacks, so they already see no drag running.
     */
    private void drop() {
        DragObject dragObject = this.mDragObject;
        DropTarget target = this.mLastDropTarget;
        boolean success = false;
        if (target != null) {
            if (target.acceptDrop(dragObject)) {
                target.onDropStart(dragObject);
                success = target.onDrop(dragObject);
            }
            dragObject.setDroped(success);
            target.onDragExit(dragObject);
        }
        endDrag();
        if (success) {
            dragObject.getDragSource().onDragCompleted(target, dragObject);
            target.onDropCompleted();
        } else {
            dragObject.getDragSource().onDropBack(dragObject);
        }
    }

    /**
     * Does nothing when no drag is running. Otherwise it exits the current target, ends the drag
     * and returns the item to its source.
     */
    public void cancelDrag() {
        if (isDragging()) {
            DragObject dragObject = this.mDragObject;
            if (this.mLastDropTarget != null) {
                this.mLastDropTarget.onDragExit(dragObject);
            }
            endDrag();
            dragObject.getDragSource().onDropBack(dragObject);
        }
    }

    /**
     * Clears the drag state before removing the view and notifying, so listeners already see
     * isDragging as false. Assumes a drag is running; both callers check this.
     */
    private void endDrag() {
        DragObject dragObject = this.mDragObject;
        this.mDragObject = null;
        this.mLastDropTarget = null;
        dragObject.getDragView().remove();
        this.mLauncher.onDragEnd(dragObject);
        for (DragListener listener : new ArrayList<>(this.mListeners)) {
            listener.onDragEnd(dragObject);
        }
    }
    public interface DragListener {
        void onDragStart(DragSource[] sources, DragObject dragObject);

        void onDragEnd(DragObject dragObject);
    }

    private final ArrayList<DragListener> mListeners = new ArrayList<>();

    public void addDragListener(DragListener listener) {
        this.mListeners.add(listener);
    }

    /**
     * Scaled snapshot: a 100x50 view at scale 0.5 gives a 50x25 bitmap, and scaling the canvas
     * makes the view's drawing fit it. Each side is kept at least 1, as in the unscaled version.
     */
    public static Bitmap createViewBitmap(View v, float scale) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(v.getWidth() * scale)), Math.max(1, Math.round(v.getHeight() * scale)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        v.draw(canvas);
        return bitmap;
    }

    private final ArrayList<com.miui.home.launcher.shortcuts.ShortcutMenuDragListener> mShortcutMenuDragListeners = new ArrayList<>();

    public void addShortcutMenuDragListener(com.miui.home.launcher.shortcuts.ShortcutMenuDragListener listener) {
        this.mShortcutMenuDragListeners.add(listener);
    }

    // the icon's shape filled with the outline colour, drawn where the drop would land
    static class OutlineTask {
        private final View mView;
        private final android.graphics.drawable.Drawable mDrawable;
        private final int mWidth;
        private final int mHeight;
        private final float mScale;

        /**
         * Wraps the snapshot in a drawable and keeps its size, so getOutline can redraw it at the
         * stored scale.
         */
        OutlineTask(View v, Bitmap bitmap, float scale) {
            this.mView = v;
            this.mDrawable = new android.graphics.drawable.BitmapDrawable(v.getResources(), bitmap);
            this.mWidth = bitmap.getWidth();
            this.mHeight = bitmap.getHeight();
            this.mScale = scale;
        }

        Bitmap getOutline() {
            // Output size is the bitmap size times the scale, rounded.
            return com.miui.launcher.utils.BitmapRenderer.createSoftwareBitmap(Math.round(this.mWidth * this.mScale), Math.round(this.mHeight * this.mScale), new DragControllerRenderer(this.mScale, this.mDrawable, this.mWidth, this.mHeight, this.mView));
        }
    }

    /**
     * Draws the drawable scaled, inside save and restore so the scale does not outlast it. It then
     * fills with the outline colour in SRC_IN mode, which keeps only the pixels the drawable
     * covered and takes their alpha from it: a transparent corner stays transparent, and an opaque
     * pixel becomes the solid colour.
     */
    static void createBitmapOutlineInternal(float scale, android.graphics.drawable.Drawable drawable, int width, int height, View view, Canvas canvas) {
        canvas.save();
        canvas.scale(scale, scale);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        canvas.restore();
        canvas.drawColor(view.getContext().getColor(com.miui.home.R.color.drag_outline_color), android.graphics.PorterDuff.Mode.SRC_IN);
    }

    /**
     * When set, touch events are offered to the launcher's assistant handling first; see
     * onTouchEvent.
     */
    private boolean mDraggingToAssistant;

    public void setDraggingToAssistant(boolean draggingToAssistant) {
        this.mDraggingToAssistant = draggingToAssistant;
    }

    public boolean isDraggingToAssistant() {
        return this.mDraggingToAssistant;
    }
}
