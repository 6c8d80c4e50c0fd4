// Stands in for miuix.appcompat.app.AppCompatActivity (vendor UI library miuix): an androidx AppCompatActivity whose action bar is the miuix ActionBar.
package miuix.appcompat.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
    private ActionBar mActionBar;

    public ActionBar getAppCompatActionBar() {
        androidx.appcompat.app.ActionBar bar = getSupportActionBar();
        if (bar == null) {
            return null;
        }
        if (mActionBar == null || mActionBar.mBar != bar) {
            mActionBar = new ActionBar(bar);
        }
        return mActionBar;
    }
}
