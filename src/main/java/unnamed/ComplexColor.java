/*
 * One mutable holder whose two fields, data and cursor, take a different role for each group of
 * methods. createFromXml parses a gradient or selector color resource into a Shader or a single
 * default color, stored in data and cursor. addLong, contains and remove treat data as a long[]
 * with cursor as the element count. The animation methods hand data to a RadialMode. The
 * byte-level reader methods treat data as a byte[] and cursor as the read position: they build on
 * readToken, readName, consume and skipWhitespace, and they report malformed input through
 * PdfReader.structureError.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Xml;

import java.io.IOException;
import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ComplexColor implements AnimationCurve
{
    /**
     * Holds a Shader, a long[], a RadialMode or a byte[], depending on which group of methods this
     * instance is used with; each method casts it to the type it expects.
     */
    public Object data;
    /**
     * A color int for the resource constructor, the count of used slots for the long set, or the
     * next byte to read for the parser methods.
     */
    public int cursor;

    /**
     * Parses the root tag of the XML resource: a gradient tag becomes a linear, sweep or radial
     * shader with cursor 0, and a selector tag becomes a null shader with cursor set to the
     * selector's default color. Any other root tag throws.
     */
    public static ComplexColor createFromXml(final Resources resources, final int resId, final Resources.Theme theme) throws IOException, XmlPullParserException {
        final XmlPullParser xml = resources.getXml(resId);
        final AttributeSet as = Xml.asAttributeSet(xml);
        // Skip to the first start tag.
        int next;
        do {
            next = xml.next();
        } while (next != 2 && next != 1);
        // The loop stops on the first start tag (2) or at end of document (1), so reaching this
        // point without a start tag means the document had none.
        if (next != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        final String name = xml.getName();
        // The getClass call throws NullPointerException when the parser reports no tag name.
        name.getClass();
        if (name.equals("gradient")) {
            final String tagName = xml.getName();
            if (!tagName.equals("gradient")) {
                throw new XmlPullParserException(xml.getPositionDescription() + ": invalid gradient color tag " + tagName);
            }
            TypedArray typedArray;
            // With a theme, attributes are resolved through it, so theme references work; without
            // one, they come straight from the resources.
            if (theme != null) {
                typedArray = theme.obtainStyledAttributes(as, Styleables.GRADIENT, 0, 0);
            }
            else {
                typedArray = resources.obtainAttributes(as, Styleables.GRADIENT);
            }
            float startX;
            // Each attribute is read only when it appears in the android namespace of the tag; an
            // absent attribute stays 0, even if the theme defines it.
            if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "startX") != null) {
                startX = typedArray.getFloat(8, 0.0f);
            }
            else {
                startX = 0.0f;
            }
            float startY;
            if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "startY") != null) {
                startY = typedArray.getFloat(9, 0.0f);
            }
            else {
                startY = 0.0f;
            }
            float endX;
            if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "endX") != null) {
                endX = typedArray.getFloat(10, 0.0f);
            }
            else {
                endX = 0.0f;
            }
            float endY;
            if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "endY") != null) {
                endY = typedArray.getFloat(11, 0.0f);
            }
            else {
                endY = 0.0f;
            }
            float centerX;
            if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerX") != null) {
                centerX = typedArray.getFloat(3, 0.0f);
            }
            else {
                centerX = 0.0f;
            }
            float centerY;
            if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerY") != null) {
                centerY = typedArray.getFloat(4, 0.0f);
            }
            else {
                centerY = 0.0f;
            }
            int type;
            if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "type") != null) {
                type = typedArray.getInt(2, 0);
            }
            else {
                type = 0;
            }
            int startColor;
            if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "startColor") != null) {
                startColor = typedArray.getColor(0, 0);
            }
            else {
                startColor = 0;
            }
            // Recorded on its own because a center color of 0 is a valid color, so only presence
            // decides between two and three fallback stops.
            final boolean hasCenterColor = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null;
            int centerColor;
            if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null) {
                centerColor = typedArray.getColor(7, 0);
            }
            else {
                centerColor = 0;
            }
            int endColor;
            if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "endColor") != null) {
                endColor = typedArray.getColor(1, 0);
            }
            else {
                endColor = 0;
            }
            int tileMode;
            if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "tileMode") != null) {
                tileMode = typedArray.getInt(6, 0);
            }
            else {
                tileMode = 0;
            }
            float gradientRadius;
            if (xml.getAttributeValue("http://schemas.android.com/apk/res/android", "gradientRadius") != null) {
                gradientRadius = typedArray.getFloat(5, 0.0f);
            }
            else {
                gradientRadius = 0.0f;
            }
            // The typed array is returned before the child tags are read; it must not be used
            // after this call.
            typedArray.recycle();
            // Only item tags that are direct children of the gradient tag are taken; deeper tags
            // are skipped by the depth test below.
            final int innerDepth = xml.getDepth() + 1;
            final ArrayList offsets = new ArrayList(20);
            final ArrayList colors = new ArrayList(20);
            while (true) {
                final int event = xml.next();
                if (event == 1) {
                    break;
                }
                final int depth = xml.getDepth();
                // An end tag (3) above the item depth is the gradient's own closing tag, which
                // ends the scan.
                if (depth < innerDepth && event == 3) {
                    break;
                }
                if (event != 2 || depth > innerDepth || !xml.getName().equals("item")) {
                    continue;
                }
                TypedArray itemArray;
                if (theme != null) {
                    itemArray = theme.obtainStyledAttributes(as, Styleables.GRADIENT_ITEM, 0, 0);
                }
                else {
                    itemArray = resources.obtainAttributes(as, Styleables.GRADIENT_ITEM);
                }
                final boolean hasValue = itemArray.hasValue(0);
                final boolean hasValue2 = itemArray.hasValue(1);
                // Both the color and the offset are required, so a half-specified item throws
                // instead of adding a stop with a default value.
                if (!hasValue || !hasValue2) {
                    throw new XmlPullParserException(xml.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
                }
                final int itemColor = itemArray.getColor(0, 0);
                final float itemOffset = itemArray.getFloat(1, 0.0f);
                itemArray.recycle();
                // The colors and offsets lists are filled in step, so index i in one always
                // matches index i in the other.
                colors.add(itemColor);
                offsets.add(itemOffset);
            }
            SessionStore sessionStore;
            // When any item tags exist, their stops replace the start, center and end colors
            // completely.
            if (colors.size() > 0) {
                sessionStore = new SessionStore();
                final int size = colors.size();
                sessionStore.colors = new int[size];
                sessionStore.offsets = new float[size];
                for (int i = 0; i < size; ++i) {
                    ((int[])sessionStore.colors)[i] = (Integer) colors.get(i);
                    ((float[])sessionStore.offsets)[i] = (Float) offsets.get(i);
                }
                // Orders the stores of both arrays before any later store that publishes this
                // object.
                VarHandle.storeStoreFence();
            }
            else {
                sessionStore = null;
            }
            SessionStore sessionStore2;
            // Without item tags, the stops come from the attributes: three stops at offsets 0, 0.5
            // and 1 when a center color is present, otherwise two stops at 0 and 1.
            if ((sessionStore2 = sessionStore) == null) {
                if (hasCenterColor) {
                    sessionStore2 = new SessionStore();
                    sessionStore2.colors = new int[] { startColor, centerColor, endColor };
                    sessionStore2.offsets = new float[] { 0.0f, 0.5f, 1.0f };
                    VarHandle.storeStoreFence();
                }
                else {
                    sessionStore2 = new SessionStore();
                    sessionStore2.colors = new int[] { startColor, endColor };
                    sessionStore2.offsets = new float[] { 0.0f, 1.0f };
                    VarHandle.storeStoreFence();
                }
            }
            // A type of 1 gives a radial gradient, 2 gives a sweep gradient, and any other value,
            // including the default 0, gives a linear gradient.
            if (type != 1) {
                if (type != 2) {
                    // A tile mode of 1 maps to REPEAT, 2 to MIRROR, and anything else to CLAMP.
                    return new ComplexColor(new LinearGradient(startX, startY, endX, endY, (int[])sessionStore2.colors, (float[])sessionStore2.offsets, (tileMode != 1) ? ((tileMode != 2) ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR) : Shader.TileMode.REPEAT), 0);
                }
                return new ComplexColor(new SweepGradient(centerX, centerY, (int[])sessionStore2.colors, (float[])sessionStore2.offsets), 0);
            }
            else {
                // A radial gradient needs a positive radius; a missing radius attribute stays 0.0
                // and is rejected here.
                if (gradientRadius <= 0.0f) {
                    throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
                }
                return new ComplexColor(new RadialGradient(centerX, centerY, gradientRadius, (int[])sessionStore2.colors, (float[])sessionStore2.offsets, (tileMode != 1) ? ((tileMode != 2) ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR) : Shader.TileMode.REPEAT), 0);
            }
        }
        else {
            if (!name.equals("selector")) {
                throw new XmlPullParserException(xml.getPositionDescription() + ": unsupported complex color tag " + name);
            }
            // A selector yields no shader; only the inflated color state list's default color is
            // kept in cursor.
            return new ComplexColor(null, ColorStateLists.inflate(resources, xml, as, theme).getDefaultColor());
        }
    }

    /**
     * Appends a value to the long array unless it is already present, so the set never holds
     * duplicates; this relies on data already holding a long[].
     */
    public void addLong(final long value) {
        if (!this.contains(value)) {
            final int cursor = this.cursor;
            final long[] data = (long[])this.data;
            long[] target;
            if (cursor < data.length) {
                target = data;
            }
            else {
                // The capacity doubles, but grows to at least cursor + 1: a full array of length 4
                // grows to 8, and an empty array of length 0 grows to 1.
                target = Arrays.copyOf(data, Math.max(cursor + 1, data.length * 2));
                this.data = target;
            }
            target[cursor] = value;
            if (cursor >= this.cursor) {
                this.cursor = cursor + 1;
            }
        }
    }

    @Override
    public int delayMillis() {
        // This curve never delays its start.
        return 0;
    }

    @Override
    public AnimationVector valueAt(final long time, final AnimationVector start, final AnimationVector end, final AnimationVector velocity) {
        // Delegates to data, which must hold a RadialMode here; any other content throws
        // ClassCastException.
        return ((RadialMode)this.data).valueAt(time, start, end, velocity);
    }

    /**
     * Scans linearly over only the first cursor slots; slots past the count are ignored even when
     * they hold old values.
     */
    public boolean contains(final long value) {
        for (int cursor = this.cursor, i = 0; i < cursor; ++i) {
            if (((long[])this.data)[i] == value) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int durationMillis() {
        // The duration is whatever is stored in cursor.
        return this.cursor;
    }

    @Override
    public AnimationVector velocityAt(final long time, final AnimationVector start, final AnimationVector end, final AnimationVector velocity) {
        return ((RadialMode)this.data).velocityAt(time, start, end, velocity);
    }

    /**
     * Removes the first match by shifting the later elements left one place and shrinking the
     * count; a value that is not present leaves the array unchanged.
     */
    public void remove(final long value) {
        final int cursor = this.cursor;
        for (int i = 0; i < cursor; i++) {
            if (value == ((long[])this.data)[i]) {
                // Shift the following values down by one.
                final int last = this.cursor - 1;
                for (; i < last; i++) {
                    final long[] array = (long[])this.data;
                    array[i] = array[i + 1];
                }
                this.cursor--;
                return;
            }
        }
    }

    /**
     * Reads a slash-prefixed name from the current position up to the next whitespace or delimiter
     * byte and returns its decoded text together with its byte range, which includes the slash.
     */
    public NameToken readName() {
        final byte[] array = (byte[])this.data;
        final int cursor = this.cursor;
        if (!this.consume("/")) {
            throw PdfReader.structureError();
        }
        while (this.cursor < array.length) {
            final byte b = array[this.cursor];
            if (WhitespaceSets.WHITESPACE.contains(b) || WhitespaceSets.DELIMITERS.contains(b)) {
                break;
            }
            ++this.cursor;
        }
        final int end = this.cursor;
        // At least one byte must follow the slash: "/Type" starting at offset 0 gives the range 0
        // to 5, while a bare "/" fails here.
        if (end > cursor + 1) {
            final EndObjectToken range = new EndObjectToken(cursor, end);
            // Hex escapes in the range are decoded; a null result means a bad escape and raises a
            // structure error.
            final String decodeHexEscapes = PdfReader.decodeHexEscapes(array, range);
            if (decodeHexEscapes != null) {
                final NameToken nameToken = new NameToken();
                nameToken.name = decodeHexEscapes;
                nameToken.range = range;
                VarHandle.storeStoreFence();
                return nameToken;
            }
            throw PdfReader.structureError();
        }
        else {
            throw PdfReader.structureError();
        }
    }

    /**
     * Succeeds only when nothing but whitespace and comments is left after the current position.
     */
    public void expectEnd() {
        this.skipWhitespace();
        if (this.cursor == ((byte[])this.data).length) {
            return;
        }
        throw PdfReader.structureError();
    }

    /**
     * Advances past whitespace bytes and past '%' comments, repeating until some other byte or the
     * end of the data is reached.
     */
    public void skipWhitespace() {
        final byte[] array = (byte[])this.data;
        while (this.cursor < array.length) {
            final byte b = array[this.cursor];
            if (WhitespaceSets.WHITESPACE.contains(b)) {
                ++this.cursor;
                continue;
            }
            if (array[this.cursor] != 37) {
                break;
            }
            // '%' starts a comment that runs to the end of the line.
            while (this.cursor < array.length) {
                final byte c = array[this.cursor];
                // Stops at LF (10) or CR (13) without consuming it, so the outer loop decides what
                // to do with the line break.
                if (c == 10 || c == 13) {
                    break;
                }
                ++this.cursor;
            }
        }
    }

    /**
     * Advances the cursor past the given text only when it matches at the current position; on a
     * mismatch the cursor is left where it was.
     */
    public boolean consume(final String s) {
        if (!this.startsWith(s)) {
            return false;
        }
        this.cursor = s.length() + this.cursor;
        return true;
    }

    /**
     * Compares the text, encoded as ISO-8859-1 so that each character is one byte, with the bytes
     * at the cursor, without moving the cursor.
     */
    public boolean startsWith(final String s) {
        final byte[] bytes = s.getBytes(kotlin.text.Charsets.ISO_8859_1);
        bytes.getClass();
        final byte[] array = (byte[])this.data;
        // If fewer bytes remain than the text needs, the answer is false, so the indexed reads
        // below never go past the end of the array.
        if (bytes.length <= array.length - this.cursor) {
            final HttpStatusRange indices = CryptoLayoutUtils.rangeExclusive(0, bytes.length);
            // An empty text has no indices to check and always matches.
            if (!(indices instanceof Collection) || !((Collection)indices).isEmpty()) {
                final Iterator iterator = indices.iterator();
                int index;
                do {
                    final IntIterator intIterator = (IntIterator)iterator;
                    if (!intIterator.hasPending) {
                        return true;
                    }
                    index = intIterator.nextInt();
                } while (array[this.cursor + index] == bytes[index]);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Used by createFromXml: the shader goes into data and the color into cursor.
     */
    public ComplexColor(final Shader shader, final int cursor) {
        this.data = shader;
        this.cursor = cursor;
    }

    /**
     * Leaves both fields empty, so the caller must set data and cursor before using any of the
     * other methods.
     */
    public ComplexColor() {
    }

    /**
     * Skips one complete value of any kind starting at the cursor and returns the byte range it
     * covered; the level argument counts nesting and is raised by one for each inner array or
     * dictionary value.
     */
    public EndObjectToken skipValue(final int level) {
        final byte[] data = (byte[]) this.data;
        // Nesting deeper than 64 levels is rejected, which bounds the recursion through skipValue
        // and readDict.
        if (level > 64) {
            throw PdfReader.structureError();
        }
        final int cursor = this.cursor;
        done: {
            // The two-byte "<<" is tested before the single "<", so a dictionary is never mistaken
            // for a hex string.
            if (this.startsWith("<<")) {
                this.readDict(level);
            }
            else {
                final boolean isArray = this.consume("[");
                int depth = 1;
                // Array elements are skipped one at a time until "]" is found after optional
                // whitespace.
                if (isArray) {
                    while (true) {
                        this.skipWhitespace();
                        if (this.consume("]")) {
                            break done;
                        }
                        this.skipValue(level + 1);
                    }
                }
                // A literal string ends at the ')' that balances its opening '(': in "(a(b)c)" the
                // inner pair raises the depth to 2 and lowers it back, and the final ')' brings it
                // to 0.
                if (this.consume("(")) {
                    while (true) {
                        final int position = this.cursor;
                        if (position >= data.length) {
                            throw PdfReader.structureError();
                        }
                        final byte b = data[position];
                        final int next = this.cursor = position + 1;
                        // A backslash (92) also consumes the byte after it, so an escaped
                        // parenthesis does not change the depth; a backslash at the very end
                        // consumes only itself.
                        if (b == 92) {
                            // Skip the escaped character.
                            if (next < data.length) {
                                this.cursor = position + 2;
                            }
                            continue;
                        }
                        // Nested '(' bytes (40) are counted, and more than 1024 open levels are
                        // rejected.
                        if (b == 40) {
                            if (++depth > 1024) {
                                throw PdfReader.structureError();
                            }
                            continue;
                        }
                        if (b == 41 && --depth == 0) {
                            break done;
                        }
                    }
                }
                // A hex string is skipped up to and including the first '>' (62); reaching the end
                // of the data first is an error.
                if (this.consume("<")) {
                    byte b;
                    do {
                        if (this.cursor >= data.length) {
                            throw PdfReader.structureError();
                        }
                        b = data[this.cursor];
                        ++this.cursor;
                    } while (b != 62);
                }
                else if (this.startsWith("/")) {
                    this.readName();
                }
                else {
                    // Anything else must be a bare token such as a number or keyword; an empty
                    // token, for example an unexpected delimiter, is an error.
                    final EndObjectToken token = this.readToken();
                    if (token == null) {
                        throw PdfReader.structureError();
                    }
                    // Two numbers followed by "R" form a reference; otherwise only the first number is taken.
                    if (PdfReader.decimalIn(data, token) != null) {
                        final int afterNumber = this.cursor;
                        this.skipWhitespace();
                        final EndObjectToken token2 = this.readToken();
                        if (token2 != null && PdfReader.decimalIn(data, token2) != null) {
                            this.skipWhitespace();
                            final EndObjectToken token3 = this.readToken();
                            if (token3 == null || !new String(data, token3.start, token3.end - token3.start, kotlin.text.Charsets.ISO_8859_1).equals("R")) {
                                this.cursor = afterNumber;
                            }
                        }
                        else {
                            this.cursor = afterNumber;
                        }
                    }
                }
            }
        }
        // The range runs from where skipping began to the current cursor, so it covers the value
        // together with any whitespace skipped inside it.
        return new EndObjectToken(cursor, this.cursor);
    }

    /**
     * Reads the longest run of bytes that are neither whitespace nor delimiters, starting at the
     * cursor.
     */
    public EndObjectToken readToken() {
        final byte[] array = (byte[])this.data;
        final int cursor = this.cursor;
        while (this.cursor < array.length) {
            final byte b = array[this.cursor];
            if (WhitespaceSets.WHITESPACE.contains(b) || WhitespaceSets.DELIMITERS.contains(b)) {
                break;
            }
            ++this.cursor;
        }
        EndObjectToken endObjectToken;
        // Returns null when the run is empty, for example at a delimiter or at the end of the
        // data.
        if (this.cursor == cursor) {
            endObjectToken = null;
        }
        else {
            endObjectToken = new EndObjectToken(cursor, this.cursor);
        }
        return endObjectToken;
    }

    /**
     * Parses a "<<" ... ">>" dictionary into its entries in the order they appear; each entry
     * keeps its decoded key, its raw name bytes and the byte range of its value, and the value
     * itself is only skipped.
     */
    public ObjectDictionary readDict(final int level) {
        if (level > 64) {
            throw PdfReader.structureError();
        }
        this.skipWhitespace();
        if (this.consume("<<")) {
            final ArrayList list = new ArrayList();
            final Set set = new LinkedHashSet();
            while (true) {
                this.skipWhitespace();
                final int cursor = this.cursor;
                if (this.consume(">>")) {
                    final ObjectDictionary objectDictionary = new ObjectDictionary();
                    objectDictionary.entries = list;
                    // Records where the ">>" begins, taken before it is consumed.
                    objectDictionary.closingOffset = cursor;
                    VarHandle.storeStoreFence();
                    return objectDictionary;
                }
                final NameToken name = this.readName();
                final String key = name.name;
                // A key that appears twice in one dictionary is a structure error.
                if (set.add(key)) {
                    this.skipWhitespace();
                    final EndObjectToken skipValue = this.skipValue(level + 1);
                    final byte[] data = (byte[])this.data;
                    final EndObjectToken range = name.range;
                    final int start = range.start;
                    // Built from the name's range, so it keeps the leading slash and any hex
                    // escapes exactly as they appear in the bytes.
                    final String rawName = new String(data, start, range.end - start, kotlin.text.Charsets.ISO_8859_1);
                    final DictEntry dictEntry = new DictEntry();
                    dictEntry.key = key;
                    dictEntry.rawName = rawName;
                    dictEntry.valueSpan = skipValue;
                    VarHandle.storeStoreFence();
                    list.add(dictEntry);
                    continue;
                }
                throw PdfReader.structureError();
            }
        }
        throw PdfReader.structureError();
    }

    /**
     * Reads an indirect reference of the form "object generation R", such as "12 0 R", and returns
     * its two numbers.
     */
    public ObjectId readRef() {
        final byte[] data = (byte[]) this.data;
        this.skipWhitespace();
        final EndObjectToken token = this.readToken();
        if (token != null) {
            final Integer decimalBytes = PdfReader.decimalIn(data, token);
            if (decimalBytes != null) {
                final int intValue = decimalBytes;
                this.skipWhitespace();
                final EndObjectToken token2 = this.readToken();
                if (token2 != null) {
                    final Integer decimalBytes2 = PdfReader.decimalIn(data, token2);
                    if (decimalBytes2 != null) {
                        final int intValue2 = decimalBytes2;
                        // The generation number must lie between 0 and 65535 inclusive.
                        if (intValue2 >= 0 && intValue2 < 65536) {
                            this.skipWhitespace();
                            final EndObjectToken token3 = this.readToken();
                            if (token3 != null) {
                                if (new String(data, token3.start, token3.end - token3.start, kotlin.text.Charsets.ISO_8859_1).equals("R")) {
                                    return new ObjectId(intValue, intValue2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // On any mismatch the method returns null without moving the cursor back, so the tokens
        // already read stay consumed.
        return null;
    }
}
