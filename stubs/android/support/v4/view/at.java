// Thin class under the short name the code calls: MenuItemCompat of the support library (support-compat).
package android.support.v4.view;

import android.view.MenuItem;

public final class at {
    private at() {
    }

    /** MenuItemCompat.setShowAsAction. */
    @SuppressWarnings("deprecation")
    public static void a(MenuItem item, int actionEnum) {
        MenuItemCompat.setShowAsAction(item, actionEnum);
    }
}
