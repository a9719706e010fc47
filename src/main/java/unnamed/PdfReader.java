/*
 * A cursor scanner over a byte array of PDF syntax. Every reader starts at cursor and leaves
 * cursor just past what it consumed, so calls chain, and each caller skips whitespace where it
 * needs to. skipValue walks any value, recursing into arrays and, through parseDictionary, into
 * dictionaries, with one level counter capped at 64. parseDictionary records each key and the byte
 * span of its value rather than parsing the value. Failures throw the error from structureError,
 * except in the helpers documented to return null.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Reads PDF tokens from input starting at cursor: names, dictionaries, references and numbers.
 * Malformed input throws the STRUCTURE_UNREADABLE error.
 */
public final class PdfReader {
    public byte[] input;
    public int cursor;

    /**
     * Builds a fresh error on each call; the fence keeps the errorCode store ordered before any
     * later store that hands the object on.
     */
    public static ParseException structureError() {
        ParseException error = new ParseException("STRUCTURE_UNREADABLE");
        error.errorCode = ErrorCode2.STRUCTURE_UNREADABLE;
        VarHandle.storeStoreFence();
        return error;
    }

    /**
     * Whitespace is tested separately through PdfSyntax; together the two end a regular token in
     * readToken and readName.
     */
    public static boolean isDelimiter(byte value) {
        return value == '(' || value == ')' || value == '<' || value == '>' || value == '[' || value == ']'
                || value == '{' || value == '}' || value == '/' || value == '%';
    }

    /** Skips whitespace and comments ('%' to the end of the line). */
    public void skipWhitespace() {
        while (cursor < input.length) {
            if (PdfSyntax.isWhitespace(input[cursor])) {
                cursor++;
            } else if (input[cursor] == '%') {
                // Stops on LF (10) or CR (13) without consuming it, so the outer loop deals with
                // the line end next.
                while (cursor < input.length && input[cursor] != 10 && input[cursor] != 13) {
                    cursor++;
                }
            } else {
                break;
            }
        }
    }

    public boolean startsWith(String prefix) {
        // ISO-8859-1 gives one byte per char, which is why consume can advance by prefix.length();
        // the length check keeps the comparison inside input.
        byte[] bytes = prefix.getBytes(StandardCharsets.ISO_8859_1);
        if (bytes.length > input.length - cursor) {
            return false;
        }
        for (int i = 0; i < bytes.length; i++) {
            if (input[cursor + i] != bytes[i]) {
                return false;
            }
        }
        return true;
    }

    public boolean consume(String prefix) {
        if (!startsWith(prefix)) {
            return false;
        }
        cursor += prefix.length();
        return true;
    }

    /** Only whitespace and comments may follow. */
    public void expectEnd() {
        skipWhitespace();
        // Anything left after the trailing whitespace, even a single byte, is malformed.
        if (cursor != input.length) {
            throw structureError();
        }
    }

    /** The run of regular characters at cursor, or null when there is none. */
    public EndObjectToken readToken() {
        int start = cursor;
        while (cursor < input.length && !PdfSyntax.isWhitespace(input[cursor]) && !isDelimiter(input[cursor])) {
            cursor++;
        }
        // Example: at "obj<<" this returns the range of "obj" and leaves cursor on the first '<'.
        return cursor == start ? null : new EndObjectToken(start, cursor);
    }

    /** Digits at cursor as a range, or null when cursor is not on a digit. */
    public EndObjectToken readNumberSpan() {
        int start = cursor;
        while (cursor < input.length && input[cursor] >= '0' && input[cursor] <= '9') {
            cursor++;
        }
        return cursor == start ? null : new EndObjectToken(start, cursor);
    }

