package com.ralnerel.swn.link.Overlay;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.ralnerel.swn.link.item.PairList;
import com.ralnerel.swn.link.item.SwipeArea;
import com.ralnerel.swn.link.item.WidgetItem;
import com.ralnerel.swn.smartwearnotification.R;

/**
 * The window of one widget shown over the screen: by a touch area, a widget group or on its own.
 * x and y are offsets from the screen centre; 9999 for both parks it off screen as a fixed
 * non-touchable window (see OverlayView). The widget's view comes from WidgetItem.createView.
 */
public class TouchAreaWidget extends OverlayView {

    int viewX;
    int viewY;
    float iconSize = 0;
    float scale;
    Context context;
    WidgetItem item;
    SwipeArea touchArea;
    RelativeLayout content;

    public TouchAreaWidget(OverlayService service, int x, int y) {
        super(service, R.layout.toucharea_widget, 0, x, y);
        viewX = x;
        viewY = y;
    }

    @Override
    public int getLayoutGravity() {
        return Gravity.CENTER;
    }

    /**
     * Empties the window before a widget is put in it.
     */
    public void prepare() {
        content = (RelativeLayout) findViewById(R.id.content);
        content.removeAllViews();
    }

    public void setIconsize(float size) {
        iconSize = size;
    }

    /**
     * Shows item in the window. scale is the screen size the widget positions are a percentage
     * of; without an icon size the icon takes 18 % of it.
     */
    public void setup(Context context, WidgetItem item, float scale) {
        this.context = context;
        this.item = item;
        this.scale = scale;
        refresh();
    }

    /**
     * Builds the widget's view again from its item.
     */
    public void refresh() {
        if (content == null) prepare();
        content.removeAllViews();
        int width = (int) (iconSize > 0 ? iconSize / 0.18f : scale);
        content.addView(item.createView(context, width, null));
    }

    public void setItemTouchArea(SwipeArea area) {
        touchArea = area;
    }

    /**
     * The id of the touch area the widget belongs to, or "" for other widgets.
     */
    public String getItemTouchAreaTag() {
        return touchArea == null ? "" : touchArea.getId();
    }

    public Boolean hasTag(String tag) {
        return getItemTouchAreaTag().equals(tag);
    }

    public WidgetItem getItemIcon() {
        return item;
    }

    public Boolean isWidgetEnabled() {
        return item.isEnabled();
    }

    public Boolean isActive() {
        return item.isActive();
    }

    public int getViewX() {
        return viewX;
    }

    public int getViewY() {
        return viewY;
    }

    /**
     * A value for the key the widget shows redraws it.
     */
    public void updateData(Context context, String key, String value) {
        if (item.updateWithData(context, new PairList(key, value).toJson())) refresh();
    }
}
