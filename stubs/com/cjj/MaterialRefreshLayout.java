// Stand-in for com.cjj MaterialRefreshLayout (not served here): a plain working pull-to-refresh FrameLayout with the members the code calls.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pulling the content down (while it is scrolled to its top) past a threshold shows a spinner and
 * calls the listener's onRefresh; e() (finishRefresh) hides the spinner again.
 */
public class MaterialRefreshLayout extends FrameLayout {
    private MaterialRefreshListener listener;
    private final ProgressBar spinner;
    private final int touchSlop;
    private final int threshold;
    private float downY;
    private boolean dragging;
    private boolean refreshing;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                getResources().getDisplayMetrics());
        // A plain indeterminate ProgressBar stands in for the library's own material-style
        // progress header, which slides into view with the content.
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        spinner.setVisibility(GONE);
        int size = threshold / 2;
        LayoutParams lp = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = size / 2;
        addView(spinner, lp);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** finishRefresh: hides the spinner and puts the content back. */
    public void e() {
        refreshing = false;
        spinner.setVisibility(GONE);
        View content = content();
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    private void startRefresh() {
        refreshing = true;
        spinner.setVisibility(VISIBLE);
        spinner.bringToFront();
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != spinner) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean contentAtTop() {
        View content = content();
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && contentAtTop()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return super.onTouchEvent(ev);
        }
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (content != null) {
                    float pulled = Math.max(0, ev.getY() - downY) / 2;
                    content.setTranslationY(Math.min(pulled, threshold * 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                boolean far = (ev.getY() - downY) / 2 >= threshold;
                if (content != null) {
                    content.setTranslationY(0);
                }
                if (far && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
