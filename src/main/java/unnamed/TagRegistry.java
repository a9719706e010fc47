/*
 * Two static savers built with DefaultSettings.create. Each pairs a save lambda that produces a
 * two-element list with a restore lambda that rebuilds the value from that list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Savers of text values: an annotated text is saved as its string and its spans, a text range as
 * its start and end.
 */
public final class TagRegistry {
    public static final DelegatingFunction tagSaver = DefaultSettings.create((scope, value) -> {
        NfcTag text = (NfcTag) value;
        ArrayList saved = new ArrayList(2);
        saved.add(text.text);
        // Null spans are saved as an empty list, so restore always receives a list in slot 1.
        saved.add(text.spans == null ? new ArrayList() : new ArrayList(text.spans));
        return saved;
    }, saved -> new NfcTag((String) ((List) saved).get(0), (List) ((List) saved).get(1)));

    public static final DelegatingFunction offsetSaver = DefaultSettings.create((scope, value) -> {
        long range = ((OffsetConstants) value).packedValue;
        ArrayList saved = new ArrayList(2);
        saved.add(OffsetConstants.startOf(range));
        saved.add(OffsetConstants.endOf(range));
        return saved;
    }, saved -> OffsetConstants.of(OffsetPacker.pack((Integer) ((List) saved).get(0), (Integer) ((List) saved).get(1))));

    private TagRegistry() {
    }
}
