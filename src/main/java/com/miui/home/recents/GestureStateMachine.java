/*
 * Routes numbered gesture messages from NavStubView through a hierarchical Android StateMachine,
 * and each message becomes a drag update, a move into a hold state, or a final perform* call on
 * that same view. The constructor builds a tree rooted at InitState, with separate full and half
 * variants of the home, app, quick-switch and recents branches. It starts the machine on the
 * gesture executor's looper, so every handler below runs on that thread. A gesture begins in
 * InitState with message 1, whose arg1 picks the branch; drag states move to their hold child when
 * message 2 finds the view's hold condition met, and messages 4 to 10 end the gesture with an
 * action. Every processMessage returns true, so a message is never passed up to a parent state.
 */
package com.miui.home.recents;

import android.os.Message;
import android.util.Log;

import com.android.internal.util.IState;
import com.android.internal.util.State;
import com.android.internal.util.StateMachine;

public class GestureStateMachine extends StateMachine {
    private static final String TAG = "GestureStateMachine";
    /**
     * One instance per state, created once in the constructor and reused for every gesture, so any
     * per-state field such as AppDragState.lastWhat carries over from one gesture to the next.
     */
    private AppDragState mAppDragState;
    private AppTaskHoldState mAppTaskHoldState;
    private AppWaitToDragState mAppWaitToDragState;
    private HalfAppDragState mHalfAppDragState;
    private HalfAppTaskHoldState mHalfAppTaskHoldState;
    private HalfAppWaitToDragState mHalfAppWaitToDragState;
    private HalfHomeDragState mHalfHomeDragState;
    private HalfHomeHoldState mHalfHomeHoldState;
    private HalfQuickSwitchTaskHoldState mHalfQuickSwitchTaskHoldState;
    private HalfRecentsDragState mHalfRecentsDragState;
    private HalfRecentsHoldState mHalfRecentsHoldState;
    private HomeDragState mHomeDragState;
    private HomeHoldState mHomeHoldState;
    private InitState mInitState;
    /**
     * Package-private so the inner states can read it directly; the states ask it questions
     * (isToAppHoldState, isSafeArea, canPerformQuickSwitch) and send every action to it.
     */
    NavStubView mNavStubView;
    private QuickSwitchTaskHoldState mQuickSwitchTaskHoldState;
    private RecentsDragState mRecentsDragState;
    private RecentsHoldState mRecentsHoldState;
    
    /**
     * Full-screen app drag, entered from AppWaitToDragState once the finger leaves the touch slop.
     * lastWhat remembers the previous message code so that message 11 can depend on what came
     * before it.
     */
    private class AppDragState extends State {
        private int lastWhat;
        final GestureStateMachine outer;

        private AppDragState() {
            // Starts at -1, so a message 11 that arrives before any other message does nothing. It
            // is not reset when the state is entered again.
            this.lastWhat = -1;
            this.outer = GestureStateMachine.this;
        }

