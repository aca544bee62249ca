package com.ralnerel.swn.link.wizardpager.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnerel.swn.smartwearnotification.R;

/**
 * The row of step marks under the wizard's pages: done steps and the current one in the accent
 * color (the current one taller), the others grey. Tapping a mark tells the listener its index.
 */
public class PageStrip extends View {

    private final Paint donePaint = new Paint();
    private final Paint currentPaint = new Paint();
    private final Paint nextPaint = new Paint();
    private final float density;

    private int pageCount;
    private int currentPage;
    private PageSelectedListener listener;

    public PageStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        currentPaint.setColor(getResources().getColor(R.color.braun));
        donePaint.setColor(getResources().getColor(R.color.braun));
        donePaint.setAlpha(128);
        nextPaint.setColor(0xffbdbdbd);
    }

    public void setPageCount(int count) {
        pageCount = count;
        invalidate();
    }

    public void setCurrentPage(int page) {
        currentPage = page;
        invalidate();
    }

    public void setOnPageSelectedListener(PageSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (16 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /** Width of one step's slot, mark plus gap. */
    private float slotWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) pageCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageCount == 0) {
            return;
        }
        float slot = slotWidth();
        float gap = 4 * density;
        float bottom = getHeight() - getPaddingBottom();
        for (int i = 0; i < pageCount; i++) {
            float left = getPaddingLeft() + i * slot;
            float top = bottom - ((i == currentPage) ? 8 : 4) * density;
            Paint paint = (i < currentPage) ? donePaint : (i == currentPage) ? currentPaint : nextPaint;
            canvas.drawRect(left, top, left + slot - gap, bottom, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pageCount == 0 || listener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int position = (int) ((event.getX() - getPaddingLeft()) / slotWidth());
            listener.setPage(Math.max(0, Math.min(pageCount - 1, position)));
            performClick();
        }
        return true;
    }
}
