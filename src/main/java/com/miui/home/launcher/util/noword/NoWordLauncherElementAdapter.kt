/*
 * Adapts a launcher view to the mode in which titles are hidden. preDrawChild and afterDrawChild
 * bracket the drawing of one child. The first drops the title or its container and remembers the
 * last child it allowed. The second paints the title over that child when it is the icon container
 * and the launcher is editing.
 */
package com.miui.home.launcher.util.noword

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.miui.home.launcher.Application
import com.miui.home.launcher.common.Utilities

abstract class NoWordLauncherElementAdapter<T : View>(protected val mBindElement: T) {
    // looked up once, while the element holds only its own views (a widget's content is added later)
    private val mTitleView: View? = mBindElement.findViewById(titleViewId())
    private var mDrawingChild: View? = null

    abstract fun iconContainerId(): Int

    abstract fun iconView(): View?

    abstract fun titleViewId(): Int

    open fun isNoWordModel(): Boolean = Utilities.isNoWordModel()

    open fun viewChangeAlphaWhenEditModeChange(): View? = iconView()

    open fun canDrawForegroundTitle(): Boolean = true

    open fun changeViewAlpha(isChangeAlpha: Boolean) {
        // Posted, so the alpha change runs later on the element's message queue rather than inside
        // this call.
        mBindElement.post(NoWordLauncherElementAdapterChangeViewAlphaRunnable(this, isChangeAlpha))
    }

    fun invalidateBindElementWhenLauncherInEditMode() {
        // Does nothing until a launcher exists. Alpha follows edit mode only in no-word mode, but
        // the element is redrawn either way.
        val launcher = Application.getLauncher() ?: return
        if (isNoWordModel()) {
            changeViewAlpha(launcher.isInEditing)
        }
        mBindElement.invalidate()
    }

    // in no-word mode the title, or the child holding it, is not drawn
    fun preDrawChild(child: View): Int {
        if (isNoWordModel() && mTitleView != null && (child === mTitleView || child === mTitleView.parent)) {
            // mDrawingChild is not updated on this path, so the hidden title never becomes the
            // child afterDrawChild works on.
            return -1000
        }
        mDrawingChild = child
        return 0
    }

    // while editing, a no-word element shows its name over its dimmed icon; thumbnails show none
    fun afterDrawChild(canvas: Canvas, isDrawingInThumbnailView: Boolean) {
        val child = mDrawingChild ?: return
        val launcher = Application.getLauncher()
        if (isDrawingInThumbnailView || child.id != iconContainerId() || mTitleView == null || launcher == null
            || !launcher.isInEditing || !isNoWordModel() || !canDrawForegroundTitle()) {
            return
        }
        // Starts from the title's own size and moves it into the element's coordinates. The cast
        // needs the element to be a ViewGroup and the title to be a descendant of it.
        val rect = Rect(0, 0, mTitleView.width, mTitleView.height)
        (mBindElement as ViewGroup).offsetDescendantRectToMyCoords(mTitleView, rect)
        // A title that is not laid out yet has zero size and is skipped.
        if (rect.isEmpty) {
            return
        }
        canvas.save()
        // Keeps the title's x but centres it vertically on the icon container. For a container at
        // top 10 that is 100 tall and a title 30 tall, it draws at y 10 + 35 = 45.
        canvas.translate(rect.left.toFloat(), (child.top + (child.height - rect.height()) / 2).toFloat())
        mTitleView.draw(canvas)
        canvas.restore()
    }
}
