/*
 * Static helpers for lists: conversion, element access that returns null or throws, copies that
 * drop or add elements, stable sorting, and joining into text. Each helper that returns a list
 * builds a new one rather than a view of its input, and byte unboxing expects Byte elements.
 */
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
        // Zero and one items give immutable lists; only two or more give the mutable ArrayList, so
        // callers must not add to the result.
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
        // Indexes that are negative or too large, such as -1 or the size itself, give null instead
        // of throwing.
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
        // An empty list gives max(0, -1) = 0 and so an empty copy, not an exception; [a, b, c]
        // gives [a, b].
        return new ArrayList(list.subList(0, Math.max(0, list.size() - 1)));
    }

    // The elements as text between separators; the mask records the caller's defaulted arguments.
    public static String joinToString(Iterable items, String separator, CharSequence prefix, CharSequence postfix, Object unused, int mask) {
        StringBuilder text = new StringBuilder();
        // A null prefix or postfix is skipped. For example, [1, 2] with separator ", " and the
        // prefix and postfix "[" and "]" gives [1, 2] written out between the brackets.
        if (prefix != null) {
            text.append(prefix);
        }
        boolean first = true;
        for (Object item : items) {
            // The separator goes only between items, never before the first or after the last.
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


    public static Object firstOrNull(List list) {
        return list.isEmpty() ? null : list.get(0);
    }

    public static Object lastOrNull(List list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    // All but the first count elements.
    public static List drop(int count, List list) {
        // Counts past the end are clamped, so drop(5, [a, b]) gives an empty list; only a negative
        // count throws.
        if (count < 0) {
            throw new IllegalArgumentException("Requested element count " + count + " is less than zero.");
        }
        return new ArrayList(list.subList(Math.min(count, list.size()), list.size()));
    }

    public static ArrayList plus(java.util.Collection items, Iterable others) {
        ArrayList result = new ArrayList(items);
        for (Object other : others) {
            result.add(other);
        }
        return result;
    }

    public static ArrayList plus(java.util.Collection items, Object element) {
        // Sized for the one extra element, so the final add never has to grow the backing array.
        ArrayList result = new ArrayList(items.size() + 1);
        result.addAll(items);
        result.add(element);
        return result;
    }

    public static byte[] toByteArray(java.util.Collection bytes) {
        byte[] result = new byte[bytes.size()];
        int index = 0;
        for (Object value : bytes) {
            // Each element must be a Byte: a null throws NullPointerException when unboxed, and
            // any other type throws ClassCastException.
            result[index++] = (Byte) value;
        }
        return result;
    }

    // A sorted copy; equal elements keep their order.
    public static List sortedWith(Iterable items, java.util.Comparator comparator) {
        // Copied again because toList can return an immutable list, which cannot be sorted.
        // ArrayList.sort is stable, which keeps equal elements in their order.
        ArrayList result = new ArrayList(toList(items));
        result.sort(comparator);
        return result;
    }

    /** A new list with the items of first followed by those of second. */
    public static List concat(List first, List second) {
        ArrayList list = new ArrayList(first.size() + second.size());
        list.addAll(first);
        list.addAll(second);
        return list;
    }

    /** Appends the items to buffer one per line, each as transform gives it; mask marks defaults. */
    public static StringBuilder joinTo(Iterable items, StringBuilder buffer, Transformer transform, int mask) {
        int count = 0;
        for (Object item : items) {
            // Items are separated by a newline, so [a, b] gives a and b on two lines. A null
            // transform appends each item's String.valueOf, and the same buffer is returned.
            if (count++ > 0) {
                buffer.append('\n');
            }
            buffer.append(transform != null ? String.valueOf(transform.apply(item)) : String.valueOf(item));
        }
        return buffer;
    }
}
