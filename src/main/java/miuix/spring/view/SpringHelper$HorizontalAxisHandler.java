/*
 * Adapts the base axis handler to the horizontal axis by asking the shared helper for
 * scrollability and width.
 */
package miuix.spring.view;

class SpringHelper$HorizontalAxisHandler extends SpringHelper$AxisHandler {
    final SpringHelper helper;

    SpringHelper$HorizontalAxisHandler(SpringHelper helper, int axis) {
        super(helper, axis);
        this.helper = helper;
    }

    protected boolean canScroll() {
        return this.helper.canScrollHorizontally();
    }

    protected int getSize() {
        return this.helper.getWidth();
    }

    /**
     * Edge feedback for a fling is handed to the helper's vibrate method.
     */
    void onFlingReachEdge() {
        this.helper.vibrate();
    }
}
