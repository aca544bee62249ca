// Stand-in for the heinrichreimer material drawer (not served here): a drawer item (icon, text, click listener).
package heinrichreimersoftware.material_drawer.a;

import android.graphics.drawable.Drawable;

public class b_2 {
    private Drawable image;
    private String text;
    private c_2 listener;

    /** Sets the icon. */
    public b_2 a(Drawable image) {
        this.image = image;
        return this;
    }

    /** Sets the text. */
    public b_2 a(String text) {
        this.text = text;
        return this;
    }

    /** Sets the click listener. */
    public b_2 a(c_2 listener) {
        this.listener = listener;
        return this;
    }

    public Drawable getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public c_2 getListener() {
        return listener;
    }
}