        public boolean processMessage(Message msg) {
            outer.logMsg("AppDragState msg=" + msg.what);
            switch (msg.what) {
                case 2:
                    // false asks for the full-screen form of the hold check, and the half branch
                    // passes true. The target is a child of this state, so this state is not
                    // exited, and AppTaskHoldState.enter runs before the next message.
                    if (outer.mNavStubView.isToAppHoldState(false)) {
                        outer.transitionTo(outer.mAppTaskHoldState);
                        break;
                    }
                    break;
                case 3:
                    outer.mNavStubView.actionMoveAppDrag(false, false);
                    break;
                case 4:
                    outer.mNavStubView.performAppToApp(outer.mNavStubView.getCurrentPositionTaskIndex());
                    break;
                case 5:
                    outer.mNavStubView.performAppToHome();
                    break;
                case 6:
                    outer.mNavStubView.performAppToApp(outer.mNavStubView.getRightTaskIndex());
                    break;
                case 7:
                    outer.mNavStubView.performAppToApp(outer.mNavStubView.getLeftTaskIndex());
                    break;
                case 8:
                    // Message 8 switches to the right task and 9 to the left only when
                    // canPerformQuickSwitch allows it; otherwise both go home.
                    if (outer.mNavStubView.canPerformQuickSwitch()) {
                        outer.mNavStubView.performAppToApp(outer.mNavStubView.getRightTaskIndex());
                        break;
                    }
                    outer.mNavStubView.performAppToHome();
                    break;
                case 9:
                    if (outer.mNavStubView.canPerformQuickSwitch()) {
                        outer.mNavStubView.performAppToApp(outer.mNavStubView.getLeftTaskIndex());
                        break;
                    }
                    outer.mNavStubView.performAppToHome();
                    break;
                case 10:
                    // Inside the safe area the gesture returns to the task at the current
                    // position; anywhere else it ends in recents.
                    if (outer.mNavStubView.isSafeArea()) {
                        outer.mNavStubView.performAppToApp(outer.mNavStubView.getCurrentPositionTaskIndex());
                    } else {
                        outer.mNavStubView.performAppToRecents(false);
                    }
                    break;
                case 11:
                    // Example: after message 5 (performAppToHome) lastWhat is 5, so a following 11
                    // finishes the recents activity directly; after a 3 the same 11 is ignored.
                    if (this.lastWhat > 3) {
                        outer.mNavStubView.finishRecentsActivityDirectly();
                        break;
                    }
                    break;
            }
            // Recorded after the switch for every message, handled or not, so that case 11
            // compares against the previous code rather than its own.
            this.lastWhat = msg.what;
            return true;
        }
    }

    /**
     * Child of AppDragState. It handles the same end messages, but move updates pass true as the
     * second actionMoveAppDrag argument, and messages 2 and 11 have no effect here.
     */
    private class AppTaskHoldState extends State {
        final GestureStateMachine outer;

        private AppTaskHoldState() {
            this.outer = GestureStateMachine.this;
        }

        /**
         * Runs on each transition into this state, so enterAppHoldState is called once per entry
         * rather than once per message.
         */
        public void enter() {
            outer.logMsg("AppTaskHoldState enter");
            outer.mNavStubView.enterAppHoldState();
        }

        public boolean processMessage(Message msg) {
            outer.logMsg("AppTaskHoldState msg=" + msg.what);
            switch (msg.what) {
                case 3:
                    outer.mNavStubView.actionMoveAppDrag(false, true);
                    break;
                case 4:
                    outer.mNavStubView.performAppToApp(outer.mNavStubView.getCurrentPositionTaskIndex());
                    break;
                case 5:
                    outer.mNavStubView.performAppToHome();
                    break;
                case 6:
                    outer.mNavStubView.performAppToApp(outer.mNavStubView.getRightTaskIndex());
                    break;
                case 7:
                    outer.mNavStubView.performAppToApp(outer.mNavStubView.getLeftTaskIndex());
                    break;
                case 8:
                    if (outer.mNavStubView.canPerformQuickSwitch()) {
                        outer.mNavStubView.performAppToApp(outer.mNavStubView.getRightTaskIndex());
                        break;
                    }
                    outer.mNavStubView.performAppToHome();
                    break;
                case 9:
                    if (outer.mNavStubView.canPerformQuickSwitch()) {
                        outer.mNavStubView.performAppToApp(outer.mNavStubView.getLeftTaskIndex());
                        break;
                    }
                    outer.mNavStubView.performAppToHome();
                    break;
                case 10:
                    if (outer.mNavStubView.isSafeArea()) {
                        outer.mNavStubView.performAppToApp(outer.mNavStubView.getCurrentPositionTaskIndex());
                    } else {
                        // Unlike AppDragState, this calls the no-argument performAppToRecents;
                        // execution then falls into the empty default.
                        outer.mNavStubView.performAppToRecents();
                    }
                default:
            }
            return true;
        }
    }

