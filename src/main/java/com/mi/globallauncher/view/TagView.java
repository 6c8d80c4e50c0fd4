package com.mi.globallauncher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.method.ArrowKeyMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A single pill-shaped tag. STATE_INPUT makes it an editable, focusable field with a dashed
 * border. STATE_NORMAL is a fixed tag that can be checked, which shows an X marker at its right
 * end.
 */
class TagView extends AppCompatTextView {

    public static final int STATE_NORMAL = 1;
    public static final int STATE_INPUT = 2;
    private static final int CHECKED_MARKER_OFFSET = 3;
    private static final int CHECKED_MARKER_STROKE_WIDTH = 4;

    int mState;
    boolean isChecked = false;
    private boolean isPressed = false;
    private Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mCheckedMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mLeftTopCornerRectF = new RectF();
    private RectF mLeftBottomCornerRectF = new RectF();
    private RectF mRightTopCornerRectF = new RectF();
    private RectF mRightBottomCornerRectF = new RectF();
    private RectF mHorizontalLeftBlankFillRectF = new RectF();
    private RectF mHorizontalRightBlankFillRectF = new RectF();
    private RectF mVerticalBlankFillRectF = new RectF();
    private RectF mCheckedMarkerBound = new RectF();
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
        setPadding(ReversibleTagGroup.getHorizontalPadding(group),
                ReversibleTagGroup.getVerticalPadding(group),
                ReversibleTagGroup.getHorizontalPadding(group),
                ReversibleTagGroup.getVerticalPadding(group));
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        setText(text);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ReversibleTagGroup.getTextSize(group));
        mState = state;


        // Tags only take clicks while the group is editable, and only the input tag can take
        // focus.
        setClickable(ReversibleTagGroup.isEditable(group));
        setFocusable(state == STATE_INPUT);
        setFocusableInTouchMode(state == STATE_INPUT);
        setHint(state == STATE_INPUT ? ReversibleTagGroup.getInputHint(group) : null);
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

            setOnKeyListener(new TagKeyListener(this, group));

            addTextChangedListener(new TagTextWatcher(this, group));
        }

        invalidatePaint();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {

        return  new ZanyInputConnection(this, super.onCreateInputConnection(outAttrs),true);
    }


    /**
     * Picks border, background and text colors from the group for the current mode, state and
     * checked flag. Callers must invalidate afterwards to redraw.
     */
    private void invalidatePaint() {
        if(ReversibleTagGroup.isEditable(group)) {
            if(mState == STATE_INPUT) {
                mBorderPaint.setColor(ReversibleTagGroup.getInputBorderColor(group));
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

        mState = STATE_NORMAL;

        invalidatePaint();
        requestLayout();
    }

    protected boolean getDefaultEditable() {
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The background is four quarter-circle wedges plus three rectangles filling the gaps. The
        // marker and border are drawn over it, and the text comes last so it stays on top.
        canvas.drawArc(mLeftTopCornerRectF,-180,90,true, mBackgroundPaint);
        canvas.drawArc(mLeftBottomCornerRectF,-270,90,true, mBackgroundPaint);
        canvas.drawArc(mRightTopCornerRectF,-90,90,true, mBackgroundPaint);
        canvas.drawArc(mRightBottomCornerRectF,0,90,true, mBackgroundPaint);
        canvas.drawRect(mHorizontalLeftBlankFillRectF, mBackgroundPaint);
        canvas.drawRect(mHorizontalRightBlankFillRectF, mBackgroundPaint);
        canvas.drawRect(mVerticalBlankFillRectF, mBackgroundPaint);

        if(isChecked) {
            canvas.save();
            canvas.rotate(45, mCheckedMarkerBound.centerX(), mCheckedMarkerBound.centerY());
            canvas.drawLine(mCheckedMarkerBound.left, mCheckedMarkerBound.centerY(), mCheckedMarkerBound.right, mCheckedMarkerBound.centerY(), mCheckedMarkerPaint);
            canvas.drawLine(mCheckedMarkerBound.centerX(), mCheckedMarkerBound.top, mCheckedMarkerBound.centerX(), mCheckedMarkerBound.bottom, mCheckedMarkerPaint);
            canvas.restore();
        }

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
        mBorderPath.moveTo(left + blankLen, top);
        mBorderPath.lineTo(right - blankLen, top);
        mBorderPath.moveTo(left + blankLen, bottom);
        mBorderPath.lineTo(right - blankLen, bottom);
        mBorderPath.moveTo(left, top + blankLen);
        mBorderPath.lineTo(left, bottom - blankLen);
        mBorderPath.moveTo(right, top + blankLen);
        mBorderPath.lineTo(right, bottom - blankLen);

        mHorizontalLeftBlankFillRectF.set(left, top + blankLen, left + blankLen, bottom - blankLen);
        mHorizontalRightBlankFillRectF.set(right - blankLen, top + blankLen, right, bottom - blankLen);
        mVerticalBlankFillRectF.set(left + blankLen, top, right - blankLen, bottom);

        // The marker is a square h/2.5 wide, e.g. 24 px for h=60. It sits inside the right
        // padding, shifted CHECKED_MARKER_OFFSET px right, and is centred vertically at top +
        // radius.
        int markerSize = (int)(h / 2.5f);
        mCheckedMarkerBound.set(right - markerSize - ReversibleTagGroup.getHorizontalPadding(group) + CHECKED_MARKER_OFFSET, top + radius - markerSize / 2,
                right - ReversibleTagGroup.getHorizontalPadding(group) + CHECKED_MARKER_OFFSET, bottom - radius + markerSize / 2);
        // A checked tag widens its right padding to make room for the marker. This reapplies
        // setChecked's padding using the laid-out height.
        if(isChecked) {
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
                isPressed = true;
                invalidatePaint();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mOutRect.contains((int) event.getX(), (int) event.getY())) {
                    isPressed = false;
                    invalidatePaint();
                    invalidate();
                }
                break;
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
        invalidatePaint();
    }
}
