/*
 * A grab-bag of static helpers. It covers one-decimal rounding, grapheme break lookup and packing
 * of key modifiers. It also parses a PDF stream object, inflating Flate data and undoing PNG row
 * predictors. The rest are a suspending wait for the first pointer-down change, a lookup of a
 * node's hosted view, and composables that show content only after the first frame's changes are
 * applied. The stream parser runs its private helpers in order: inflate first, then unpredictPng.
 * Every parse failure becomes the same STRUCTURE_UNREADABLE error.
 */
package unnamed;

import kotlin.Unit;

/**
 * Number formatting for value classes.
 */
public class DelayHelper {
    protected DelayHelper() {
    }

    /**
     * value with one decimal, rounded half up.
     */
    public static String formatRounded(float value) {
        // NaN and the infinities return their own text, because rounding would turn NaN into 0.0.
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return String.valueOf(value);
        }
        // Rounding goes toward positive infinity at .5. For example, 2.25 gives 22.5, which rounds
        // to 23 and returns "2.3", while -2.25 gives -22.5, which rounds to -22 and returns
        // "-2.2".
        return String.valueOf(Math.round(value * 10.0) / 10.0f);
    }

    private static final BreakFinder BREAK_FINDER = new BreakFinder();

    /** Finds the user-perceived characters of a text. */
    public static BreakFinder breakFinder() {
        return BREAK_FINDER;
    }

    /** The end of the user-perceived character at index, or -1 when there is none. */
    public static int followingBreak(String text, int index) {
        return BREAK_FINDER.followingBreak(text, index);
    }

    /** The pressed modifiers as flags: alt 1, ctrl 2, meta 4, shift 8. */
    public static int getModifierFlags(android.view.KeyEvent event) {
        // Ctrl with Shift gives 2 | 8 = 10.
        return (event.isAltPressed() ? 1 : 0) | (event.isCtrlPressed() ? 2 : 0) | (event.isMetaPressed() ? 4 : 0)
                | (event.isShiftPressed() ? 8 : 0);
    }

    /**
     * Reads the stream object "N G obj << dict >> stream ... endstream" at offset: its dictionary
     * text and its decoded data. A given expected reference must match the object's number and
     * generation.
     */
    public static kotlin.Pair parseObjectAt(PathTextAdapter scanner, int offset, ObjectId expected) {
        byte[] data = (byte[]) scanner.payload;
        // The offset must fall inside the buffer before any token is read.
        if (offset < 0 || offset >= data.length) {
            throw MiscUtils.pdfError(ErrorCode2.STRUCTURE_UNREADABLE);
        }
        DecimalToken number = scanner.readInt(scanner.skipWhitespace(offset));
        DecimalToken generation = number == null ? null : scanner.readInt(scanner.skipWhitespace(number.endExclusive));
        // A missing number or generation, or a mismatch with expected, fails before the keyword is
        // checked.
        if (generation == null || (expected != null && (number.value != expected.number || generation.value != expected.generation))) {
            throw MiscUtils.pdfError(ErrorCode2.STRUCTURE_UNREADABLE);
        }
        int position = scanner.skipWhitespace(generation.endExclusive);
        if (!scanner.matchesTokenAt("obj", position)) {
            throw MiscUtils.pdfError(ErrorCode2.STRUCTURE_UNREADABLE);
        }
        // Parsing skips the three characters of "obj". The dictionary result pairs its text with
        // the position just past it.
        KeyedValue dictionary = scanner.readDictionary(position + 3);
        if (dictionary == null) {
            throw MiscUtils.pdfError(ErrorCode2.STRUCTURE_UNREADABLE);
        }
        String text = (String) dictionary.key;
        position = scanner.skipWhitespace((Integer) dictionary.value);
        if (!scanner.matchesTokenAt("stream", position)) {
            throw MiscUtils.pdfError(ErrorCode2.STRUCTURE_UNREADABLE);
        }
        // This skips the six characters of "stream".
        position += 6;
        // The keyword is followed by CRLF or LF before the data.
        if (position < data.length && data[position] == 13) {
            position++;
        }
        // CR then LF are each optional, so CRLF, LF or a bare CR before the data are all accepted.
        if (position < data.length && data[position] == 10) {
            position++;
        }
        Integer length = MiscUtils.readIntEntry("/Length", text);
        // The check compares against the remaining bytes rather than adding position and length,
        // which avoids int overflow. With 100 bytes and position 90, a length of 10 passes and 11
        // fails.
        if (length == null || length < 0 || length > data.length - position) {
            throw MiscUtils.pdfError(ErrorCode2.STRUCTURE_UNREADABLE);
        }
        byte[] raw = java.util.Arrays.copyOfRange(data, position, position + length);
        if (!scanner.matchesTokenAt("endstream", scanner.skipWhitespace(position + length))) {
            throw MiscUtils.pdfError(ErrorCode2.STRUCTURE_UNREADABLE);
        }
        PdfDictionary dict = new PdfDictionary(text);
        DictEntry filter = dict.find("Filter");
        // Without a Filter entry, the bytes are returned exactly as stored.
        if (filter == null) {
            return new kotlin.Pair(text, raw);
        }
        // FlateDecode is the only filter accepted; any other name fails.
        String filterName = PdfValues.asName(dict.valueText(filter));
        if (!"FlateDecode".equals(filterName)) {
            throw MiscUtils.pdfError(ErrorCode2.STRUCTURE_UNREADABLE);
        }
        byte[] decoded = inflate(raw);
        DictEntry parms = dict.find("DecodeParms");
        if (parms != null) {
            String parmsText = dict.valueText(parms);
            Integer predictor = MiscUtils.readIntEntry("/Predictor", parmsText);
            // A predictor of 10 or more means PNG row filters, and Columns defaults to 1. A
            // missing predictor, or a predictor of 1, leaves the data as is; every other value
            // fails.
            if (predictor != null && predictor >= 10) {
                Integer columns = MiscUtils.readIntEntry("/Columns", parmsText);
                decoded = unpredictPng(decoded, columns == null ? 1 : columns);
            } else if (predictor != null && predictor != 1) {
                throw MiscUtils.pdfError(ErrorCode2.STRUCTURE_UNREADABLE);
            }
        }
        return new kotlin.Pair(text, decoded);
    }

    private static byte[] inflate(byte[] raw) {
        java.util.zip.Inflater inflater = new java.util.zip.Inflater();
        inflater.setInput(raw);
        // The initial capacity is only a size hint; the stream grows as needed.
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(raw.length * 4 + 64);
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                // A stream that ends early, or one that asks for a preset dictionary, stops the
                // loop. What was inflated so far is returned without an error.
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, count);
                // The same 64 MiB bound as the input limit.
                if (out.size() > 67108864) {
                    throw MiscUtils.pdfError(ErrorCode2.STRUCTURE_UNREADABLE);
                }
            }
        } catch (java.util.zip.DataFormatException e) {
            throw MiscUtils.pdfError(ErrorCode2.STRUCTURE_UNREADABLE);
        } finally {
            // end releases the inflater's native memory on every path, including the error paths.
            inflater.end();
        }
        return out.toByteArray();
    }

    // PNG row filters (None, Sub, Up, Average, Paeth), one filter byte per row of columns bytes.
    private static byte[] unpredictPng(byte[] data, int columns) {
        int rowSize = columns + 1;
        // columns is tested first, so a bad value fails before the modulo. For example, columns -1
        // would otherwise divide by a rowSize of 0. Data that is not a whole number of rows also
        // fails; with 4 columns, 15 bytes make 3 rows of output, 12 bytes in all.
        if (columns < 1 || data.length % rowSize != 0) {
            throw MiscUtils.pdfError(ErrorCode2.STRUCTURE_UNREADABLE);
        }
        int rows = data.length / rowSize;
        byte[] out = new byte[rows * columns];
        for (int r = 0; r < rows; r++) {
            int filter = data[r * rowSize] & 0xff;
            for (int c = 0; c < columns; c++) {
                int x = data[r * rowSize + 1 + c] & 0xff;
                // a is the decoded byte to the left, b the one above and d the one above-left.
                // Missing neighbours count as 0, and the left neighbour is always the previous
                // single byte.
                int a = c > 0 ? out[r * columns + c - 1] & 0xff : 0;
                int b = r > 0 ? out[(r - 1) * columns + c] & 0xff : 0;
                int d = r > 0 && c > 0 ? out[(r - 1) * columns + c - 1] & 0xff : 0;
                int value;
                switch (filter) {
                    case 0: value = x; break;
                    case 1: value = x + a; break;
                    case 2: value = x + b; break;
                    // The average is floored, so a = 3 and b = 4 add 3.
                    case 3: value = x + (a + b) / 2; break;
                    case 4: {
                        // Ties prefer a, then b, then d. For example, a = 10, b = 20 and d = 15
                        // give p = 15, pa = 5, pb = 5 and pc = 0, so d is chosen.
                        int p = a + b - d;
                        int pa = Math.abs(p - a);
                        int pb = Math.abs(p - b);
                        int pc = Math.abs(p - d);
                        value = x + (pa <= pb && pa <= pc ? a : pb <= pc ? b : d);
                        break;
                    }
                    default: throw MiscUtils.pdfError(ErrorCode2.STRUCTURE_UNREADABLE);
                }
                // The byte cast keeps the sum modulo 256.
                out[r * columns + c] = (byte) value;
            }
        }
        return out;
    }

    /**
     * Waits for a pointer event in which every pointer went down and returns its first change
     * (a suspending call; RestartableSuspend re-enters it with scope null once the event came).
     */
    public static Object awaitFirstItem(PointerInputHandlerEntry scope, Continuation continuation) {
        RestartableSuspend frame;
        // A frame whose top label bit is set is being resumed. Clearing the bit restores its real
        // label; any other continuation gets a fresh frame.
        if (continuation instanceof RestartableSuspend && (((RestartableSuspend) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (RestartableSuspend) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new RestartableSuspend(continuation);
        }
        Object event;
        // Label 0 is the first entry. The scope is saved and the label is advanced before
        // awaiting, so a resumption skips straight to reading the result.
        if (frame.label == 0) {
            frame.owner = scope;
            frame.label = 1;
            RestartableSuspend resumed = frame;
            // The wrapper forwards the eventual event to the frame, which re-enters this method.
            event = DragUtils.INSTANCE.awaitDown(scope, new kotlin.coroutines.Continuation<Object>() {
                @Override
                public kotlin.coroutines.CoroutineContext getContext() {
                    return kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
                }

                @Override
                public void resumeWith(Object result) {
                    resumed.resumeWith(result);
                }
            });
            // If the event arrived at once, the call falls through without suspending.
            if (event == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        } else {
            // A failed await is rethrown here; otherwise the stored result is the event.
            UtilityFunctions.throwCause(frame.result);
            event = frame.result;
        }
        // Only the first change is returned, even when several pointers went down.
        return ((PointerEvent) event).changes.get(0);
    }

    /** The Android view hosted by node's layout node. */
    public static android.view.View requireView(ModifierNode node) {
        LayoutNode layoutNode = node.layoutNode;
        // Both a missing layout node and a missing holder end in the same exception.
        InteropViewHolder holder = layoutNode != null ? layoutNode.interopViewHolder : null;
        if (holder == null) {
            throw new IllegalStateException("Could not fetch the interop view of " + node);
        }
        return holder;
    }

    /**
     * Content that is composed from the pass after it first entered the composition: until the first
     * changes are applied, the placeholder holds its place.
     */
    public static void delayedContent(ChainableModifier modifier, BinaryAction content, Scope composer, int changed) {
        Scope scope = composer.startRestartGroup(-2011457360);
        int dirty = SurfaceComposables.dirty(modifier, content, scope, changed);
        if (scope.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            Object remembered = scope.rememberedValue();
            // The flag is created once per call site and kept across recompositions, starting as
            // false.
            if (remembered == ComposerConstants.EMPTY) {
                remembered = StateFactories.mutableStateOf(Boolean.FALSE);
                scope.updateRememberedValue(remembered);
            }
            MutableState shown = (MutableState) remembered;
            if (Boolean.TRUE.equals(shown.getValue())) {
                SurfaceComposables.contentBox(modifier, ((ColorUtils) scope.consume(ContentColorLocals.LOCAL)).packed, content, scope);
            } else {
                // The first pass draws the placeholder and records a side effect that runs once
                // changes are applied. Setting the flag then triggers a recomposition in which the
                // content is drawn with the current content colour.
                delayedPlaceholder(modifier, content, scope, 0);
                scope.recordSideEffect(() -> {
                    shown.setValue(Boolean.TRUE);
                    return Unit.INSTANCE;
                });
            }
        } else {
            scope.skipToGroupEnd();
        }
        // The restart is registered whether the group ran or was skipped.
        SurfaceComposables.restart(scope, (byte) 3, modifier, content, changed);
    }

    /** An empty box with modifier in the place of content, which is not composed. */
    public static void delayedPlaceholder(ChainableModifier modifier, BinaryAction content, Scope composer, int changed) {
        Scope scope = composer.startRestartGroup(1640920318);
        int dirty = SurfaceComposables.dirty(modifier, content, scope, changed);
        if (scope.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            // A top-start box with the same modifier keeps the place and size the content will
            // get.
            UiDefaults.emit(scope, modifier, BoxPolicies.measurePolicy(CardReaderUtils.TOP_START, false), null);
        } else {
            scope.skipToGroupEnd();
        }
        SurfaceComposables.restart(scope, (byte) 4, modifier, content, changed);
    }
}
