// Thin class under the short name the code calls: AppCompatActivity of the support library (appcompat-v7).
package android.support.v7.a;

import android.support.v4.app.ak;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class e extends AppCompatActivity {

    /** setSupportActionBar. */
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** getSupportFragmentManager, under its short name. */
    public ak f() {
        return new ak(getSupportFragmentManager());
    }

    /** getSupportActionBar, under its short name; null while the activity has no action bar. */
    public a g() {
        ActionBar bar = getSupportActionBar();
        return bar == null ? null : new a(bar);
    }
}
