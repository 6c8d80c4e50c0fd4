/*
 * Lays out tag views in left-to-right rows that wrap at the available width and draws each one as
 * a rounded pill. Every child is a TagView, which reads the group's colors and sizes through the
 * static accessors. In edit mode tags can be checked and deleted, and a trailing input tag accepts
 * new text. There, TagKeyListener, TagTextWatcher and ZanyInputConnection work together so that
 * Delete on an empty input first checks and then removes the last tag. Outside edit mode a click
 * reports the tag's text through OnTagClickListener. Tag texts are saved and restored with the
 * view state through SavedState.
 */
package com.mi.globallauncher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ArrowKeyMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * A flow of pill-shaped tags; outside edit mode a tap reports the tag's text.
 */
public class ReversibleTagGroup extends ViewGroup {
    /**
     * Colors are ARGB ints that each TagView reads in invalidatePaint. Within this class only
     * setTextColor changes one of them after construction.
     */
    private int mBorderColor = 0x1a000000;
    private int mTextColor = 0x99000000;
    private int mTagBackgroundColor = 0x0d000000;
    private int mCheckedBorderColor = 0x33000000;
    private int mCheckedTextColor = 0xff000000;
    private int mCheckedMarkerColor = 0xff000000;
    private int mCheckedBackgroundColor = 0x1a000000;
    private int mInputBorderColor = 0x33000000;
    private int mInputHintColor = 0x4d000000;
    private int mInputTextColor = 0xff000000;
    private int mPressedBackgroundColor = 0x1f000000;
    /**
     * When true, setTags appends an input tag, new tags are made clickable, and clicks check or
     * delete tags instead of reporting them. isEditable reads it.
     */
    private boolean mIsAppendMode;
    private CharSequence mInputHint;
    private float mBorderWidth;
    private float mTextSize;
    /**
     * Spacing and padding are in pixels, set from screen density in the constructor.
     */
    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    private int mHorizontalPadding;
    private int mVerticalPadding;
    private OnTagChangeListener mOnTagChangeListener;
    private OnTagClickListener mOnTagClickListener;
    /**
     * A single listener instance shared by every tag the group creates.
     */
    private final InternalTagClickListener mInternalTagClickListener = new InternalTagClickListener();

    public ReversibleTagGroup(Context context) {
        this(context, null);
    }

