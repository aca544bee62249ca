// Stand-in for a color picker library's dialog builder (com.c.a, not served here): a plain working color picker dialog with the members the code calls.
package com.c.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.c.a.f;
import com.c.a.g;

/**
 * A palette of swatches: density hues across, in rows of light to dark, and a row of greys. A tap
 * picks a color (and tells the g listener); OK hands the picked color to the a_2 listener.
 */
public class b_2 {
    private final Context context;
    private String title;
    private int color = Color.WHITE;
    private int density = 10;
    private g selectedListener;
    private String positiveText;
    private a_2 positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;

    private b_2(Context context) {
        this.context = context;
    }

    /** with(context). */
    public static b_2 a(Context context) {
        return new b_2(context);
    }

    /** setTitle. */
    public b_2 a(String title) {
        this.title = title;
        return this;
    }

    /** initialColor. */
    public b_2 a(int initialColor) {
        this.color = initialColor;
        return this;
    }

    /** wheelType: the palette looks the same for each. */
    public b_2 a(f wheelType) {
        // The wheel type is ignored here, and the swatch grid built in a() takes the place of the
        // library's drawn color wheel, whose look this value chooses.
        return this;
    }

    /** density: number of hues across. */
    public b_2 b(int density) {
        this.density = Math.max(2, density);
        return this;
    }

    /** setOnColorSelectedListener. */
    public b_2 a(g listener) {
        this.selectedListener = listener;
        return this;
    }

    /** setPositiveButton. */
    public b_2 a(String text, a_2 listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    /** setNegativeButton. */
    public b_2 a(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    /** build. */
    public AlertDialog a() {
        LinearLayout palette = new LinearLayout(context);
        palette.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16);
        palette.setPadding(pad, pad, pad, pad);
        final View preview = new View(context);
        preview.setBackgroundColor(color);
        float[][] levels = {{0.35f, 1f}, {0.7f, 1f}, {1f, 1f}, {1f, 0.7f}, {1f, 0.4f}};
        for (float[] level : levels) {
            LinearLayout row = row(palette);
            for (int i = 0; i < density; i++) {
                float hue = 360f * i / density;
                swatch(row, preview, Color.HSVToColor(new float[]{hue, level[0], level[1]}));
            }
        }
        LinearLayout greys = row(palette);
        for (int i = 0; i < density; i++) {
            int v = Math.round(255f * i / (density - 1));
            swatch(greys, preview, Color.rgb(v, v, v));
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(32));
        lp.topMargin = dp(12);
        palette.addView(preview, lp);

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(palette);
        if (title != null) {
            builder.setTitle(title);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (positiveListener != null) {
                        // The array always holds just the one picked color here, because this
                        // palette has no way to pick more than one.
                        positiveListener.a(dialog, color, new Integer[]{color});
                    }
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }

    private LinearLayout row(LinearLayout parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        parent.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(28)));
        return row;
    }

    private void swatch(LinearLayout row, final View preview, final int swatchColor) {
        View v = new View(context);
        v.setBackgroundColor(swatchColor);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                color = swatchColor;
                preview.setBackgroundColor(swatchColor);
                if (selectedListener != null) {
                    selectedListener.a(swatchColor);
                }
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        lp.setMargins(1, 1, 1, 1);
        row.addView(v, lp);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
