/*
 * Parses a dictionary string once at construction and keeps the original text, its entries and the
 * offset of its closing delimiter. Edits are then made by splicing that text: find scans the
 * entries in order, and valueText and withEntry cut the text at each entry's recorded value span.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * A dictionary's text parsed into entries. The text must be one "<< ... >>" value in Latin-1, so
 * that byte offsets and character offsets agree.
 */
public final class PdfDictionary {
    public final String text;
    public final ArrayList entries;
    public final int closingOffset;

    public PdfDictionary(String text) {
        // A char above 0xFF cannot be encoded as one Latin-1 byte, so it is rejected before
        // parsing to keep byte offsets equal to string indices.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > '\u00ff') {
                throw PdfReader.structureError();
            }
        }
        ComplexColor reader = new ComplexColor();
        reader.data = text.getBytes(StandardCharsets.ISO_8859_1);
        ObjectDictionary dictionary = reader.readDict(0);
        reader.expectEnd();
        this.text = text;
        this.entries = dictionary.entries;
        this.closingOffset = dictionary.closingOffset;
    }

    /** The entry whose key (without slash) is key, or null. */
    public DictEntry find(String key) {
        for (Object entry : entries) {
            // The first entry with a matching key wins, so later duplicates are never returned.
            if (((DictEntry) entry).key.equals(key)) {
                return (DictEntry) entry;
            }
        }
        return null;
    }

    public String valueText(DictEntry entry) {
        return text.substring(entry.valueSpan.start, entry.valueSpan.end).trim();
    }

    /** The dictionary's text with key set to value: replaced in place, or added before ">>". */
    public String withEntry(String key, String value) {
        DictEntry entry = find(key);
        if (entry != null) {
            // Only the value span is replaced, so the key and the surrounding text stay exactly as
            // they were.
            return text.substring(0, entry.valueSpan.start) + value + text.substring(entry.valueSpan.end);
        }
        String before = text.substring(0, closingOffset);
        // A space is added only when the text before ">>" does not already end in whitespace; e.g.
        // "<</A 1>>" with key B and value 2 becomes "<</A 1 /B 2 >>".
        String separator = before.isEmpty() || PdfSyntax.isWhitespace((byte) before.charAt(before.length() - 1)) ? "" : " ";
        return before + separator + "/" + key + " " + value + " " + text.substring(closingOffset);
    }
}
