package com.ralnerel.swn.link.Overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.ralnerel.swn.link.item.SwipeArea;
import com.ralnerel.swn.smartwearnotification.MyApp;
import com.ralnerel.swn.smartwearnotification.R;

/**
 * The window of one touch area: a width by height hotspot at the area's place on the screen.
 * Hidden areas are transparent but still take touches; a touch opens the area's widgets. While
 * the areas are shown (editing), the selected one is yellow and the others grey.
 */
public class TouchAreaView extends OverlayView {

    int width;
    int height;
    int viewX;
    int viewY;
    Boolean shown = false;
    Boolean selected = false;
    Boolean widgetsShown = false;
    SwipeArea touchArea;
    RelativeLayout touch;

    public TouchAreaView(TouchAreasService service, int width, int height) {
        super(service, R.layout.toucharea_view, 0, 0, 0);
        this.width = width;
        this.height = height;
    }

    @Override
    public int getLayoutGravity() {
        return Gravity.TOP | Gravity.LEFT;
    }

    /**
     * Places the window on the area. scale is the screen size the area's place and size are a
     * percentage of.
     */
    public void setup(Context context, SwipeArea area, float scale, Boolean editing) {
        touchArea = area;
        viewX = (int) (area.getX() / 100f * scale);
        viewY = (int) (area.getY() / 100f * scale);
        touch = (RelativeLayout) findViewById(R.id.touch);
        touch.getLayoutParams().width = width;
        touch.getLayoutParams().height = height;
        touch.setOnClickListener(new TouchAreaClickListener(this));
        layoutParams.x = viewX;
        layoutParams.y = viewY;
        ((android.view.WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this, layoutParams);
        setshown(editing);
    }

    public Boolean shouldBeVisible() {
        return touchArea.isEnabled();
    }

    public void setshown(Boolean shown) {
        this.shown = shown;
        updateColor();
    }

    public void setselected(boolean selected) {
        this.selected = selected;
        updateColor();
    }

    public void setWidgetsshown(boolean shown) {
        widgetsShown = shown;
    }

    final void updateColor() {
        if (touch == null) return;
        if (!shown)
            touch.setBackgroundColor(Color.TRANSPARENT);
        else if (selected)
            touch.setBackgroundColor(Color.YELLOW);
        else
            touch.setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Opens the area's widgets, or closes them when they are open.
     */
    final void onTouched() {
        MyApp.openActivityWithArgs("touchareawidgets", getItemTouchAreaTag());
    }

    public SwipeArea getItemTouchArea() {
        return touchArea;
    }

    public String getItemTouchAreaTag() {
        return touchArea.getId();
    }

    public Boolean hasTag(String tag) {
        return getItemTouchAreaTag().equals(tag);
    }

    public int getViewX() {
        return viewX;
    }

    public int getViewY() {
        return viewY;
    }

    public void destroyView() {
        removeWindow();
    }
}