    /**
     * Half-screen counterpart of AppDragState. In split mode, end messages pick a task by position
     * (current, right or left). Outside split mode, every app target is
     * getQuickSwitchOrRunningTaskIndex.
     */
    private class HalfAppDragState extends State {
        final GestureStateMachine outer;

        private HalfAppDragState() {
            this.outer = GestureStateMachine.this;
        }

        public boolean processMessage(Message msg) {
            outer.logMsg("HalfAppDragState msg = " + msg.what);
            switch (msg.what) {
                case 2:
                    if (outer.mNavStubView.isToAppHoldState(true)) {
                        outer.transitionTo(outer.mHalfAppTaskHoldState);
                        break;
                    }
                    break;
                case 3:
                    outer.mNavStubView.actionMoveAppDrag(true, false);
                    break;
                case 4:
                    if (GestureSoscController.getInstance().isSplitMode()) {
                        outer.mNavStubView.performHalfAppToHalfApp(outer.mNavStubView.getCurrentPositionTaskIndex());
                        break;
                    }
                    outer.mNavStubView.performHalfAppToHalfApp(outer.mNavStubView.getQuickSwitchOrRunningTaskIndex());
                    break;
                case 5:
                    outer.mNavStubView.performHalfAppToHome();
                    break;
                case 6:
                    if (GestureSoscController.getInstance().isSplitMode()) {
                        outer.mNavStubView.performHalfAppToHalfApp(outer.mNavStubView.getRightTaskIndex());
                        break;
                    }
                    outer.mNavStubView.performHalfAppToHalfApp(outer.mNavStubView.getQuickSwitchOrRunningTaskIndex());
                    break;
                case 7:
                    if (GestureSoscController.getInstance().isSplitMode()) {
                        outer.mNavStubView.performHalfAppToHalfApp(outer.mNavStubView.getLeftTaskIndex());
                        break;
                    }
                    outer.mNavStubView.performHalfAppToHalfApp(outer.mNavStubView.getQuickSwitchOrRunningTaskIndex());
                    break;
                case 8:
                    if (GestureSoscController.getInstance().isSplitMode()) {
                        // canPerformQuickSwitch is consulted only in split mode, where a failed
                        // check goes home. Outside split mode, message 8 always returns to the
                        // quick-switch or running task.
                        if (outer.mNavStubView.canPerformQuickSwitch()) {
                            outer.mNavStubView.performHalfAppToHalfApp(outer.mNavStubView.getRightTaskIndex());
                            break;
                        }
                        outer.mNavStubView.performHalfAppToHome();
                        break;
                    }
                    outer.mNavStubView.performHalfAppToHalfApp(outer.mNavStubView.getQuickSwitchOrRunningTaskIndex());
                    break;
                case 9:
                    if (GestureSoscController.getInstance().isSplitMode()) {
                        if (outer.mNavStubView.canPerformQuickSwitch()) {
                            outer.mNavStubView.performHalfAppToHalfApp(outer.mNavStubView.getLeftTaskIndex());
                            break;
                        }
                        outer.mNavStubView.performHalfAppToHome();
                        break;
                    }
                    outer.mNavStubView.performHalfAppToHalfApp(outer.mNavStubView.getQuickSwitchOrRunningTaskIndex());
                    break;
                case 10:
                    // The safe-area check comes first, so outside the safe area the result is
                    // recents whatever the split mode.
                    if (outer.mNavStubView.isSafeArea()) {
                        if (!GestureSoscController.getInstance().isSplitMode()) {
                            outer.mNavStubView.performHalfAppToHalfApp(outer.mNavStubView.getQuickSwitchOrRunningTaskIndex());
                            break;
                        }
                        outer.mNavStubView.performHalfAppToHalfApp(outer.mNavStubView.getCurrentPositionTaskIndex());
                        break;
                    }
                    outer.mNavStubView.performHalfAppToRecents(false);
                    break;
            }
            return true;
        }
    }

