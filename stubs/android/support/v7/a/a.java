// Thin class under a short name: the support ActionBar as returned by e.g() (appcompat-v7); hands on to it.
package android.support.v7.a;

import android.support.v7.app.ActionBar;

public class a {
    private final ActionBar bar;

    public a(ActionBar bar) {
        this.bar = bar;
    }

    /** setDisplayHomeAsUpEnabled. */
    public void a(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    /** setHomeButtonEnabled. */
    public void b(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    /** The served ActionBar behind this one. */
    public ActionBar unwrap() {
        return bar;
    }
}
