/*
 * Shared state for parsing a vector drawable from XML. Every attribute read goes through the same
 * pull parser, and every read ORs the typed array's changing configurations into configurations.
 * That field therefore ends up covering every configuration that any read value depends on.
 * namedFloat and namedColor first check that the current tag actually carries the android
 * attribute, and fall back to a default otherwise.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parsing state of a vector drawable: the parser, the configurations every value read depends
 * on, the path data parser and the stack of clip-path counts of the open groups.
 */
public final class VectorParserState {
    public XmlPullParser parser;
    public int configurations;
    public PathParser pathParser;
    public int[] groupStack;
    public int groupDepth;

    public void updateConfig(int changingConfigurations) {
        // Flags accumulate by OR, so a bit is never cleared once set; for example, 0x1 followed by
        // 0x4 leaves 0x5.
        configurations |= changingConfigurations;
    }

    /** The float of the android attribute name at index, or defaultValue when the tag lacks it. */
    public float namedFloat(TypedArray array, String name, int index, float defaultValue) {
        // Only an attribute written on the current tag counts; without it, defaultValue is
        // returned and the array's value is not read.
        float value = parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null ? array.getFloat(index, defaultValue) : defaultValue;
        // The configurations are recorded even when the default is returned.
        updateConfig(array.getChangingConfigurations());
        return value;
    }

    /**
     * The colour of the android attribute name at index: an inline colour or a colour state list's
     * default colour; 0 when the tag lacks it or it does not resolve.
     */
    public VectorColor namedColor(TypedArray array, Resources.Theme theme, String name, int index) {
        VectorColor color = new VectorColor();
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null) {
            TypedValue value = new TypedValue();
            array.getValue(index, value);
            // Inline colour literals arrive as colour-int types whose data is the ARGB value
            // itself.
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                color.color = value.data;
            } else {
                try {
                    Resources resources = array.getResources();
                    // Otherwise the value is treated as a colour state list resource, whose XML is
                    // inflated against theme.
                    ColorStateList list = ColorStateList.createFromXml(resources, resources.getXml(array.getResourceId(index, 0)), theme);
                    color.color = list.getDefaultColor();
                } catch (Exception e) {
                    color.color = 0;
                }
            }
        }
        // As in namedFloat, the configurations are recorded whether or not the attribute was
        // present.
        updateConfig(array.getChangingConfigurations());
        return color;
    }
}