    public ReversibleTagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes scale with screen density. At density 2.0 the border is 1 px, both spacings are 16
        // px, horizontal padding is 24 px and vertical padding is 10 px. Text is 13 sp, converted
        // to pixels with the font scale included.
        float density = getResources().getDisplayMetrics().density;
        mBorderWidth = 0.5f * density;
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
        mHorizontalSpacing = (int) (8 * density);
        mVerticalSpacing = (int) (8 * density);
        mHorizontalPadding = (int) (12 * density);
        mVerticalPadding = (int) (5 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Children are measured first with the group's own specs, so their widths are final before
        // rows are formed.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // The row limit excludes horizontal padding.
        int maxRowWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int width = 0;
        int height = 0;
        int rowWidth = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Wraps before a child that would overflow, but never before the first child of a row,
            // so a tag wider than the row still gets a row of its own. With an UNSPECIFIED width
            // everything stays on one row. Example with a limit of 300, spacing 16 and tags 120,
            // 120, 80: rowWidth reaches 136, then 272, and 272 + 80 = 352 > 300, so the third tag
            // starts row two.
            if (widthMode != MeasureSpec.UNSPECIFIED && rowWidth > 0 && rowWidth + child.getMeasuredWidth() > maxRowWidth) {
                height += rowHeight + mVerticalSpacing;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            width = Math.max(width, rowWidth);
            // Spacing is added after each child, so it counts in the next overflow test but never
            // in the measured width.
            rowWidth += mHorizontalSpacing;
        }
        // Wrapping only adds finished rows, so the last row's height is added here. With no
        // visible children the height is just the vertical padding.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        width += getPaddingLeft() + getPaddingRight();
        // EXACTLY takes the parent's size. AT_MOST and UNSPECIFIED both take the content size,
        // even when that is larger than an AT_MOST limit.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width,
                heightMode == MeasureSpec.EXACTLY ? heightSize : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child positions are relative to this view, so the right edge is computed from the width,
        // not from the absolute r.
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrap rule as onMeasure, where x beyond the left padding means the row already
            // holds a tag, so children land in the rows that were measured.
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += rowHeight + mVerticalSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // Spacing goes after each child, and rowHeight keeps the tallest child so the next row
            // clears it.
            x += w + mHorizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Only tag texts are saved. Checked and pressed flags are not kept.
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.tags = getTags();
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state this class did not create goes straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // setTags rebuilds every child, so restored tags come back unchecked, and in edit mode a
        // fresh input tag is appended after them.
        setTags(java.util.Arrays.asList(savedState.tags));
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Casts every child, so all children must be TagViews. An input tag, if present, contributes
     * its current text too.
     */
    public String[] getTags() {
        String[] tags = new String[getChildCount()];
        for (int i = 0; i < getChildCount(); i++) {
            tags[i] = ((TagView) getChildAt(i)).getText().toString();
        }
        return tags;
    }

    /**
     * Replaces all children in list order. For example, [a, b] gives children a and b, plus an
     * input tag third in edit mode.
     */
    public void setTags(List<String> tags) {
        removeAllViews();
        for (String tag : tags) {
            TagView tagView = new TagView(getContext(), TagView.STATE_NORMAL, tag);
            // Setting a click listener also makes the view clickable, so clicks reach
            // InternalTagClickListener in both modes, and it decides what to do based on the mode.
            tagView.setOnClickListener(mInternalTagClickListener);
            addView(tagView);
        }
        // Appending after the normal tags keeps the input tag last, which getLastNormalTag relies
        // on.
        if (mIsAppendMode) {
            appendInputTag();
        }
    }

    /**
     * Existing tags only pick up the new color when their paints are recomputed, so each child
     * repaints and redraws. The new color shows only on unchecked normal tags in edit mode and on
     * every tag outside it.
     */
    public void setTextColor(int color) {
        mTextColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).invalidatePaint();
            getChildAt(i).invalidate();
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnTagChangeListener(OnTagChangeListener listener) {
        mOnTagChangeListener = listener;
    }

    void appendInputTag() {
        // Built as an input tag, so its constructor requests focus for it and attaches the Enter,
        // Delete and text-change handlers.
        TagView inputTag = new TagView(getContext(), TagView.STATE_INPUT, null);
        inputTag.setOnClickListener(mInternalTagClickListener);
        addView(inputTag);
    }

    TagView getCheckedTag() {
        // Returns the first checked tag, or null. The click and key handlers uncheck the old tag
        // before checking a new one, which keeps at most one tag checked.
        for (int i = 0; i < getChildCount(); i++) {
            TagView tagView = (TagView) getChildAt(i);
            if (tagView.isChecked) {
                return tagView;
            }
        }
        return null;
    }

    TagView getLastNormalTag() {
        // In edit mode the last child is the input tag, so the last normal tag sits one before it.
        // With three normal tags plus input the index is 2, and with only the input tag it is -1,
        // which gives null.
        int index = mIsAppendMode ? getChildCount() - 2 : getChildCount() - 1;
        return index >= 0 ? (TagView) getChildAt(index) : null;
    }

    void deleteTag(TagView tagView) {
        // The listener gets the removed tag's text after the view has left the group. No other tag
        // is checked afterwards.
        removeView(tagView);
        if (mOnTagChangeListener != null) {
            mOnTagChangeListener.onDelete(this, tagView.getText().toString());
        }
    }

    /**
     * Each static accessor returns one private setting of the given group, for the nested tag and
     * listener classes.
     */
    static float getBorderWidth(ReversibleTagGroup group) {
        return group.mBorderWidth;
    }

    static int getBorderColor(ReversibleTagGroup group) {
        return group.mBorderColor;
    }

    static int getTextColor(ReversibleTagGroup group) {
        return group.mTextColor;
    }

    static int getTagBackgroundColor(ReversibleTagGroup group) {
        return group.mTagBackgroundColor;
    }

    static int getCheckedBorderColor(ReversibleTagGroup group) {
        return group.mCheckedBorderColor;
    }

    static int getCheckedTextColor(ReversibleTagGroup group) {
        return group.mCheckedTextColor;
    }

    static int getCheckedMarkerColor(ReversibleTagGroup group) {
        return group.mCheckedMarkerColor;
    }

    static int getCheckedBackgroundColor(ReversibleTagGroup group) {
        return group.mCheckedBackgroundColor;
    }

    static int getInputBorderColor(ReversibleTagGroup group) {
        return group.mInputBorderColor;
    }

    static int getInputHintColor(ReversibleTagGroup group) {
        return group.mInputHintColor;
    }

    static int getInputTextColor(ReversibleTagGroup group) {
        return group.mInputTextColor;
    }

    static int getPressedBackgroundColor(ReversibleTagGroup group) {
        return group.mPressedBackgroundColor;
    }

    static boolean isEditable(ReversibleTagGroup group) {
        return group.mIsAppendMode;
    }

    static CharSequence getInputHint(ReversibleTagGroup group) {
        return group.mInputHint;
    }

    static float getTextSize(ReversibleTagGroup group) {
        return group.mTextSize;
    }

    static int getHorizontalPadding(ReversibleTagGroup group) {
        return group.mHorizontalPadding;
    }

    static int getVerticalPadding(ReversibleTagGroup group) {
        return group.mVerticalPadding;
    }

    static OnTagClickListener getTagClickListener(ReversibleTagGroup group) {
        return group.mOnTagClickListener;
    }

    static OnTagChangeListener getTagChangeListener(ReversibleTagGroup group) {
        return group.mOnTagChangeListener;
    }

    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
        String[] tags;

        /**
         * Reads the superclass part first and then the tags, the same order writeToParcel writes
         * them.
         */
        SavedState(Parcel source) {
            super(source);
            tags = source.createStringArray();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeStringArray(tags);
        }
    }

