package unnamed;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ObjectStreamResolver {
    public LinkedHashMap _xrefTable;
    public String trailer;
    public int previousXrefOffset;
    public int maxObjectNumber;
    public boolean usesXrefStream;

    public String resolveObject(ObjectId objectId, byte[] data) {
        int generation = objectId.generation;
        LinkedHashMap xrefTable = this._xrefTable;
        int objectNumber = objectId.number;
        XrefEntry xrefEntry = (XrefEntry) xrefTable.get(Integer.valueOf(objectNumber));
        String str = null;
        if (xrefEntry instanceof UncompressedEntry) {
            UncompressedEntry uncompressedEntry = (UncompressedEntry) xrefEntry;
            if (uncompressedEntry.generation == generation) {
                int entryOffset = uncompressedEntry.offset;
                PathTextAdapter pathTextAdapter = new PathTextAdapter((byte) 28, false);
                pathTextAdapter.payload = data;
                VarHandle.storeStoreFence();
                if (entryOffset >= 0 && entryOffset < data.length) {
                    DecimalToken parseNumber = pathTextAdapter.readInt(pathTextAdapter.skipWhitespace(entryOffset));
                    if (parseNumber != null && parseNumber.value == objectNumber) {
                        DecimalToken parseNumber2 = pathTextAdapter.readInt(pathTextAdapter.skipWhitespace(parseNumber.endExclusive));
                        if (parseNumber2 != null && parseNumber2.value == generation) {
                            int bodyStart = pathTextAdapter.skipWhitespace(parseNumber2.endExclusive);
                            if (pathTextAdapter.matchesTokenAt("obj", bodyStart)) {
                                // the body begins right after the "obj" keyword
                                bodyStart += 3;
                                EndObjectToken indexOfBytes = pathTextAdapter.indexOf("endobj", bodyStart);
                                if (indexOfBytes != null) {
                                    int bodyEnd = indexOfBytes.start;
                                    if (bodyStart >= 0 && bodyEnd >= bodyStart) {
                                        byte[] payload = (byte[]) pathTextAdapter.payload;
                                        int clampedStart = kotlin.ranges.RangesKt.coerceIn(bodyStart, 0, payload.length);
                                        int clampedEnd = kotlin.ranges.RangesKt.coerceIn(bodyEnd, 0, payload.length);
                                        if (clampedStart >= 0 && clampedEnd >= clampedStart) {
                                            return StringUtils.trim(new String(payload, clampedStart, clampedEnd - clampedStart, kotlin.text.Charsets.ISO_8859_1)).toString();
                                        }
                                        ErrorReporter.illegalArgument("Failed requirement.");
                                        return null;
                                    }
                                    ErrorReporter.illegalArgument("Failed requirement.");
                                    return null;
                                }
                            }
                        }
                    }
                }
            }
        } else if (xrefEntry instanceof CompressedObjectEntry) {
            // objects inside an object stream always have generation 0
            if (generation == 0) {
                CompressedObjectEntry compressedObjectEntry = (CompressedObjectEntry) xrefEntry;
                int streamNumber = compressedObjectEntry.streamNumber;
                int index = compressedObjectEntry.index;
                Object streamXrefEntry = xrefTable.get(Integer.valueOf(streamNumber));
                UncompressedEntry streamLocation;
                if (streamXrefEntry instanceof UncompressedEntry) {
                    streamLocation = (UncompressedEntry) streamXrefEntry;
                } else {
                    streamLocation = null;
                }
                kotlin.Pair streamObject;
                if (streamLocation != null) {
                    try {
                        PathTextAdapter streamReader = new PathTextAdapter((byte) 28, false);
                        streamReader.payload = data;
                        VarHandle.storeStoreFence();
                        streamObject = DelayHelper.parseObjectAt(streamReader, streamLocation.offset, new ObjectId(streamNumber, streamLocation.generation));
                    } catch (ParseException e) {
                        streamObject = null;
                    }
                } else {
                    streamObject = null;
                }
                if (streamObject != null) {
                    byte[] streamData = (byte[]) streamObject.getSecond();
                    String dictionary = (String) streamObject.getFirst();
                    PdfDictionary dictionaryReader = null;
                    try {
                        dictionaryReader = new PdfDictionary(dictionary);
                    } catch (ParseException e) {
                    }
                    ObjectStreamHeader header = null;
                    if (dictionaryReader != null) {
                        String typeKey = MiscUtils.nameKey("/Type");
                        if (typeKey != null) {
                            DictEntry typeEntry = dictionaryReader.find(typeKey);
                            if (typeEntry != null && ObjectUtils.areEqual(PdfValues.asName(dictionaryReader.valueText(typeEntry)), "ObjStm")) {
                                Integer firstValue = MiscUtils.readIntEntry("/First", dictionary);
                                if (firstValue != null) {
                                    int headerFirst = firstValue;
                                    Integer countValue = MiscUtils.readIntEntry("/N", dictionary);
                                    if (countValue != null) {
                                        int headerCount = countValue;
                                        if (headerFirst <= streamData.length) {
                                            ArrayList parsedEntries = null;
                                            parse: {
                                                int tokenCount;
                                                try {
                                                    tokenCount = Math.multiplyExact(headerCount, 2);
                                                } catch (ArithmeticException e) {
                                                    break parse;
                                                }
                                                if (headerFirst < 0) {
                                                    ErrorReporter.illegalArgument("Failed requirement.");
                                                    return null;
                                                }
                                                int headerStart = kotlin.ranges.RangesKt.coerceIn(0, 0, streamData.length);
                                                int headerEnd = kotlin.ranges.RangesKt.coerceIn(headerFirst, 0, streamData.length);
                                                if (headerStart < 0 || headerEnd < headerStart) {
                                                    ErrorReporter.illegalArgument("Failed requirement.");
                                                    return null;
                                                }
                                                String headerText = new String(streamData, headerStart, headerEnd - headerStart, kotlin.text.Charsets.ISO_8859_1);
                                                // split the header on PDF whitespace
                                                Pattern pattern = Pattern.compile("[\\u0000\\u0009\\u000A\\u000C\\u000D\\u0020]+");
                                                StringUtils.requireNonNegativeLimit(0);
                                                Matcher matcher = pattern.matcher(headerText);
                                                Iterable parts;
                                                if (!matcher.find()) {
                                                    parts = kotlin.collections.CollectionsKt.listOf(headerText.toString());
                                                } else {
                                                    ArrayList split = new ArrayList<>(10);
                                                    int partStart = 0;
                                                    do {
                                                        split.add(headerText.subSequence(partStart, matcher.start()).toString());
                                                        partStart = matcher.end();
                                                    } while (matcher.find());
                                                    split.add(headerText.subSequence(partStart, headerText.length()).toString());
                                                    parts = split;
                                                }
                                                ArrayList tokens = new ArrayList<>();
                                                for (Object part : parts) {
                                                    if (((String) part).length() > 0) {
                                                        tokens.add(part);
                                                    }
                                                }
                                                if (tokens.size() != tokenCount) {
                                                    break parse;
                                                }
                                                ArrayList entryList = new ArrayList<>();
                                                Set seenNumbers = new LinkedHashSet<>();
                                                int pair = 0;
                                                int previousOffset = 0;
                                                while (pair < headerCount) {
                                                    int tokenIndex = pair * 2;
                                                    Integer numberValue = kotlin.text.StringsKt.toIntOrNull((String) tokens.get(tokenIndex));
                                                    if (numberValue == null) {
                                                        break parse;
                                                    }
                                                    int number = numberValue;
                                                    tokenIndex++;
                                                    Integer offsetValue = kotlin.text.StringsKt.toIntOrNull((String) tokens.get(tokenIndex));
                                                    if (offsetValue == null) {
                                                        break parse;
                                                    }
                                                    int entryOffset = offsetValue;
                                                    if (number < 0 || !seenNumbers.add(numberValue)
                                                            || entryOffset < previousOffset
                                                            || entryOffset > streamData.length - headerFirst) {
                                                        break parse;
                                                    }
                                                    ObjectStreamEntry streamEntry = new ObjectStreamEntry();
                                                    streamEntry.objectNumber = number;
                                                    streamEntry.offset = entryOffset;
                                                    VarHandle.storeStoreFence();
                                                    entryList.add(streamEntry);
                                                    pair++;
                                                    previousOffset = entryOffset;
                                                }
                                                parsedEntries = entryList;
                                            }
                                            if (parsedEntries != null) {
                                                header = new ObjectStreamHeader();
                                                header.first = headerFirst;
                                                header.count = headerCount;
                                                header.entries = parsedEntries;
                                                VarHandle.storeStoreFence();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (header != null) {
                        List entries = header.entries;
                        int first = header.first;
                        int entryCount = header.count;
                        if (index >= 0 && index < entryCount) {
                            ObjectStreamEntry objectStreamEntry = (ObjectStreamEntry) entries.get(index);
                            if (objectStreamEntry.objectNumber == objectNumber) {
                                ObjectStreamEntry nextEntry = (ObjectStreamEntry) kotlin.collections.CollectionsKt.getOrNull(entries, index + 1);
                                int length = nextEntry != null ? nextEntry.offset : streamData.length - first;
                                int entryOffset = objectStreamEntry.offset;
                                Integer startValue = null;
                                try {
                                    startValue = Math.addExact(first, entryOffset);
                                } catch (ArithmeticException e) {
                                }
                                if (startValue != null) {
                                    int start = startValue;
                                    Integer endValue = null;
                                    try {
                                        endValue = Math.addExact(first, length);
                                    } catch (ArithmeticException e) {
                                    }
                                    if (endValue != null) {
                                        int end = endValue;
                                        if (start <= end && end <= streamData.length) {
                                            if (start >= 0 && end >= start) {
                                                int clampedStart = kotlin.ranges.RangesKt.coerceIn(start, 0, streamData.length);
                                                int clampedEnd = kotlin.ranges.RangesKt.coerceIn(end, 0, streamData.length);
                                                if (clampedStart < 0 || clampedEnd < clampedStart) {
                                                    ErrorReporter.illegalArgument("Failed requirement.");
                                                    return null;
                                                }
                                                str = StringUtils.trim(new String(streamData, clampedStart, clampedEnd - clampedStart, kotlin.text.Charsets.ISO_8859_1)).toString();
                                            } else {
                                                ErrorReporter.illegalArgument("Failed requirement.");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return str;
            }
        } else if (xrefEntry != null) {
            Assertions.noWhenBranchMatched();
            return null;
        }
        return null;
    }
}