    /**
     * Entered from InitState when arg1 is 104. It behaves like HomeDragState, except that the hold
     * transition targets HalfHomeHoldState, which keeps the half branch within its own subtree.
     */
    private class HalfHomeDragState extends State {
        final GestureStateMachine outer;

        private HalfHomeDragState() {
            this.outer = GestureStateMachine.this;
        }

        public boolean processMessage(Message msg) {
            outer.logMsg("HalfHomeDragState msg = " + msg.what);
            switch (msg.what) {
                case 2:
                    if (outer.mNavStubView.isToHomeHoldState()) {
                        outer.transitionTo(outer.mHalfHomeHoldState);
                        break;
                    }
                    break;
                case 3:
                    outer.mNavStubView.actionMoveHomeDrag();
                    break;
                // Every end message from a home drag, message 5 included, resolves to
                // performHomeToHome.
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    outer.mNavStubView.performHomeToHome();
                    break;
            }
            return true;
        }
    }

    /**
     * Entered from InitState when arg1 is 106. It mirrors RecentsDragState, but message 2 leads to
     * HalfRecentsHoldState.
     */
    private class HalfRecentsDragState extends State {
        final GestureStateMachine outer;

        private HalfRecentsDragState() {
            this.outer = GestureStateMachine.this;
        }

        public boolean processMessage(Message msg) {
            outer.logMsg("HalfRecentsDragState msg = " + msg.what);
            switch (msg.what) {
                case 2:
                    if (outer.mNavStubView.isToRecentsHoldState()) {
                        outer.transitionTo(outer.mHalfRecentsHoldState);
                        break;
                    }
                    break;
                case 3:
                    outer.mNavStubView.actionMoveRecentsDrag();
                    break;
                case 4:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    outer.mNavStubView.performRecentsRest(false);
                    break;
                // Message 5 is the only end message that leaves recents for home; the other six
                // call performRecentsRest(false).
                case 5:
                    outer.mNavStubView.performRecentsToHome();
                    break;
            }
            return true;
        }
    }

    /**
     * Entered from InitState when arg1 is 100; its hold child is HomeHoldState.
     */
    private class HomeDragState extends State {
        final GestureStateMachine outer;

        private HomeDragState() {
            this.outer = GestureStateMachine.this;
        }

        public boolean processMessage(Message msg) {
            outer.logMsg("HomeDragState msg=" + msg.what);
            switch (msg.what) {
                case 2:
                    if (outer.mNavStubView.isToHomeHoldState()) {
                        outer.transitionTo(outer.mHomeHoldState);
                        break;
                    }
                    break;
                case 3:
                    outer.mNavStubView.actionMoveHomeDrag();
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    outer.mNavStubView.performHomeToHome();
                    break;
            }
            return true;
        }
    }

    /**
     * Root of the tree and the idle state. Only message 1 is acted on, and every other code is
     * swallowed.
     */
    private class InitState extends State {
        final GestureStateMachine outer;

        private InitState() {
            this.outer = GestureStateMachine.this;
        }

