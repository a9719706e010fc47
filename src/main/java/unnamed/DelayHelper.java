package unnamed;

/**
 * Number formatting for value classes.
 */
public final class DelayHelper {
    private DelayHelper() {
    }

    /**
     * value with one decimal, rounded half up.
     */
    public static String formatRounded(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return String.valueOf(value);
        }
        return String.valueOf(Math.round(value * 10.0) / 10.0f);
    }

    /** The pressed modifiers as flags: alt 1, ctrl 2, meta 4, shift 8. */
    public static int getModifierFlags(android.view.KeyEvent event) {
        return (event.isAltPressed() ? 1 : 0) | (event.isCtrlPressed() ? 2 : 0) | (event.isMetaPressed() ? 4 : 0)
                | (event.isShiftPressed() ? 8 : 0);
    }
    /**
     * Reads the stream object "n g obj << ... >> stream ... endstream" at offset: its dictionary
     * text and its data, decoded (FlateDecode with PNG predictors, or no filter). When expected is
     * given, the object's number and generation must match it.
     */
    public static kotlin.Pair parseObjectAt(PathTextAdapter reader, int offset, ObjectId expected) {
        byte[] data = (byte[]) reader.payload;
        DecimalToken number = reader.readInt(reader.skipWhitespace(offset));
        if (number == null) {
            throw PdfReader.structureError();
        }
        DecimalToken generation = reader.readInt(reader.skipWhitespace(number.endExclusive));
        if (generation == null) {
            throw PdfReader.structureError();
        }
        int pos = reader.skipWhitespace(generation.endExclusive);
        if (!reader.matchesTokenAt("obj", pos)
                || (expected != null && (expected.number != number.value || expected.generation != generation.value))) {
            throw PdfReader.structureError();
        }
        pos = reader.skipWhitespace(pos + 3);
        if (!reader.matchesAt("<<", pos)) {
            throw PdfReader.structureError();
        }
        KeyedValue dictionary = reader.readDictionary(pos);
        if (dictionary == null) {
            throw PdfReader.structureError();
        }
        String text = (String) dictionary.key;
        pos = reader.skipWhitespace((Integer) dictionary.value);
        if (!reader.matchesAt("stream", pos)) {
            throw PdfReader.structureError();
        }
        pos += 6;
        if (reader.matchesAt("\r\n", pos)) {
            pos += 2;
        } else if (reader.matchesAt("\n", pos) || reader.matchesAt("\r", pos)) {
            pos++;
        }
        PdfDictionary dict = new PdfDictionary(text);
        DictEntry lengthEntry = dict.find("Length");
        Integer length = lengthEntry != null ? kotlin.text.StringsKt.toIntOrNull(dict.valueText(lengthEntry)) : null;
        int end;
        if (length != null && length >= 0 && length <= data.length - pos
                && reader.matchesAt("endstream", reader.skipWhitespace(pos + length))) {
            end = pos + length;
        } else {
            // An indirect or wrong /Length: the data runs to the end-of-line before "endstream".
            EndObjectToken endstream = reader.indexOf("endstream", pos);
            if (endstream == null) {
                throw PdfReader.structureError();
            }
            end = endstream.start;
            if (end > pos && data[end - 1] == 10) {
                end--;
            }
            if (end > pos && data[end - 1] == 13) {
                end--;
            }
        }
        byte[] raw = java.util.Arrays.copyOfRange(data, pos, end);
        return new kotlin.Pair(text, decodeStream(dict, raw));
    }

    private static byte[] decodeStream(PdfDictionary dict, byte[] raw) {
        DictEntry filterEntry = dict.find("Filter");
        if (filterEntry == null) {
            return raw;
        }
        String filter = dict.valueText(filterEntry).replace("[", "").replace("]", "").trim();
        if (!filter.equals("/FlateDecode")) {
            throw PdfReader.structureError();
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        java.util.zip.Inflater inflater = new java.util.zip.Inflater();
        try {
            inflater.setInput(raw);
            byte[] buffer = new byte[8192];
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, count);
            }
        } catch (java.util.zip.DataFormatException e) {
            throw PdfReader.structureError();
        } finally {
            inflater.end();
        }
        byte[] decoded = out.toByteArray();
        DictEntry parmsEntry = dict.find("DecodeParms");
        if (parmsEntry == null) {
            return decoded;
        }
        String parmsText = dict.valueText(parmsEntry).replace("[", "").replace("]", "").trim();
        if (!parmsText.startsWith("<<")) {
            return decoded;
        }
        PdfDictionary parms = new PdfDictionary(parmsText);
        int predictor = intEntry(parms, "Predictor", 1);
        if (predictor < 10) {
            if (predictor != 1) {
                throw PdfReader.structureError();
            }
            return decoded;
        }
        int bytesPerPixel = Math.max(1, intEntry(parms, "Colors", 1) * intEntry(parms, "BitsPerComponent", 8) / 8);
        int rowLength = (intEntry(parms, "Columns", 1) * intEntry(parms, "Colors", 1) * intEntry(parms, "BitsPerComponent", 8) + 7) / 8;
        if (rowLength <= 0 || decoded.length % (rowLength + 1) != 0) {
            throw PdfReader.structureError();
        }
        // PNG rows: a filter-type byte, then the row; each filter adds to the left, upper or both.
        int rows = decoded.length / (rowLength + 1);
        byte[] result = new byte[rows * rowLength];
        for (int r = 0; r < rows; r++) {
            int type = decoded[r * (rowLength + 1)] & 255;
            for (int c = 0; c < rowLength; c++) {
                int value = decoded[r * (rowLength + 1) + 1 + c] & 255;
                int left = c >= bytesPerPixel ? result[r * rowLength + c - bytesPerPixel] & 255 : 0;
                int up = r > 0 ? result[(r - 1) * rowLength + c] & 255 : 0;
                int upLeft = r > 0 && c >= bytesPerPixel ? result[(r - 1) * rowLength + c - bytesPerPixel] & 255 : 0;
                switch (type) {
                    case 0 -> { }
                    case 1 -> value += left;
                    case 2 -> value += up;
                    case 3 -> value += (left + up) / 2;
                    case 4 -> {
                        int p = left + up - upLeft;
                        int pa = Math.abs(p - left);
                        int pb = Math.abs(p - up);
                        int pc = Math.abs(p - upLeft);
                        value += pa <= pb && pa <= pc ? left : pb <= pc ? up : upLeft;
                    }
                    default -> throw PdfReader.structureError();
                }
                result[r * rowLength + c] = (byte) value;
            }
        }
        return result;
    }

    private static int intEntry(PdfDictionary dict, String key, int fallback) {
        DictEntry entry = dict.find(key);
        Integer value = entry != null ? kotlin.text.StringsKt.toIntOrNull(dict.valueText(entry)) : null;
        return value != null ? value : fallback;
    }
}
