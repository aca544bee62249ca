/*
 * Builds a ThemeTypeface from a theme XML stream with a pull parser. Start tags create fresh
 * holders for icon, color and font entries, and text events keep the latest text. End tags fill a
 * holder and append it to one of three lists, or copy the latest text into the theme. After the
 * loop, or after a parse, I/O or memory error, the three lists are set on the theme and it is
 * returned. An error therefore yields a partly filled theme rather than an exception.
 */
package com.ralnerel.swn.smartwearnotification;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import com.ralnerel.swn.link.item.ItemAttributes;
import com.ralnerel.swn.link.item.ItemLabels;
import com.ralnerel.swn.link.item.ThemeTypeface;
import com.ralnerel.swn.link.item.ValuePair;

public class ThemeXmlParser {

    /**
     * Latest text event seen. It is never reset, so an end tag reads whatever text came last; for
     * example, for <name>Dark</name> it holds Dark.
     */
    private String text;

    /**
     * Kept across calls and replaced only by a theme start tag, so a stream without one adds to
     * the previous result.
     */
    private ThemeTypeface theme = new ThemeTypeface();

    public ThemeTypeface parse(InputStream in) {

        List iconList = new ArrayList();
        List colorList = new ArrayList();
        List fontList = new ArrayList();

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();

            // A null encoding lets the parser work out the encoding from the stream.
            parser.setInput(in, null);

            int eventType = parser.getEventType();

            ValuePair currentIcon = null;
            ItemLabels currentColor = null;
            ItemAttributes currentFont = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName returns null for text events, and the text case never reads tagName.
                String tagName = parser.getName();
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    if (tagName.equalsIgnoreCase("theme")) {
                        theme = new ThemeTypeface();
                    }
                    if (tagName.equalsIgnoreCase("icon")) {
                        currentIcon = new ValuePair();
                    }
                    if (tagName.equalsIgnoreCase("color")) {
                        currentColor = new ItemLabels();
                    }
                    if (tagName.equalsIgnoreCase("font")) {
                        currentFont = new ItemAttributes();
                    }
                    break;

                case XmlPullParser.TEXT:
                    text = parser.getText();
                    break;

                case XmlPullParser.END_TAG:
                    if (tagName.equalsIgnoreCase("icon")) {
                        // Icon entries map target to name and filename to value.
                        currentIcon.setName(parser.getAttributeValue(null, "target"));
                        currentIcon.setValue(parser.getAttributeValue(null, "filename"));
                        iconList.add(currentIcon);
                    }
                    else if (tagName.equalsIgnoreCase("font")) {
                        // Font entries map target, font, color and colornight onto title,
                        // subtitle, icon and color.
                        currentFont.setTitle(parser.getAttributeValue(null, "target"));
                        currentFont.setSubtitle(parser.getAttributeValue(null, "font"));
                        currentFont.setIcon(parser.getAttributeValue(null, "color"));
                        currentFont.setColor(parser.getAttributeValue(null, "colornight"));
                        fontList.add(currentFont);
                    }
                    else if (tagName.equalsIgnoreCase("color")) {
                        // Color entries map target, color and colornight onto name, type and
                        // value.
                        currentColor.setName(parser.getAttributeValue(null, "target"));
                        currentColor.setType(parser.getAttributeValue(null, "color"));
                        currentColor.setValue(parser.getAttributeValue(null, "colornight"));
                        colorList.add(currentColor);
                    }
                    else if (tagName.equalsIgnoreCase("name")) {
                        // The name, author and sample elements copy the text just before their end
                        // tag into the theme's title, icon and color.
                        theme.setTitle(text);
                    }
                    if (tagName.equalsIgnoreCase("author")) {
                        theme.setIcon(text);
                    }
                    if (tagName.equalsIgnoreCase("sample")) {
                        theme.setColor(text);
                    }
                }
                eventType = parser.next();
            }

        }
        catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // The icon, color and font lists go to the font-name, font-file and text-font setters, in
        // that order. They are set even when parsing stopped early.
        theme.setFontNames(iconList);
        theme.setFontFiles(colorList);
        theme.setTextFonts(fontList);
        return theme;
    }
}