    /** A non-negative decimal int in the range, or null when it is not one or overflows. */
    public static Integer decimalIn(byte[] data, EndObjectToken range) {
        int value = 0;
        for (int i = range.start; i < range.end; i++) {
            // Bytes are signed, so a byte at or above 0x80 gives a negative digit and is refused
            // along with every other non-digit.
            int digit = data[i] - '0';
            if (digit < 0 || digit > 9) {
                return null;
            }
            try {
                // Example "123" runs 1, 12, 123; "2147483648" overflows int and yields null
                // instead of wrapping.
                value = Math.addExact(Math.multiplyExact(value, 10), digit);
            } catch (ArithmeticException e) {
                return null;
            }
        }
        // An empty range has no digits and yields null rather than 0.
        return range.end > range.start ? value : null;
    }

    /** The name in the range (its leading slash skipped) with #xx escapes decoded, or null when an escape is bad. */
    public static String decodeHexEscapes(byte[] data, EndObjectToken range) {
        StringBuilder name = new StringBuilder();
        // Starts at range.start + 1 to skip the slash; "/A#20B" decodes to "A B".
        for (int i = range.start + 1; i < range.end; i++) {
            int c = data[i] & 255;
            if (c == '#') {
                // A '#' needs two more bytes inside the range, so "/A#4" yields null.
                if (i + 2 >= range.end) {
                    return null;
                }
                int high = Character.digit(data[i + 1], 16);
                int low = Character.digit(data[i + 2], 16);
                if (high < 0 || low < 0) {
                    return null;
                }
                c = high * 16 + low;
                i += 2;
            }
            name.append((char) c);
        }
        return name.toString();
    }

    /** Reads "/Name" and returns the name without its slash, with #xx escapes decoded. */
    public String readName() {
        int start = cursor;
        // start is taken before the slash, so the length check and the decoding below can index
        // past it.
        if (!consume("/")) {
            throw structureError();
        }
        while (cursor < input.length && !PdfSyntax.isWhitespace(input[cursor]) && !isDelimiter(input[cursor])) {
            cursor++;
        }
        // A bare "/" with nothing after it is refused here.
        if (cursor <= start + 1) {
            throw structureError();
        }
        StringBuilder name = new StringBuilder();
        for (int i = start + 1; i < cursor; i++) {
            int c = input[i] & 255;
            if (c == '#') {
                // Decodes the same way as decodeHexEscapes, but a short or non-hex escape throws
                // instead of returning null.
                if (i + 2 >= cursor) {
                    throw structureError();
                }
                int high = Character.digit(input[i + 1], 16);
                int low = Character.digit(input[i + 2], 16);
                if (high < 0 || low < 0) {
                    throw structureError();
                }
                c = high * 16 + low;
                i += 2;
            }
            name.append((char) c);
        }
        return name.toString();
    }

    /** Skips one value and returns its byte range; nesting beyond 64 levels is refused. */
    public EndObjectToken skipValue(int level) {
        // level counts nesting: each array adds one, and parseDictionary skips its entries' values
        // at level + 1.
        if (level > 64) {
            throw structureError();
        }
        int start = cursor;
        // Tests "<<" before "<" so that a dictionary is not read as a hex string.
        if (startsWith("<<")) {
            parseDictionary(level);
        } else if (consume("[")) {
            while (true) {
                skipWhitespace();
                if (consume("]")) {
                    break;
                }
                // An array with no closing ']' fails here rather than reading past the end.
                if (cursor >= input.length) {
                    throw structureError();
                }
                skipValue(level + 1);
            }
        } else if (consume("(")) {
            int depth = 1;
            while (depth > 0) {
                if (cursor >= input.length) {
                    throw structureError();
                }
                byte b = input[cursor++];
                // A backslash makes the next byte inert, so in "(a\)b)" the escaped ')' does not
                // end the string; a backslash as the last byte only ends the input, and the loop
                // then throws.
                if (b == '\\') {
                    if (cursor < input.length) {
                        cursor++;
                    }
                } else if (b == '(') {
                    // Unescaped parentheses nest, and more than 1024 open at once are refused.
                    if (++depth > 1024) {
                        throw structureError();
                    }
                } else if (b == ')') {
                    depth--;
                }
            }
        } else if (consume("<")) {
            byte b;
            // Reads up to the first '>' without checking that the bytes in between are hex digits.
            do {
                if (cursor >= input.length) {
                    throw structureError();
                }
                b = input[cursor++];
            } while (b != '>');
        } else if (startsWith("/")) {
            readName();
        } else {
            // A byte that cannot start a value here, such as a stray ')' or '>', yields null and
            // is malformed.
            EndObjectToken token = readToken();
            if (token == null) {
                throw structureError();
            }
            // "n g R" is one value; otherwise only the first token is taken.
            if (decimalIn(input, token) != null) {
                // Example: "12 0 R" spans all three tokens, while for "12 0 obj" or "12 /X" cursor
                // goes back to just after "12".
                int afterNumber = cursor;
                skipWhitespace();
                EndObjectToken second = readToken();
                if (second != null && decimalIn(input, second) != null) {
                    skipWhitespace();
                    EndObjectToken third = readToken();
                    if (third == null || !text(third).equals("R")) {
                        cursor = afterNumber;
                    }
                } else {
                    cursor = afterNumber;
                }
            }
        }
        // The span starts where cursor stood on entry and ends right after the value, without
        // trailing whitespace.
        return new EndObjectToken(start, cursor);
    }

