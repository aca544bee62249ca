/*
 * Holds a theme's font data and turns a text style into a Typeface loaded from the app's assets.
 * fontNames must hold ValuePair entries for getValue, and textFonts must hold ItemAttributes
 * entries that map a style title to a font file name. setIcon fills folder and setColor fills
 * path.
 */
package com.ralnerel.swn.link.item;

import android.content.Context;
import android.graphics.Typeface;

import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ThemeTypeface {
    String name;
    String folder;
    String path;
    List fontNames = new ArrayList();
    List fontFiles = new ArrayList();
    List textFonts = new ArrayList();

    public void setTitle(String title) {
        this.name = title;
    }

    public void setIcon(String icone) {
        this.folder = icone;
    }

    public void setColor(String color) {
        this.path = color;
    }

    public void setFontNames(List subtitle) {
        this.fontNames = subtitle;
    }

    public void setFontFiles(List subtitle) {
        this.fontFiles = subtitle;
    }

    public void setTextFonts(List subtitle) {
        this.textFonts = subtitle;
    }

    // Returns the value of the last entry whose name matches the tag, or "".
    public String getValue(String tag) {
        String sub = "";
        Iterator iterator = this.fontNames.iterator();
        while (iterator.hasNext()) {
            ValuePair v = (ValuePair) iterator.next();
            sub = v.name.equals(tag) ? v.value : sub;
        }
        return sub;
    }

    /**
     * The last textFonts entry whose title equals the style supplies the font file name. With no
     * match the name stays empty, so the requested asset is "texts/.ttf" under the theme path.
     */
    public Typeface loadTypeface(Context c, String textstyle) {
        String fontfile = "";
        Iterator iterator = this.textFonts.iterator();
        while (iterator.hasNext()) {
            ItemAttributes v = (ItemAttributes) iterator.next();
            fontfile = v.title.equals(textstyle) ? v.subtitle : fontfile;
        }
        String themepath;
        // If reading the preference throws a NullPointerException, the themepath resource is used
        // instead.
        try {
            themepath = AppUtils.getPrefString(c, "themepath", c.getString(R.string.themepath));
        } catch (NullPointerException e) {
            themepath = c.getString(R.string.themepath);
        }
        // For example, theme path "themes/dark/" and font "Roboto" load
        // "themes/dark/texts/Roboto.ttf".
        return Typeface.createFromAsset(c.getAssets(), themepath + "texts/" + fontfile + ".ttf");
    }
}
