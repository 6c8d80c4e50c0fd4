// Stands in for miuix.spring.view.SpringHelper (vendor UI library miuix): the over-scroll helper a spring view implements.
package miuix.spring.view;

public abstract class SpringHelper {
    protected abstract boolean canScrollHorizontally();

    protected abstract int getWidth();

    protected abstract void vibrate();
}
