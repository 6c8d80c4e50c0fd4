// Stands in for miuix.spring.view.SpringHelper$AxisHandler (vendor UI library miuix): one scroll axis of a SpringHelper.
package miuix.spring.view;

abstract class SpringHelper$AxisHandler {
    final SpringHelper mHelper;
    final int mAxis;

    SpringHelper$AxisHandler(SpringHelper helper, int axis) {
        mHelper = helper;
        mAxis = axis;
    }

    protected abstract boolean canScroll();

    protected abstract int getSize();

    abstract void onFlingReachEdge();
}
