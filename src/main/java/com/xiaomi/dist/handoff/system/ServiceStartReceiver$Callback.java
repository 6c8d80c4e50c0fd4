/*
 * Declares the single notification, onServiceStart, that a listener implements.
 */
package com.xiaomi.dist.handoff.system;

interface Callback {
    void onServiceStart();
}
