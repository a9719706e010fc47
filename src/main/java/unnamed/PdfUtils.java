/*
 * Small helpers for building PDF text. encodeAll turns DER blobs into stream object bodies, and
 * writeObjects appends such bodies as numbered objects, recording where each one starts in the
 * given map and returning their references with the next free number.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class PdfUtils {
    private PdfUtils() {
    }

    public static String describeId(long id) {
        return "PointerId(value=" + id + ")";
    }

    public static boolean sameId(long first, long second) {
        return first == second;
    }

    // One element of a joined list: through transform when given, else as text.
    public static void appendRuler(StringBuilder builder, Object element, Transformer transform) {
        if (transform != null) {
            builder.append((CharSequence) transform.apply(element));
        } else if (element == null || element instanceof CharSequence) {
            // A null element goes through the CharSequence overload, which appends the four
            // characters "null".
            builder.append((CharSequence) element);
        } else if (element instanceof Character) {
            builder.append(((Character) element).charValue());
        } else {
            builder.append(element.toString());
        }
    }

    // Adds "key [ref ref ...]" to a dictionary's parts when there are references to list.
    public static void addArrayEntry(List parts, String key, List references) {
        if (references.isEmpty()) {
            return;
        }
        // Example: key "/Kids" with "3 0 R" and "4 0 R" gives "/Kids [3 0 R 4 0 R]"; an empty list
        // adds no entry at all.
        StringBuilder entry = new StringBuilder(key).append(" [");
        for (int i = 0; i < references.size(); i++) {
            if (i > 0) {
                entry.append(' ');
            }
            entry.append(references.get(i));
        }
        parts.add(entry.append(']').toString());
    }

    /** Each DER value as the body of a PDF stream object holding its bytes. */
    public static List encodeAll(List values) {
        ArrayList bodies = new ArrayList(values.size());
        for (Object value : values) {
            byte[] der = (byte[]) value;
            // ISO-8859-1 maps each byte to a single char, so /Length equals the number of chars
            // written between the stream keywords.
            bodies.add("<< /Length " + der.length + " >>\nstream\n"
                    + new String(der, java.nio.charset.StandardCharsets.ISO_8859_1) + "\nendstream");
        }
        return bodies;
    }

    /**
     * Writes each body as a new object numbered from firstNumber up, recording where each starts
     * in offsets; the result lists their references and the next free number.
     */
    public static PdfWriteResult writeObjects(List bodies, ByteWriter writer, LinkedHashMap offsets, int firstNumber) {
        ArrayList references = new ArrayList(bodies.size());
        int number = firstNumber;
        for (Object body : bodies) {
            ObjectId id = new ObjectId(number, 0);
            // The offset is the buffer size before writing, that is, where this object's header
            // starts.
            offsets.put(id, writer.buffer.size());
            writer.writeString(id.header() + body + "\nendobj\n");
            references.add(id.reference());
            // Example: firstNumber 10 with two bodies uses numbers 10 and 11, generation 0, and
            // reports 12; incrementExact throws rather than wrap past Integer.MAX_VALUE.
            number = Math.incrementExact(number);
        }
        return new PdfWriteResult(references, number);
    }
}