        public boolean processMessage(Message msg) {
            outer.logMsg("InitState msg=" + msg.what);
            switch (msg.what) {
                case 1:
                    // For arg1, 100 to 103 pick the full-screen home, app-wait, recents and
                    // quick-switch states, and 104 to 107 pick the matching half variants. App
                    // gestures start in a wait state, so dragging begins only once
                    // isOutOfTouchSlop holds.
                    if (msg.arg1 == 100) {
                        outer.transitionTo(outer.mHomeDragState);
                    } else if (msg.arg1 == 104) {
                        outer.transitionTo(outer.mHalfHomeDragState);
                    } else if (msg.arg1 == 101) {
                        outer.transitionTo(outer.mAppWaitToDragState);
                    } else if (msg.arg1 == 105) {
                        outer.transitionTo(outer.mHalfAppWaitToDragState);
                    } else if (msg.arg1 == 102) {
                        outer.transitionTo(outer.mRecentsDragState);
                    } else if (msg.arg1 == 106) {
                        outer.transitionTo(outer.mHalfRecentsDragState);
                    } else if (msg.arg1 == 103) {
                        outer.transitionTo(outer.mQuickSwitchTaskHoldState);
                    } else if (msg.arg1 == 107) {
                        outer.transitionTo(outer.mHalfQuickSwitchTaskHoldState);
                    }
                    // Called for every message 1, even when arg1 matches none of the eight codes
                    // and no transition happens.
                    outer.mNavStubView.startTailCatcher();
                default:
            }
            return true;
        }
    }

    /**
     * Uses the gesture executor's looper instead of a thread of its own, so all state handlers
     * share that executor's thread.
     */
    protected GestureStateMachine(String name, NavStubView view) {
        super(name, TouchInteractionService.GESTURE_EXECUTOR.getHandler().getLooper());
        this.mInitState = new InitState();
        this.mHomeDragState = new HomeDragState();
        this.mHalfHomeDragState = new HalfHomeDragState();
        this.mHomeHoldState = new HomeHoldState();
        this.mHalfHomeHoldState = new HalfHomeHoldState();
        this.mAppWaitToDragState = new AppWaitToDragState();
        this.mHalfAppWaitToDragState = new HalfAppWaitToDragState();
        this.mAppDragState = new AppDragState();
        this.mHalfAppDragState = new HalfAppDragState();
        this.mAppTaskHoldState = new AppTaskHoldState();
        this.mHalfAppTaskHoldState = new HalfAppTaskHoldState();
        this.mQuickSwitchTaskHoldState = new QuickSwitchTaskHoldState();
        this.mHalfQuickSwitchTaskHoldState = new HalfQuickSwitchTaskHoldState();
        this.mRecentsDragState = new RecentsDragState();
        this.mHalfRecentsDragState = new HalfRecentsDragState();
        this.mRecentsHoldState = new RecentsHoldState();
        this.mHalfRecentsHoldState = new HalfRecentsHoldState();
        // Assigned before start(), because the states call into the view as soon as they process
        // messages.
        this.mNavStubView = view;
        // Tree shape: InitState is the root. Each home and recents drag owns a hold child. The app
        // branches chain wait, drag and hold. Both quick-switch states hang directly off
        // InitState.
        addState(this.mInitState);
        addState(this.mHomeDragState, this.mInitState);
        addState(this.mHomeHoldState, this.mHomeDragState);
        addState(this.mHalfHomeDragState, this.mInitState);
        addState(this.mHalfHomeHoldState, this.mHalfHomeDragState);
        addState(this.mAppWaitToDragState, this.mInitState);
        addState(this.mAppDragState, this.mAppWaitToDragState);
        addState(this.mAppTaskHoldState, this.mAppDragState);
        addState(this.mHalfAppWaitToDragState, this.mInitState);
        addState(this.mHalfAppDragState, this.mHalfAppWaitToDragState);
        addState(this.mHalfAppTaskHoldState, this.mHalfAppDragState);
        addState(this.mQuickSwitchTaskHoldState, this.mInitState);
        addState(this.mHalfQuickSwitchTaskHoldState, this.mInitState);
        addState(this.mRecentsDragState, this.mInitState);
        addState(this.mRecentsHoldState, this.mRecentsDragState);
        addState(this.mHalfRecentsDragState, this.mInitState);
        addState(this.mHalfRecentsHoldState, this.mHalfRecentsDragState);
        // start() comes after every addState and setInitialState; only then does the machine enter
        // InitState and begin handling messages.
        setInitialState(this.mInitState);
        start();
    }

