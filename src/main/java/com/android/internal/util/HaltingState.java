/*
 * State that handles every message by passing it to the owning state machine's
 * haltedProcessMessage and then returning true, so the message counts as handled.
 */
package com.android.internal.util;

import android.os.Message;

class HaltingState extends State {
    final StateMachine.SmHandler smHandler;

    private HaltingState(StateMachine.SmHandler handler) {
        this.smHandler = handler;
    }

    @Override
    public boolean processMessage(Message msg) {
        StateMachine.SmHandler.getStateMachine(this.smHandler).haltedProcessMessage(msg);
        return true;
    }
}
