// Stands in for miuix.appcompat.app.ActionBar (vendor UI library miuix): hands on to the androidx action bar, which has no
// expandable title and no resizing, so those two requests are taken and dropped.
package miuix.appcompat.app;

public class ActionBar {
    final androidx.appcompat.app.ActionBar mBar;

    ActionBar(androidx.appcompat.app.ActionBar bar) {
        mBar = bar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        mBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setExpandState(int state) {
    }

    public void setResizable(boolean resizable) {
    }
}