    /**
     * Reads "<< ... >>" into entries in source order; closingOffset is the offset of the closing
     * ">>". A repeated key is refused.
     */
    public ObjectDictionary parseDictionary(int level) {
        if (level > 64) {
            throw structureError();
        }
        // Leading whitespace is skipped here, so callers need not stand exactly on "<<".
        skipWhitespace();
        if (!consume("<<")) {
            throw structureError();
        }
        ArrayList entries = new ArrayList();
        Set keys = new LinkedHashSet();
        while (true) {
            skipWhitespace();
            if (startsWith(">>")) {
                ObjectDictionary dictionary = new ObjectDictionary();
                dictionary.entries = entries;
                // closingOffset is taken before cursor moves past ">>", so it points at the first
                // '>'.
                dictionary.closingOffset = cursor;
                cursor += 2;
                // This fence and the one after each entry keep the field stores ordered before the
                // object is stored anywhere else.
                VarHandle.storeStoreFence();
                return dictionary;
            }
            int nameStart = cursor;
            // Input that ends before ">>" fails inside readName, since no '/' can be consumed.
            String key = readName();
            // Keys are compared after decoding, so "/A" and "/#41" count as the same key and the
            // second is refused.
            if (!keys.add(key)) {
                throw structureError();
            }
            // rawName keeps the key as written, with its slash and any escapes.
            String rawName = text(new EndObjectToken(nameStart, cursor));
            skipWhitespace();
            DictEntry entry = new DictEntry();
            entry.key = key;
            entry.rawName = rawName;
            entry.valueSpan = skipValue(level + 1);
            VarHandle.storeStoreFence();
            entries.add(entry);
        }
    }

    /** Reads "n g R" with g in 0..65535, or returns null. */
    public ObjectId parseReference() {
        skipWhitespace();
        EndObjectToken first = readToken();
        // On failure this returns null but leaves cursor after the tokens already read; it does
        // not rewind.
        Integer number = first != null ? decimalIn(input, first) : null;
        if (number == null) {
            return null;
        }
        skipWhitespace();
        EndObjectToken second = readToken();
        Integer generation = second != null ? decimalIn(input, second) : null;
        // Example: "5 0 R" gives object 5, generation 0; "5 70000 R" yields null.
        if (generation == null || generation >= 65536) {
            return null;
        }
        skipWhitespace();
        EndObjectToken third = readToken();
        if (third == null || !text(third).equals("R")) {
            return null;
        }
        return new ObjectId(number, generation);
    }

    public String text(EndObjectToken range) {
        // Each byte becomes one char of the same value, so offsets in the string match offsets in
        // input.
        return new String(input, range.start, range.end - range.start, StandardCharsets.ISO_8859_1);
    }
}
