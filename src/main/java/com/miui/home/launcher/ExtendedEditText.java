/*
 * Text field that lets a listener handle the back key before the input method does, and can clear
 * itself, drop focus and hide the keyboard in one call.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.miui.home.launcher.util.UiThreadHelper;

public class ExtendedEditText extends EditText {
    private OnBackKeyListener mBackKeyListener;

    public interface OnBackKeyListener {
        boolean onBackKey();
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackKeyListener(OnBackKeyListener listener) {
        this.mBackKeyListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key release is offered to the listener, whose return value decides whether the
        // back key is consumed. Presses, other keys, or a missing listener go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && this.mBackKeyListener != null) {
            return this.mBackKeyListener.onBackKey();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void hideKeyboard() {
        UiThreadHelper.hideKeyboardAsync(getContext(), getWindowToken());
    }

    public void reset() {
        // Skips setText on an empty field, so no text-change callbacks fire needlessly.
        if (getText().length() > 0) {
            setText("");
        }
        clearFocus();
        hideKeyboard();
    }
}
