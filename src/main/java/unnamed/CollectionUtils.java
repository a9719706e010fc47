package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static List toList(Iterable items) {
        ArrayList list = new ArrayList();
        for (Object item : items) {
            list.add(item);
        }
        switch (list.size()) {
            case 0:
                return Collections.emptyList();
            case 1:
                return Collections.singletonList(list.get(0));
            default:
                return list;
        }
    }

    public static Object getOrNull(int index, List list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static Object lastElement(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    // All but the last element.
    public static List dropLast(List list) {
        return new ArrayList(list.subList(0, Math.max(0, list.size() - 1)));
    }

    // The elements as text between separators; the mask records the caller's defaulted arguments.
    public static String joinToString(Iterable items, String separator, CharSequence prefix, CharSequence postfix, Object unused, int mask) {
        StringBuilder text = new StringBuilder();
        if (prefix != null) {
            text.append(prefix);
        }
        boolean first = true;
        for (Object item : items) {
            if (!first) {
                text.append(separator);
            }
            first = false;
            text.append(item);
        }
        if (postfix != null) {
            text.append(postfix);
        }
        return text.toString();
    }

    public static Object first(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    public static Object last(List list) {
        return lastElement(list);
    }
}
