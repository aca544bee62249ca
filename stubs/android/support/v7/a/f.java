// Thin class under the short name the code calls: ActionBarDrawerToggle of the support library (appcompat-v7).
package android.support.v7.a;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;

public class f extends ActionBarDrawerToggle {

    public f(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        super(activity, drawerLayout, toolbar, openRes, closeRes);
    }

    public f(Activity activity, DrawerLayout drawerLayout, int openRes, int closeRes) {
        super(activity, drawerLayout, openRes, closeRes);
    }

    /** syncState. */
    public void a() {
        syncState();
    }

    /** onConfigurationChanged. */
    public void a(Configuration newConfig) {
        onConfigurationChanged(newConfig);
    }
}
