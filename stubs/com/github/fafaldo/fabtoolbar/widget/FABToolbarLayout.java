// Stand-in for com.github.fafaldo fab-toolbar's FABToolbarLayout (not served here): a plain working replacement with the members the code calls.
package com.github.fafaldo.fabtoolbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a floating button and a toolbar, found by the id names fabtoolbar_fab and
 * fabtoolbar_toolbar (or by those tags). The toolbar starts hidden; clicking the button shows it
 * in the button's place, and a() (hide) brings the button back.
 */
public class FABToolbarLayout extends FrameLayout {
    private View fab;
    private View toolbar;

    public FABToolbarLayout(Context context) {
        super(context);
    }

    public FABToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        fab = find("fabtoolbar_fab");
        toolbar = find("fabtoolbar_toolbar");
        if (toolbar != null) {
            toolbar.setVisibility(GONE);
        }
        if (fab != null) {
            fab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    show();
                }
            });
        }
    }

    private View find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        View v = id != 0 ? findViewById(id) : null;
        return v != null ? v : findViewWithTag(name);
    }

    /** Shows the toolbar in place of the button. */
    public void show() {
        if (toolbar != null) {
            toolbar.setVisibility(VISIBLE);
        }
        if (fab != null) {
            fab.setVisibility(INVISIBLE);
        }
    }

    /** hide: hides the toolbar and shows the button again. */
    public void a() {
        if (toolbar != null) {
            toolbar.setVisibility(GONE);
        }
        if (fab != null) {
            fab.setVisibility(VISIBLE);
        }
    }
}
