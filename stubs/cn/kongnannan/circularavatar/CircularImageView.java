// Stand-in for cn.kongnannan circularavatar's CircularImageView (not served here): a plain working replacement with the members the code calls.
package cn.kongnannan.circularavatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.List;

/**
 * An ImageView that shows one or more bitmaps as one round avatar: the bitmaps are tiled into a
 * square (1, 2 side by side, or a 2x2 grid for 3 and more) and the square is cut to a circle.
 */
public class CircularImageView extends ImageView {
    private static final int SIZE = 256;

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageBitmaps(List<Bitmap> bitmaps) {
        if (bitmaps == null || bitmaps.isEmpty()) {
            setImageDrawable(null);
            return;
        }
        int n = Math.min(bitmaps.size(), 4);
        Bitmap square = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(square);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        int cols = n == 1 ? 1 : 2;
        int rows = n <= 2 ? 1 : 2;
        int cellW = SIZE / cols;
        int cellH = SIZE / rows;
        for (int i = 0; i < n; i++) {
            Bitmap b = bitmaps.get(i);
            if (b == null) {
                continue;
            }
            int left = (i % cols) * cellW;
            int top = (i / cols) * cellH;
            canvas.drawBitmap(b, null, new Rect(left, top, left + cellW, top + cellH), paint);
        }
        Bitmap round = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Paint shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shaderPaint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(round).drawCircle(SIZE / 2f, SIZE / 2f, SIZE / 2f, shaderPaint);
        setImageBitmap(round);
    }
}
