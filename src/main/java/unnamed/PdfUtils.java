package unnamed;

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
        StringBuilder entry = new StringBuilder(key).append(" [");
        for (int i = 0; i < references.size(); i++) {
            if (i > 0) {
                entry.append(' ');
            }
            entry.append(references.get(i));
        }
        parts.add(entry.append(']').toString());
    }
}
