/*
 * Shows one folder: bind fills the editable title and the item grid from a FolderInfo. Title edits
 * are committed when the keyboard's done action fires or when the title loses focus. resetFolder
 * and exitEditStateInternal return the view to a resting state.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.miui.home.R;

public class Folder extends LinearLayout {
    private FolderInfo mInfo;
    private EditText mTitleText;
    private FolderGridView mContent;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mTitleText = findViewById(R.id.folder_title);
        this.mContent = findViewById(R.id.folder_content);
        // Returns false, so the editor still performs its default done handling after the title is
        // committed.
        this.mTitleText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onTitleEditFinished();
            }
            return false;
        });
        this.mTitleText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                onTitleEditFinished();
            }
        });
    }

    public void bind(FolderInfo info) {
        this.mInfo = info;
        this.mTitleText.setText(info.getTitle(getContext()));
        this.mContent.setAdapter(info.getAdapter(getContext()));
    }

    public FolderInfo getInfo() {
        return this.mInfo;
    }

    public FolderGridView getContent() {
        return this.mContent;
    }

    public EditText getTitleText() {
        return this.mTitleText;
    }

    /**
     * Ignored until a folder is bound. Input is trimmed, and empty or unchanged titles are not
     * saved. The field is always reset to the stored title, so '  Games ' is saved and shown as
     * 'Games' while a blank entry reverts. Running twice, as a done action followed by focus loss
     * can cause, changes nothing the second time.
     */
    private void onTitleEditFinished() {
        if (this.mInfo == null) {
            return;
        }
        String title = this.mTitleText.getText().toString().trim();
        if (!TextUtils.isEmpty(title) && !title.contentEquals(this.mInfo.getTitle(getContext()))) {
            this.mInfo.setTitle(title, getContext());
        }
        this.mTitleText.setText(this.mInfo.getTitle(getContext()));
    }

    public void resetFolder() {
        if (this.mTitleText.hasFocus()) {
            this.mTitleText.clearFocus();
            // Hides the keyboard only when the title had focus.
            getContext().getSystemService(InputMethodManager.class).hideSoftInputFromWindow(getWindowToken(), 0);
        }
        // Returns the grid to its first item.
        this.mContent.setSelection(0);
    }

    public void exitEditStateInternal() {
        onTitleEditFinished();
        this.mTitleText.clearFocus();
    }
}
