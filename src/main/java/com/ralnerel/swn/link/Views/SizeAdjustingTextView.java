/*
 * A TextView that shrinks its font one pixel at a time until the text fits its box within a line
 * limit, then lets layout go on. Changing the text first restores the size last set through
 * setTextSize, and setText then refits at the current view size; onLayout refits again when the
 * bounds change or a resize is pending. Fitting measures throwaway StaticLayouts built with a copy
 * of the paint and the stored line spacing. It records the last measured height in textHeight,
 * which getNewHeigth turns into a padded height.
 */
package com.ralnerel.swn.link.Views;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.ralnerel.swn.link.item.WidgetItem;
import com.ralnerel.swn.smartwearnotification.AppUtils;

public class SizeAdjustingTextView extends TextView {

    String logTag = "";
    /**
     * Line limit the fitted text must respect; with the default of one, text that wraps keeps
     * shrinking until it fits on a single line or reaches minTextSize.
     */
    private int maxNbLines = 1;
    private boolean needsResize = false;
    private float maxTextSize = 0;
    /**
     * Floor for shrinking, in pixels: findNewTextSize stops here even if the text still overflows.
     */
    private float minTextSize = 12;
    public WidgetItem listener;
    /**
     * Kept in step with super by setLineSpacing so the measuring layouts use the same spacing as
     * the drawn text.
     */
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;
    private boolean addEllipsis = true;
    /**
     * Size in pixels last set by a public setTextSize call; resetTextSize returns to it, and 0
     * means not yet known, which turns fitting off.
     */
    private float originalTextSize;

