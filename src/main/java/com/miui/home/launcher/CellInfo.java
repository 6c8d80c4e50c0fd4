/*
 * Holds one item's grid cell and span on a screen, named by both screen id and screen order, and
 * can step the order to a neighbouring screen.
 */
package com.miui.home.launcher;

public final class CellInfo {
    int cellX;
    int cellY;
    long screenId;
    int screenOrder;
    int spanX;
    int spanY;

    /**
     * An argument of -1 steps back one screen but never below -1: order 3 becomes 2, order 0 or -1
     * becomes -1; any other argument steps forward, so -1 becomes 0.
     */
    void nextScreen(int i) {
        if (i == -1) {
            int currentOrder = this.screenOrder;
            if (currentOrder > 0) {
                this.screenOrder = currentOrder - 1;
            } else {
                this.screenOrder = -1;
            }
        } else {
            this.screenOrder++;
        }
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CellInfo{screenOrder=");
        stringBuilder.append(this.screenOrder);
        stringBuilder.append(", screenId=");
        stringBuilder.append(this.screenId);
        stringBuilder.append(", cellX=");
        stringBuilder.append(this.cellX);
        stringBuilder.append(", cellY=");
        stringBuilder.append(this.cellY);
        stringBuilder.append(", spanX=");
        stringBuilder.append(this.spanX);
        stringBuilder.append(", spanY=");
        stringBuilder.append(this.spanY);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