    private void logMsg(String msg) {
        Log.w(TAG, msg);
    }

    /**
     * True only while no drag has begun, meaning idle in InitState or still inside the slop in
     * AppWaitToDragState. HalfAppWaitToDragState is a different object, so it yields false.
     */
    public boolean canUpdateEndRect() {
        IState currState = getCurrentState();
        Log.i(TAG, "getCurrentState = " + currState);
        return currState == this.mAppWaitToDragState || currState == this.mInitState;
    }

    /**
     * The null token makes removeCallbacksAndMessages drop every pending message and posted
     * callback on the machine's handler at once, whatever its code.
     */
    public void removeCallbacksAndMessage() {
        if (getHandler() != null) {
            getHandler().removeCallbacksAndMessages(null);
        }
    }

    /**
     * Removes only queued messages with this code; a message already being processed is
     * unaffected.
     */
    public void removeMessage(int msg) {
        removeMessages(msg);
    }

    /**
     * Entered for arg1 101. It has no fields of its own and reaches mNavStubView and transitionTo
     * through the enclosing instance.
     */
    private class AppWaitToDragState extends State {
        public boolean processMessage(Message msg) {
            logMsg("AppWaitToDragState msg=" + msg.what);
            if (msg.what == 3) {
                // transitionTo takes effect only after processMessage returns, so the move that
                // crossed the slop is applied here directly. Without this call, that first move
                // would not reach the view until the next message arrives in AppDragState.
                if (mNavStubView.isOutOfTouchSlop()) {
                    transitionTo(mAppDragState);
                    mNavStubView.actionMoveAppDrag(false, false);
                }
            } else if (msg.what >= 4 && msg.what <= 10) {
                mNavStubView.performAppToApp(mNavStubView.getCurrentPositionTaskIndex());
            }
            return true;
        }
    }

    private class HalfAppWaitToDragState extends State {
        public boolean processMessage(Message msg) {
            logMsg("HalfAppWaitToDragState msg=" + msg.what);
            if (msg.what == 3) {
                if (mNavStubView.isOutOfTouchSlop()) {
                    transitionTo(mHalfAppDragState);
                    mNavStubView.actionMoveAppDrag(true, false);
                }
            } else if (msg.what >= 4 && msg.what <= 10) {
                mNavStubView.performHalfAppToHalfApp(mNavStubView.getQuickSwitchOrRunningTaskIndex());
            }
            return true;
        }
    }

    /**
     * Half variant of AppTaskHoldState. Its enter calls the same enterAppHoldState, and every app
     * target is the quick-switch or running task regardless of split mode.
     */
    private class HalfAppTaskHoldState extends State {
        public void enter() {
            logMsg("HalfAppTaskHoldState enter");
            mNavStubView.enterAppHoldState();
        }

