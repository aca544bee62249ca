// Stand-in for a feature-intro overlay library's builder (a.a.a, not served here): a plain working replacement with the members the code calls.
package a.a.a.f;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import a.a.a.c.b_2;
import a.a.a.c.c_2;

/**
 * b() shows, once per usage id, a dimmed overlay over the activity with a ring around the target
 * view and the info text under (or over) it. A tap dismisses it, and also clicks the target when
 * d(true) was set.
 */
public class h {
    private static final String PREFS = "intro_overlay_shown";

    private final Activity activity;
    private boolean dotAnimation = true;
    private boolean icon = true;
    private c_2 gravity = c_2.CENTER;
    private b_2 focus = b_2.ALL;
    private int delayMillis;
    private boolean fade;
    private boolean performClick;
    private CharSequence text = "";
    private View target;
    private String usageId;

    public h(Activity activity) {
        this.activity = activity;
    }

    /** enableDotAnimation (kept; no dot is drawn). */
    public h b(boolean enabled) {
        dotAnimation = enabled;
        return this;
    }

    /** enableIcon (kept; no icon is drawn). */
    public h c(boolean enabled) {
        icon = enabled;
        return this;
    }

    /** setFocusGravity. */
    public h a(c_2 focusGravity) {
        gravity = focusGravity;
        return this;
    }

    /** setFocusType. */
    public h a(b_2 focusType) {
        focus = focusType;
        return this;
    }

    /** setDelayMillis. */
    public h a(int millis) {
        delayMillis = millis;
        return this;
    }

    /** enableFadeAnimation. */
    public h a(boolean enabled) {
        fade = enabled;
        return this;
    }

    /** performClick: a tap on the overlay also clicks the target. */
    public h d(boolean enabled) {
        performClick = enabled;
        return this;
    }

    /** setInfoText(resource). */
    public h b(int textRes) {
        text = activity.getText(textRes);
        return this;
    }

    /** setTarget. */
    public h a(View view) {
        target = view;
        return this;
    }

    /** setUsageId: the overlay is shown only once for each id. */
    public h a(String id) {
        usageId = id;
        return this;
    }

    /** show: returns the overlay view, or null when this usage id was already shown. */
    public View b() {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (usageId != null && prefs.getBoolean(usageId, false)) {
            return null;
        }
        if (usageId != null) {
            prefs.edit().putBoolean(usageId, true).apply();
        }
        final Overlay overlay = new Overlay(activity);
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.postDelayed(new Runnable() {
            @Override
            public void run() {
                decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                if (fade) {
                    overlay.setAlpha(0f);
                    overlay.animate().alpha(1f).setDuration(300).start();
                }
            }
        }, delayMillis);
        return overlay;
    }

    private final class Overlay extends FrameLayout {
        private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final TextView label;
        private final int[] targetPos = new int[2];
        private final int[] selfPos = new int[2];

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            setBackgroundColor(Color.argb(0xb0, 0, 0, 0));
            ring.setStyle(Paint.Style.STROKE);
            ring.setColor(Color.WHITE);
            ring.setStrokeWidth(dp(3));
            label = new TextView(context);
            label.setText(text);
            label.setTextColor(Color.WHITE);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            label.setGravity(Gravity.CENTER);
            int pad = dp(24);
            label.setPadding(pad, pad, pad, pad);
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        parent.removeView(Overlay.this);
                    }
                    if (performClick && target != null) {
                        target.performClick();
                    }
                }
            });
        }

        private float[] ringGeometry() {
            target.getLocationInWindow(targetPos);
            getLocationInWindow(selfPos);
            float left = targetPos[0] - selfPos[0];
            float top = targetPos[1] - selfPos[1];
            float w = target.getWidth();
            float hgt = target.getHeight();
            float radius;
            if (focus == b_2.MINIMUM) {
                radius = Math.min(w, hgt) / 2f;
            } else if (focus == b_2.NORMAL) {
                radius = (w + hgt) / 4f;
            } else {
                radius = (float) Math.hypot(w, hgt) / 2f;
            }
            float cx = gravity == c_2.LEFT ? left + radius : gravity == c_2.RIGHT ? left + w - radius : left + w / 2f;
            return new float[]{cx, top + hgt / 2f, radius + dp(8)};
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            if (target == null) {
                return;
            }
            float[] g = ringGeometry();
            float below = g[1] + g[2];
            float above = g[1] - g[2] - label.getHeight();
            label.setTranslationY(below + label.getHeight() <= getHeight() ? below : Math.max(0, above));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (target != null && target.getWidth() > 0) {
                float[] g = ringGeometry();
                canvas.drawCircle(g[0], g[1], g[2], ring);
            }
        }

        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    getResources().getDisplayMetrics());
        }
    }
}
