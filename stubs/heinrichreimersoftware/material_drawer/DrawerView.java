// Stand-in for the heinrichreimer material drawer's DrawerView (not served here): a plain working replacement with the members the code calls.
package heinrichreimersoftware.material_drawer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import heinrichreimersoftware.material_drawer.a.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list: children given in the layout (a header) stay on top, then each added item is a
 * row (icon and text) whose click calls the item's listener with the item and its index.
 */
public class DrawerView extends LinearLayout {
    private final List<b_2> items = new ArrayList<b_2>();

    public DrawerView(Context context) {
        this(context, null);
    }

    public DrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Adds an item row. */
    public DrawerView a(b_2 item) {
        final int position = items.size();
        items.add(item);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(16);
        row.setPadding(pad, dp(12), pad, dp(12));
        ImageView icon = new ImageView(getContext());
        if (item.getImage() != null) {
            icon.setImageDrawable(item.getImage());
        }
        row.addView(icon, new LayoutParams(dp(24), dp(24)));
        TextView text = new TextView(getContext());
        text.setText(item.getText());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setPadding(dp(32), 0, 0, 0);
        row.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        row.setClickable(true);
        row.setOnClickListener(new ItemClick(item, position));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    /** Adds a divider line. */
    public DrawerView a() {
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.argb(0x1f, 0, 0, 0));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(1)));
        lp.setMargins(0, dp(8), 0, dp(8));
        addView(divider, lp);
        return this;
    }

    public List<b_2> getItems() {
        return items;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private static final class ItemClick implements OnClickListener {
        private final b_2 item;
        private final int position;

        ItemClick(b_2 item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (item.getListener() != null) {
                item.getListener().a(item, position);
            }
        }
    }
}