    /**
     * Delete on an empty input tag checks the last tag, and a second delete removes it.
     */
    static class TagKeyListener implements View.OnKeyListener {
        private final TagView mTagView;
        private final ReversibleTagGroup mGroup;

        TagKeyListener(TagView tagView, ReversibleTagGroup group) {
            mTagView = tagView;
            mGroup = group;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acts only on a Delete key-down while the input tag is empty. In every other case it
            // returns false, so the TextView handles the key normally.
            if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN || mTagView.isInputAvailable()) {
                return false;
            }
            TagView lastTag = mGroup.getLastNormalTag();
            // Nothing to act on when there are no normal tags. The identity check keeps the
            // listener's own tag from being picked.
            if (lastTag == null || lastTag == mTagView) {
                return false;
            }
            // The first press moves the single check to the last tag, and a press that finds it
            // already checked deletes it. The key is consumed in both cases.
            if (lastTag.isChecked) {
                mGroup.deleteTag(lastTag);
            } else {
                TagView checkedTag = mGroup.getCheckedTag();
                if (checkedTag != null) {
                    checkedTag.setChecked(false);
                }
                lastTag.setChecked(true);
            }
            return true;
        }
    }

    /**
     * Typing in the input tag clears any checked tag.
     */
    static class TagTextWatcher implements TextWatcher {
        private final TagView mTagView;
        private final ReversibleTagGroup mGroup;

        TagTextWatcher(TagView tagView, ReversibleTagGroup group) {
            mTagView = tagView;
            mGroup = group;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every change to the input text, so a pending delete check is dropped as soon
            // as the user types.
            TagView checkedTag = mGroup.getCheckedTag();
            if (checkedTag != null) {
                checkedTag.setChecked(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Soft keyboards delete by deleteSurroundingText; on an empty field that becomes a DEL key,
     * so the key listener sees it.
     */
    static class ZanyInputConnection extends InputConnectionWrapper {
        private final TagView mTagView;

        ZanyInputConnection(TagView tagView, InputConnection target, boolean mutable) {
            super(target, mutable);
            mTagView = tagView;
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only a one-character backward delete on an empty field is turned into a DEL down/up
            // pair. The result is true only if both events were sent.
            if (beforeLength == 1 && afterLength == 0 && !mTagView.isInputAvailable()) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            // All other deletes, and any delete while the field holds text, pass through
            // unchanged.
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    /**
     * Callbacks for tags added to or removed from a ReversibleTagGroup.
     */
    public interface OnTagChangeListener {
        public void onAppend(ReversibleTagGroup group, String tag);
        public void onDelete(ReversibleTagGroup group, String tag);
    }

    /**
     * Receives the text of a tag clicked while the group is not editable.
     */
    public interface OnTagClickListener {
        public void onTagClick(String tag);
    }

    /**
     * Plain ViewGroup layout params with no extra fields, used for the tag views.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    /**
     * Parcelable creator that rebuilds SavedState from a Parcel through its parcel constructor.
     */
    static class SavedStateCreator implements Parcelable.Creator<SavedState> {
        @Override
        public SavedState createFromParcel(Parcel source) {
            return new SavedState(source);
        }
        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    }

    /**
     * In edit mode, clicking a checked tag deletes it, and clicking an unchecked tag moves the single
     * check to it. Clicking the input tag only clears any check.
     */
    class InternalTagClickListener implements View.OnClickListener {
        final ReversibleTagGroup group;

        InternalTagClickListener() {
            group = ReversibleTagGroup.this;
        }

        @Override
        public void onClick(View v) {
            // Only TagViews are given this listener, so the cast holds.
            TagView tagView = (TagView) v;
            if(ReversibleTagGroup.isEditable(group)) {
                // In edit mode the input tag itself is never checked or deleted by a click.
                if(tagView.mState == TagView.STATE_INPUT) {
                    TagView checkedTag = group.getCheckedTag();
                    if(checkedTag != null) {
                        checkedTag.setChecked(false);
                    }
                }else {
                    if(tagView.isChecked) {
                        group.deleteTag(tagView);
                    }else {
                        TagView checkedTag = group.getCheckedTag();
                        if(checkedTag != null) {
                            checkedTag.setChecked(false);
                        }

                        tagView.setChecked(true);
                    }
                }
            }else {
                // Outside edit mode a click only reports the tag text, and only if a listener is set.
                if(ReversibleTagGroup.getTagClickListener(group) != null) {
                    ReversibleTagGroup.getTagClickListener(group).onTagClick(tagView.getText().toString());
                }
            }
        }
    }

    /**
     * A single pill-shaped tag. STATE_INPUT makes it an editable, focusable field with a dashed
     * border. STATE_NORMAL is a fixed tag that can be checked, which shows an X marker at its right
     * end.
     */
    class TagView extends AppCompatTextView {

        /**
         * A tag starts in one of these two states and can move only from input to normal, in
         * endInput.
         */
        public static final int STATE_NORMAL = 1;
        public static final int STATE_INPUT = 2;
        /**
         * The offset shifts the marker right and is also added to a checked tag's right padding.
         * The stroke width is the marker's line width in px.
         */
        private static final int CHECKED_MARKER_OFFSET = 3;
        private static final int CHECKED_MARKER_STROKE_WIDTH = 4;

        /**
         * Read by the group's click listener and by invalidatePaint and onTouchEvent to choose
         * behavior.
         */
        int mState;
        /**
         * Package-visible so the group and listeners can read it directly. Change it through
         * setChecked so that padding and paints follow.
         */
        boolean isChecked = false;
        /**
         * Set only by onTouchEvent, and it overrides the background color in invalidatePaint.
         */
        private boolean isPressed = false;
        private Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Paint mCheckedMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Shape geometry that onSizeChanged recomputes and onDraw draws. Everything is zero until
         * the first size change.
         */
        private RectF mLeftTopCornerRectF = new RectF();
        private RectF mLeftBottomCornerRectF = new RectF();
        private RectF mRightTopCornerRectF = new RectF();
        private RectF mRightBottomCornerRectF = new RectF();
        private RectF mHorizontalLeftBlankFillRectF = new RectF();
        private RectF mHorizontalRightBlankFillRectF = new RectF();
        private RectF mVerticalBlankFillRectF = new RectF();
        private RectF mCheckedMarkerBound = new RectF();
        /**
         * Bounds captured on touch-down and used to tell when a drag leaves the tag.
         */
        private Rect mOutRect = new Rect();

        private Path mBorderPath = new Path();

        /**
         * Dashes are 10 px on and 5 px off, used only for the input tag's border.
         */
        private PathEffect mPathEffect = new DashPathEffect(new float[]{10, 5}, 0);

        final ReversibleTagGroup group;

        public TagView(Context context, int state, CharSequence text) {
            super(context);
            group = ReversibleTagGroup.this;

            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(ReversibleTagGroup.getBorderWidth(group));
            mBackgroundPaint.setStyle(Paint.Style.FILL);
            mCheckedMarkerPaint.setStyle(Paint.Style.FILL);
            mCheckedMarkerPaint.setStrokeWidth(CHECKED_MARKER_STROKE_WIDTH);
            mCheckedMarkerPaint.setColor(ReversibleTagGroup.getCheckedMarkerColor(group));
            // Both sides get the same padding. Only setChecked and onSizeChanged widen the right
            // side, and only for checked tags.
            setPadding(ReversibleTagGroup.getHorizontalPadding(group),
                    ReversibleTagGroup.getVerticalPadding(group),
                    ReversibleTagGroup.getHorizontalPadding(group),
                    ReversibleTagGroup.getVerticalPadding(group));
            // WRAP_CONTENT in both directions, so the tag sizes to its text plus padding.
            setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setGravity(Gravity.CENTER);
            setText(text);
            // The group's text size is already in pixels, so it is applied as COMPLEX_UNIT_PX.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ReversibleTagGroup.getTextSize(group));
            mState = state;


            // Tags only take clicks while the group is editable, and only the input tag can take
            // focus.
            setClickable(ReversibleTagGroup.isEditable(group));
            setFocusable(state == STATE_INPUT);
            setFocusableInTouchMode(state == STATE_INPUT);
            setHint(state == STATE_INPUT ? ReversibleTagGroup.getInputHint(group) : null);
            // ArrowKeyMovementMethod gives the input tag a cursor and arrow-key navigation. Normal
            // tags get none.
            setMovementMethod(state == STATE_INPUT ? ArrowKeyMovementMethod.getInstance() : null);
            // Consumes long presses on normal tags. It returns false for the input tag, so the
            // TextView's own long-press handling still runs there.
            setOnLongClickListener(new OnLongClickListener() {
                final int tagState;
                {
                    tagState = state;
                }

                @Override
                public boolean onLongClick(View v) {
                    return tagState != STATE_INPUT;
                }
            });

            if(state == STATE_INPUT) {
                // The new input tag takes focus right away, so after a commit the freshly appended
                // input tag is focused.
                requestFocus();
                setOnEditorActionListener(new OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only a hardware Enter key-down, arriving as IME_NULL with an event, commits
                        // the input. Other editor actions fall through to default handling.
                        if(actionId == EditorInfo.IME_NULL && event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                                && event.getAction() == KeyEvent.ACTION_DOWN) {
                            // Empty input is swallowed without committing. Order matters here: the tag
                            // turns normal before the listener reads its text, and a fresh input tag
                            // is appended last.
                            if(isInputAvailable()) {
                                endInput();

                                if(ReversibleTagGroup.getTagChangeListener(group) != null) {
                                    ReversibleTagGroup.getTagChangeListener(group).onAppend(group, getText().toString());
                                }

                                group.appendInputTag();
                            }
                            return true;
                        }

                        return false;
                    }
                });

                // The Delete and text-change handling is attached only to input tags. It stays on
                // a tag after endInput, but both handlers work on other tags and on the group.
                setOnKeyListener(new TagKeyListener(this, group));

                addTextChangedListener(new TagTextWatcher(this, group));
            }

            // Sets the initial paints. Any later change of mode, state, check or press calls this
            // again.
            invalidatePaint();
        }

        @Override
        public InputConnection onCreateInputConnection(EditorInfo outAttrs) {

            // Every connection is wrapped, but the wrapper only rewrites deletes while this tag's
            // text is empty.
            return  new ZanyInputConnection(this, super.onCreateInputConnection(outAttrs),true);
        }


        /**
         * Picks border, background and text colors from the group for the current mode, state and
         * checked flag. Callers must invalidate afterwards to redraw.
         */
        private void invalidatePaint() {
            // Outside edit mode every tag uses the normal colors, whatever its state or check.
            if(ReversibleTagGroup.isEditable(group)) {
                if(mState == STATE_INPUT) {
                    mBorderPaint.setColor(ReversibleTagGroup.getInputBorderColor(group));
                    // Only the input tag gets the dashed border. Normal tags clear it below, which
                    // matters once endInput turns an input tag into a normal one.
                    mBorderPaint.setPathEffect(mPathEffect);
                    mBackgroundPaint.setColor(ReversibleTagGroup.getTagBackgroundColor(group));
                    setHintTextColor(ReversibleTagGroup.getInputHintColor(group));
                    setTextColor(ReversibleTagGroup.getInputTextColor(group));
                }else {
                    mBorderPaint.setPathEffect(null);
                    if(isChecked) {
                        mBorderPaint.setColor(ReversibleTagGroup.getCheckedBorderColor(group));
                        mBackgroundPaint.setColor(ReversibleTagGroup.getCheckedBackgroundColor(group));
                        setTextColor(ReversibleTagGroup.getCheckedTextColor(group));
                    }else {
                        mBorderPaint.setColor(ReversibleTagGroup.getBorderColor(group));
                        mBackgroundPaint.setColor(ReversibleTagGroup.getTagBackgroundColor(group));
                        setTextColor(ReversibleTagGroup.getTextColor(group));
                    }
                }
            }else {
                mBorderPaint.setColor(ReversibleTagGroup.getBorderColor(group));
                mBackgroundPaint.setColor(ReversibleTagGroup.getTagBackgroundColor(group));
                setTextColor(ReversibleTagGroup.getTextColor(group));
            }

            // This runs last, so it decides the final background color whatever the branch above set.
            if(isPressed) {
                mBackgroundPaint.setColor(ReversibleTagGroup.getPressedBackgroundColor(group));
            }else {
                mBackgroundPaint.setColor(ReversibleTagGroup.getTagBackgroundColor(group));
            }
        }

        /**
         * True when the tag holds at least one character. The Enter commit, the key listener and
         * the input connection all test it.
         */
        public boolean isInputAvailable() {
            // An empty input tag is never committed.
            return getText() != null && getText().length() > 0;
        }

        /**
         * Turns the input tag into a normal tag in place. It drops focus, hint and cursor movement,
         * switches to solid border colors, and relayouts for the new size.
         */
        public void endInput() {
            setFocusable(false);
            setFocusableInTouchMode(false);
            setHint(null);
            setMovementMethod(null);

            // The state changes after focus is dropped and before the repaint, so invalidatePaint
            // picks the normal-tag colors.
            mState = STATE_NORMAL;

            invalidatePaint();
            requestLayout();
        }

        /**
         * TextView uses this to decide whether its text buffer is editable, which lets the input
         * tag accept typing. Normal tags get an editable buffer too but cannot take focus.
         */
        protected boolean getDefaultEditable() {
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {

            // The background is four quarter-circle wedges plus three rectangles filling the gaps. The
            // marker and border are drawn over it, and the text comes last so it stays on top.
            canvas.drawArc(mLeftTopCornerRectF,-180,90,true, mBackgroundPaint);
            // Angles are degrees clockwise from 3 o'clock. -180 to -90 is the top-left quarter,
            // -270 (the same as 90) to 180 is bottom-left, -90 to 0 is top-right, and 0 to 90 is
            // bottom-right.
            canvas.drawArc(mLeftBottomCornerRectF,-270,90,true, mBackgroundPaint);
            canvas.drawArc(mRightTopCornerRectF,-90,90,true, mBackgroundPaint);
            canvas.drawArc(mRightBottomCornerRectF,0,90,true, mBackgroundPaint);
            canvas.drawRect(mHorizontalLeftBlankFillRectF, mBackgroundPaint);
            canvas.drawRect(mHorizontalRightBlankFillRectF, mBackgroundPaint);
            canvas.drawRect(mVerticalBlankFillRectF, mBackgroundPaint);

            if(isChecked) {
                // The marker is a plus sign rotated 45 degrees about its centre, which makes an X.
                // save and restore keep the rotation away from the border and text.
                canvas.save();
                canvas.rotate(45, mCheckedMarkerBound.centerX(), mCheckedMarkerBound.centerY());
                canvas.drawLine(mCheckedMarkerBound.left, mCheckedMarkerBound.centerY(), mCheckedMarkerBound.right, mCheckedMarkerBound.centerY(), mCheckedMarkerPaint);
                canvas.drawLine(mCheckedMarkerBound.centerX(), mCheckedMarkerBound.top, mCheckedMarkerBound.centerX(), mCheckedMarkerBound.bottom, mCheckedMarkerPaint);
                canvas.restore();
            }

            // The border is drawn after the fill so the stroke sits on top of it.
            canvas.drawPath(mBorderPath, mBorderPaint);

            super.onDraw(canvas);

        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);

            // Insets the shape by the border width on each side so the stroke stays inside the view.
            // For example, with w=200, h=60 and border 2: left=top=2, right=198, bottom=58 and
            // radius=28.
            int left = (int)ReversibleTagGroup.getBorderWidth(group);
            int top = (int)ReversibleTagGroup.getBorderWidth(group);
            int right = (int)(left + w - ReversibleTagGroup.getBorderWidth(group) * 2);
            int bottom = (int)(top + h - ReversibleTagGroup.getBorderWidth(group) * 2);

            int height = bottom - top;
            // Corner rects are radius wide, so each arc has radius height/4. Each arc meets the
            // straight edges blankLen = radius/2 in from the corner, 14 px in the example above.
            int radius = height / 2;
            mLeftTopCornerRectF.set(left, top, left + radius, top + radius);
            mLeftBottomCornerRectF.set(left, bottom - radius, left + radius, bottom);
            mRightTopCornerRectF.set(right - radius, top, right, top + radius);
            mRightBottomCornerRectF.set(right - radius, bottom - radius, right, bottom);

            mBorderPath.reset();
            mBorderPath.addArc(mLeftTopCornerRectF,-180,90);
            mBorderPath.addArc(mLeftBottomCornerRectF,-270,90);
            mBorderPath.addArc(mRightTopCornerRectF,-90,90);
            mBorderPath.addArc(mRightBottomCornerRectF,0,90);
            int blankLen = (int)(radius / 2f);
            // The straight edges join the arc ends. In the example the top and bottom edges run
            // from x 16 to 184, and the sides run from y 16 to 44.
            mBorderPath.moveTo(left + blankLen, top);
            mBorderPath.lineTo(right - blankLen, top);
            mBorderPath.moveTo(left + blankLen, bottom);
            mBorderPath.lineTo(right - blankLen, bottom);
            mBorderPath.moveTo(left, top + blankLen);
            mBorderPath.lineTo(left, bottom - blankLen);
            mBorderPath.moveTo(right, top + blankLen);
            mBorderPath.lineTo(right, bottom - blankLen);

            // The middle rect spans the full height between the arc ends, and the two side strips
            // fill the space between the corner wedges. In the example the left strip covers x 2
            // to 16 and y 16 to 44, and the middle covers x 16 to 184 and y 2 to 58.
            mHorizontalLeftBlankFillRectF.set(left, top + blankLen, left + blankLen, bottom - blankLen);
            mHorizontalRightBlankFillRectF.set(right - blankLen, top + blankLen, right, bottom - blankLen);
            mVerticalBlankFillRectF.set(left + blankLen, top, right - blankLen, bottom);

            // The marker is a square h/2.5 wide, e.g. 24 px for h=60. It sits inside the right
            // padding, shifted CHECKED_MARKER_OFFSET px right, and is centred vertically at top +
            // radius.
            int markerSize = (int)(h / 2.5f);
            // With horizontal padding 24 in the example, the marker bound is x 153 to 177 and y 18
            // to 42, centred on y 30.
            mCheckedMarkerBound.set(right - markerSize - ReversibleTagGroup.getHorizontalPadding(group) + CHECKED_MARKER_OFFSET, top + radius - markerSize / 2,
                    right - ReversibleTagGroup.getHorizontalPadding(group) + CHECKED_MARKER_OFFSET, bottom - radius + markerSize / 2);
            // A checked tag widens its right padding to make room for the marker. This reapplies
            // setChecked's padding using the laid-out height.
            if(isChecked) {
                // This uses the inset height, not h. In the example with padding 24 and height 56
                // the right padding becomes (int) (24 + 22.4 + 3) = 49.
                setPadding(ReversibleTagGroup.getHorizontalPadding(group), ReversibleTagGroup.getVerticalPadding(group),
                        (int) (ReversibleTagGroup.getHorizontalPadding(group) + height / 2.5f + CHECKED_MARKER_OFFSET),
                        ReversibleTagGroup.getVerticalPadding(group));
            }

        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            // The input tag keeps the plain TextView touch handling and never shows the pressed color.
            if(mState == STATE_INPUT) {
                return super.onTouchEvent(event);
            }

            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Remembers the view bounds at press time. Moving outside them drops the pressed
                    // color, and moving back in does not restore it.
                    getDrawingRect(mOutRect);
                    // Every press change repaints in two steps: invalidatePaint picks the
                    // background color, and invalidate schedules onDraw to use it.
                    isPressed = true;
                    invalidatePaint();
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only leaving the bounds captured at touch-down clears the pressed color.
                    // Moving inside them keeps it.
                    if (!mOutRect.contains((int) event.getX(), (int) event.getY())) {
                        isPressed = false;
                        invalidatePaint();
                        invalidate();
                    }
                    break;
                // Cancel, outside and up all end the press the same way. The click itself is
                // handled by the superclass on up.
                case MotionEvent.ACTION_CANCEL:
                    isPressed = false;
                    invalidatePaint();
                    invalidate();
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    isPressed = false;
                    invalidatePaint();
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    isPressed = false;
                    invalidatePaint();
                    invalidate();
                    break;
            }

            // Always passed on so the TextView's click handling still runs.
            return super.onTouchEvent(event);

        }

        /**
         * There is no explicit invalidate here. The redraw comes from setPadding, which relays out and
         * invalidates the view when the padding changes.
         */
        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;

            // Before the first layout getHeight() is 0, so the marker space is only the offset.
            // onSizeChanged reapplies the padding with the measured height.
            setPadding(ReversibleTagGroup.getHorizontalPadding(group), ReversibleTagGroup.getVerticalPadding(group),
                    this.isChecked ? (int) (ReversibleTagGroup.getHorizontalPadding(group) + getHeight() / 2.5f + CHECKED_MARKER_OFFSET) : ReversibleTagGroup.getHorizontalPadding(group),
                    ReversibleTagGroup.getVerticalPadding(group));
            // Picks the checked colors only in edit mode, because non-edit tags ignore isChecked
            // in invalidatePaint. onDraw still draws the marker for any checked tag.
            invalidatePaint();
        }
    }
}