        public boolean processMessage(Message msg) {
            logMsg("HalfAppTaskHoldState msg=" + msg.what);
            switch (msg.what) {
                case 3:
                    mNavStubView.actionMoveAppDrag(true, true);
                    break;
                case 5:
                    mNavStubView.performHalfAppToHome();
                    break;
                case 4:
                case 6:
                case 7:
                case 8:
                case 9:
                    mNavStubView.performHalfAppToHalfApp(mNavStubView.getQuickSwitchOrRunningTaskIndex());
                    break;
                case 10:
                    if (mNavStubView.isSafeArea()) {
                        mNavStubView.performHalfAppToHalfApp(mNavStubView.getQuickSwitchOrRunningTaskIndex());
                    } else {
                        // Passes true here, while HalfAppDragState passes false for the same case.
                        mNavStubView.performHalfAppToRecents(true);
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Message 5 is tested before the 4 to 10 range, so it stays home while the other six end codes
     * go to recents. Example: message 7 gives performHomeToRecents, and message 5 gives
     * performHomeToHome.
     */
    private class HomeHoldState extends State {
        public boolean processMessage(Message msg) {
            logMsg("HomeHoldState msg=" + msg.what);
            if (msg.what == 3) {
                mNavStubView.actionMoveHomeDrag();
            } else if (msg.what == 5) {
                mNavStubView.performHomeToHome();
            } else if (msg.what >= 4 && msg.what <= 10) {
                mNavStubView.performHomeToRecents();
            }
            return true;
        }
    }

    /**
     * Same behaviour and log text as HomeHoldState, but a distinct object, so the half home branch
     * has its own hold state in the tree.
     */
    private class HalfHomeHoldState extends HomeHoldState {
    }

    /**
     * Entered directly from InitState for arg1 103. Unlike AppDragState, messages 8 and 9 switch
     * tasks without consulting canPerformQuickSwitch and never fall back to home.
     */
    private class QuickSwitchTaskHoldState extends State {
        public boolean processMessage(Message msg) {
            logMsg("QuickSwitchTaskHoldState msg=" + msg.what);
            switch (msg.what) {
                case 3:
                    mNavStubView.actionMoveAppDrag(false, true);
                    break;
                case 5:
                    mNavStubView.performAppToHome();
                    break;
                case 6:
                case 8:
                    mNavStubView.performAppToApp(mNavStubView.getRightTaskIndex());
                    break;
                case 7:
                case 9:
                    mNavStubView.performAppToApp(mNavStubView.getLeftTaskIndex());
                    break;
                case 4:
                case 10:
                    mNavStubView.performAppToApp(mNavStubView.getCurrentPositionTaskIndex());
                    break;
            }
            return true;
        }
    }

    /**
     * Entered for arg1 107. Message 5 goes home, and the other end codes return to
     * getQuickSwitchOrRunningTaskIndex with no left or right choice.
     */
    private class HalfQuickSwitchTaskHoldState extends State {
        public boolean processMessage(Message msg) {
            logMsg("HalfQuickSwitchTaskHoldState msg=" + msg.what);
            if (msg.what == 3) {
                mNavStubView.actionMoveAppDrag(true, true);
            } else if (msg.what == 5) {
                mNavStubView.performHalfAppToHome();
            } else if (msg.what >= 4 && msg.what <= 10) {
                mNavStubView.performHalfAppToHalfApp(mNavStubView.getQuickSwitchOrRunningTaskIndex());
            }
            return true;
        }
    }

    /**
     * Entered from InitState for arg1 102; message 2 moves to the child RecentsHoldState when
     * isToRecentsHoldState allows it.
     */
    private class RecentsDragState extends State {
        public boolean processMessage(Message msg) {
            logMsg("RecentsDragState msg=" + msg.what);
            switch (msg.what) {
                case 2:
                    if (mNavStubView.isToRecentsHoldState()) {
                        transitionTo(mRecentsHoldState);
                    }
                    break;
                case 3:
                    mNavStubView.actionMoveRecentsDrag();
                    break;
                case 5:
                    mNavStubView.performRecentsToHome();
                    break;
                case 4:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    mNavStubView.performRecentsRest(false);
                    break;
            }
            return true;
        }
    }

    /**
     * All end messages from 4 to 10, including 5, call performRecentsRest(true), where the drag
     * states pass false. Message 5 has no home path here.
     */
    private class RecentsHoldState extends State {
        public boolean processMessage(Message msg) {
            logMsg("RecentsHoldState msg=" + msg.what);
            if (msg.what == 3) {
                mNavStubView.actionMoveRecentsDrag();
            } else if (msg.what >= 4 && msg.what <= 10) {
                mNavStubView.performRecentsRest(true);
            }
            return true;
        }
    }

    /**
     * Same behaviour and log text as RecentsHoldState, kept as a separate object for the half
     * recents branch.
     */
    private class HalfRecentsHoldState extends RecentsHoldState {
    }
}
