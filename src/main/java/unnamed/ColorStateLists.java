/*
 * Builds an Android ColorStateList from XML. The first overload skips to the root start tag. The
 * second walks the direct item children of a selector, folds each item's alpha attribute into its
 * colour, and turns its other attributes into a state spec. It then hands the parallel state and
 * colour arrays to ColorStateList, keeping document order, which ColorStateList follows when it
 * picks the first spec that matches.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;
import java.io.IOException;
import java.util.ArrayList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a colour state list ({@code <selector>} of {@code <item>}s) from XML.
 */
public final class ColorStateLists {
    private ColorStateLists() {
    }

    public static ColorStateList inflate(Resources resources, XmlPullParser parser, Resources.Theme theme) throws IOException, XmlPullParserException {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        int type;
        // Skips text, comments and any other events that come before the root element.
        do {
            type = parser.next();
        } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
        // Reached only when the document ended without any element.
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        return inflate(resources, parser, attrs, theme);
    }

    /** The parser stands on the {@code <selector>} start tag. */
    public static ColorStateList inflate(Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        String name = parser.getName();
        if (!name.equals("selector")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
        }
        // Only tags exactly one level below the selector count as items; deeper tags are skipped.
        int innerDepth = parser.getDepth() + 1;
        ArrayList<int[]> states = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        int[] itemAttrs = {android.R.attr.color, android.R.attr.alpha};
        int type;
        int depth;
        // Stops at the end of the document or at the selector's own end tag, the first end tag
        // that is back at the selector's depth.
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && ((depth = parser.getDepth()) >= innerDepth || type != XmlPullParser.END_TAG)) {
            if (type != XmlPullParser.START_TAG || depth > innerDepth || !parser.getName().equals("item")) {
                continue;
            }
            // With a theme, attribute references in the item can resolve against it; without one,
            // only plain resource values are read.
            TypedArray array = theme != null ? theme.obtainStyledAttributes(attrs, itemAttrs, 0, 0) : resources.obtainAttributes(attrs, itemAttrs);
            // An item with no colour becomes magenta.
            int color = array.getColor(0, Color.MAGENTA);
            // The alpha attribute scales the colour's own alpha; when it is absent, the scale is
            // 1.
            float alpha = array.hasValue(1) ? array.getFloat(1, 1.0f) : 1.0f;
            // Recycled as soon as its two values are read, before the loop moves on.
            array.recycle();
            // Sized for every attribute, but only state attributes are written into it; count
            // tracks how many.
            int[] spec = new int[attrs.getAttributeCount()];
            int count = 0;
            for (int i = 0; i < spec.length; i++) {
                int attr = attrs.getAttributeNameResource(i);
                // Skips color, alpha and attributes with no resource id (0). Each remaining state
                // is stored as its id when true and as its negated id when false.
                if (attr != android.R.attr.color && attr != android.R.attr.alpha && attr != 0) {
                    spec[count++] = attrs.getAttributeBooleanValue(i, false) ? attr : -attr;
                }
            }
            // Example: colour alpha 255 with an alpha attribute of 0.5 gives round(127.5) = 128,
            // which replaces the top byte.
            int alphaValue = Math.round(Color.alpha(color) * alpha);
            // The clamp keeps alpha attributes above 1 or below 0 from overflowing the byte.
            colors.add((color & 0x00ffffff) | (Math.max(0, Math.min(255, alphaValue)) << 24));
            // Trimming to count stops the unused trailing zeros from being read as states.
            states.add(StateSet.trimStateSet(spec, count));
        }
        int[] colorArray = new int[colors.size()];
        for (int i = 0; i < colorArray.length; i++) {
            colorArray[i] = colors.get(i);
        }
        // A selector with no items gives a list with no states and no colours.
        return new ColorStateList(states.toArray(new int[0][]), colorArray);
    }
}