    public SizeAdjustingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fields are assigned only after super returns, so a setText issued by the super
        // constructor sees originalTextSize 0 and a zero-size view, and resizeText returns at
        // once.
        originalTextSize = getTextSize();
    }

    public SizeAdjustingTextView(Context context) {
        this(context, null);
    }

    public SizeAdjustingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        needsResize = true;
        // This runs inside super.setText, before resizeToView, so fitting starts from the original
        // size and shorter new text can grow back instead of keeping an earlier shrunken size.
        resetTextSize();
    }

    @Override
    public void setText(final CharSequence text, BufferType type) {
        super.setText(text, type);
        // With no width or height yet, resizeText does nothing here and the fit happens in
        // onLayout instead.
        resizeToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only flags the pending resize; the actual fit happens in the next onLayout.
        if (w != oldw || h != oldh) {
            needsResize = true;
        }
    }

    @Override public void setTextSize(float size) {
        super.setTextSize(size);
        // getTextSize returns pixels after unit conversion, so the stored size is in px, matching
        // the COMPLEX_UNIT_PX that resetTextSize uses.
        originalTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // applyTextSize calls super directly, so a fitted size never becomes the size
        // resetTextSize restores.
        originalTextSize = getTextSize();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // Stored after super so the next measurement and applyTextSize reuse these values.
        lineSpacingMultiplier = mult;
        lineSpacingExtra = add;
    }

    public void setMaxNblines(int aNbLines) {
        maxNbLines = aNbLines;
    }

    public void setMaxTextSize(float value) {
        maxTextSize = value;
        requestLayout();
        invalidate();
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        requestLayout();
        invalidate();
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public void setAddEllipsis(boolean aAddEllipsis) {
        addEllipsis = aAddEllipsis;
    }

    public boolean getAddEllipsis() {
        return addEllipsis;
    }

    public void resetTextSize() {
        // Skips the reset while no size is known, as during the super constructor.
        if (originalTextSize > 0) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            maxTextSize = originalTextSize;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        AppUtils.log(logTag, "onLayout changed", changed);
        AppUtils.log(logTag, "onLayout mNeedsResize", needsResize);
        if (changed || needsResize) {
            // The box is the bounds minus compound padding: left 0, right 300 and 10 px on each
            // side give a width of 280.
            resizeText(right - left - getCompoundPaddingLeft()
                            - getCompoundPaddingRight(),
                    bottom - top - getCompoundPaddingBottom()
                            - getCompoundPaddingTop());
        }
        AppUtils.log(logTag, "onLayout textHeight", textHeight);
        AppUtils.log(logTag, "onLayout top", top);
        AppUtils.log(logTag, "onLayout bottom", bottom);
        // Super runs after the fit so this layout pass already uses the new size.
        super.onLayout(changed, left, top, right, bottom);
    }

    public int getNewHeigth() {
        // textHeight is the last height measured by findNewTextSize, 0 before any fit; adding the
        // vertical compound padding gives a view height sized to the fitted text.
        return textHeight + getCompoundPaddingBottom()
                + getCompoundPaddingTop();
    }

    public void resizeToView() {
        // Uses the current view size minus plain padding, so before the first layout both are 0
        // and nothing is resized.
        int textHeight = getHeight() - getPaddingBottom() - getPaddingTop();
        resizeText(getWidth() - getPaddingLeft() - getPaddingRight(), textHeight);
    }

    public void resizeText(int width, int height) {
        int textWidth;
        CharSequence text = getText();
        // Do not resize if the view does not have dimensions or there is no
        // text or if the original text size has not been initialized
        if (text == null || text.length() == 0 || height <= 0 || width <= 0
                || originalTextSize == 0) {
            return;
        }

        textWidth = width;

        float currentTextSize = getCurrentTextSize();

        AppUtils.log(logTag, "resizeText curTextSize", currentTextSize);
        // Starts from the size now on the paint, which after onTextChanged is the original size.
        float newTextSize = findNewTextSize(textWidth, height, text);
        AppUtils.log(logTag, "resizeText newTextSize", newTextSize);
        applyTextSize(newTextSize);
        needsResize = true;
    }

    private void applyTextSize(float textSize) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Reapplying the stored spacing keeps the view's spacing equal to what was measured.
        setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
    }

    private float getCurrentTextSize() {
        return new TextPaint(getPaint()).getTextSize();
    }

    public int textHeight;

    private float findNewTextSize(int width, int height, CharSequence text) {
        // A copy of the paint is measured so trying smaller sizes never changes what the view
        // draws.
        TextPaint testPaint = new TextPaint(getPaint());
        float newTextSize = getCurrentTextSize();
        textHeight = measureHeight(text, testPaint, width, newTextSize);
        int textWidth = measureWidth(text, testPaint, width, newTextSize);
        int nbLines = measureLineCount(text, testPaint, width, newTextSize);

        // Shrinks by 1 px per pass, clamped at minTextSize: starting at 30 px with a minimum of
        // 12, text that first fits at 24 px returns 24 after six passes, and text that never fits
        // returns 12. If the start size is already at or below the minimum, the loop is skipped
        // and the start size comes back unchanged.
        while ((textHeight > height | textWidth > width | nbLines > maxNbLines) && newTextSize > minTextSize) {
            newTextSize = Math.max(newTextSize - 1, minTextSize);

            textHeight = measureHeight(text, testPaint, width, newTextSize);
            textWidth = measureWidth(text, testPaint, width, newTextSize);
            nbLines = measureLineCount(text, testPaint, width, newTextSize);
        }
        AppUtils.log(logTag, "findNewTextSize targetTextSize", newTextSize);
        return newTextSize;
    }

    private int measureHeight(CharSequence text, TextPaint testPaint, int width, float newTextSize) {
        testPaint.setTextSize(newTextSize);
        // Each measure builds a fresh StaticLayout wrapped at width with includePad true, so the
        // height includes the font's extra top and bottom padding.
        StaticLayout staticLayout = new StaticLayout(text, testPaint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);
        return staticLayout.getHeight();
    }

    private int measureWidth(CharSequence text, TextPaint testPaint, int width, float newTextSize) {
        testPaint.setTextSize(newTextSize);
        StaticLayout staticLayout = new StaticLayout(text, testPaint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);
        return staticLayout.getWidth();
    }

    private int measureLineCount(CharSequence text, TextPaint testPaint, int width, float newTextSize) {
        testPaint.setTextSize(newTextSize);
        StaticLayout staticLayout = new StaticLayout(text, testPaint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);
        return staticLayout.getLineCount();
    }
}
