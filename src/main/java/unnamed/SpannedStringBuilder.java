/*
 * Appendable that accumulates text together with span ranges taken from NfcTag values; build
 * produces a new NfcTag from the text and the finished spans. Plain CharSequences and single chars
 * are appended without spans.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SpannedStringBuilder implements Appendable {
    public final StringBuilder text = new StringBuilder(16);
    public final ArrayList spans;

    public SpannedStringBuilder(NfcTag initial) {
        new ArrayList<>();
        this.spans = new ArrayList<>();
        new ArrayList<>();
        // The initial tag is appended like any later one, so it must be non-null.
        this.appendSpannedText(initial);
    }

    public final void appendSpannedText(NfcTag nfcTag) {
        StringBuilder textBuilder = this.text;
        // Spans are shifted by the length already built, e.g. with "abc" present a span at 0..2 of
        // the appended tag is recorded as 3..5.
        int start = textBuilder.length();
        textBuilder.append(nfcTag.text);
        List nfcTagSpans = nfcTag.spans;
        if (nfcTagSpans != null) {
            int size = nfcTagSpans.size();
            for (int i = 0; i < size; i++) {
                SpanEntry one = (SpanEntry) nfcTagSpans.get(i);
                this.spans.add(new MutableRange(one.item, one.start + start, one.end + start, one.tag));
            }
        }
    }

    @Override
    public final Appendable append(CharSequence value, int startIndex, int endIndex) {
        // For a tag, only the spans SpanCopier.collect returns for the appended slice are
        // recorded, shifted by the current length.
        if (value instanceof NfcTag) {
            NfcTag nfcTag = (NfcTag) value;
            int start = this.text.length();
            this.text.append(nfcTag.text, startIndex, endIndex);
            List nfcTagSpans = SpanCopier.collect(nfcTag, startIndex, endIndex, null);
            if (nfcTagSpans != null) {
                int size = nfcTagSpans.size();
                for (int i = 0; i < size; i++) {
                    SpanEntry one = (SpanEntry) nfcTagSpans.get(i);
                    this.spans.add(new MutableRange(one.item, one.start + start, one.end + start, one.tag));
                }
            }
            return this;
        }
        this.text.append(value, startIndex, endIndex);
        return this;
    }

    public final NfcTag build() {
        StringBuilder textBuilder = this.text;
        String content = textBuilder.toString();
        ArrayList spans = this.spans;
        // Presized to the span count, since each recorded span yields exactly one entry.
        ArrayList entries = new ArrayList<>(spans.size());
        int size = spans.size();
        for (int i = 0; i < size; i++) {
            MutableRange one = (MutableRange) spans.get(i);
            int end = textBuilder.length();
            int itemEnd = one.end;
            // An end of Integer.MIN_VALUE marks an open span, which build closes at the current
            // text length, e.g. text length 8 gives end 8.
            if (itemEnd != Integer.MIN_VALUE) {
                end = itemEnd;
            }
            if (end == Integer.MIN_VALUE) {
                ErrorReporter.illegalState("Item.end should be set first");
            }
            entries.add(new SpanEntry(one.item, one.start, end, one.tag));
        }
        return new NfcTag(content, entries);
    }

    @Override
    public final Appendable append(CharSequence value) {
        // Tags go through appendSpannedText so their spans are kept; any other CharSequence
        // contributes text only.
        if (value instanceof NfcTag) {
            this.appendSpannedText((NfcTag) value);
            return this;
        }
        this.text.append(value);
        return this;
    }

    @Override
    public final Appendable append(char value) {
        this.text.append(value);
        return this;
    }
}
