/*
 * Indexes a list of spans by their start position and records each span's running offset, so
 * resizing one span can shift the starts of the entries after it. The constructor builds the map
 * once. A lazily computed cursor holds a callback that points back to this table.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;

public final class SpanOffsetTable {
	public final ArrayList spans;
	public final int startIndex;
	public final MutableIntObjectMap offsetMap;
	public final ArrayList tracked;
	public final LazyHolder offsetCursor;
	public int size;

	public SpanOffsetTable(ArrayList spans, int startIndex) {
		this.spans = spans;
		this.startIndex = startIndex;
		// A negative start index is reported through ErrorReporter before any setup.
		if (startIndex < 0) {
			ErrorReporter.illegalArgument("Invalid start index");
		}

		this.tracked = new ArrayList();

		MutableIntObjectMap offsetMap = new MutableIntObjectMap();

		int size = spans.size();

		int offset = 0;
		// Each entry gets the sum of the lengths before it, so lengths 3, 5 and 2 give offsets 0,
		// 3 and 8.
		for (int index = 0; index < size; index++) {
			SpanItem content = (SpanItem) this.spans.get(index);
			int start = content.start;
			int length = content.length;
			offsetMap.set(start, new GroupEntry(index, offset, length));
			offset += length;
		}

		this.offsetMap = offsetMap;

		IndexedCallback callback = new IndexedCallback((byte) 1);
		callback.owner = this;
		VarHandle.storeStoreFence();
		this.offsetCursor = new LazyHolder(callback);
	}

	public boolean resizeSpan(int index, int newSize) {
		// The lookup goes by map key, which is a span start; an unknown key returns false and
		// changes nothing.
		GroupEntry content = (GroupEntry) offsetMap.get(index);
		if (content == null) {
			return false;
		}

		int startBefore = content.start;
		int delta = newSize - content.size;
		content.size = newSize;
		if (delta != 0) {
			IntObjectMap group = offsetMap;

			Object[] values = group.values;
			long[] metadata = group.controlBytes;
			int capacity = metadata.length - 2;
			if (capacity >= 0) {
				int iterIndex = 0;
				while (true) {
					long iterMetadata = metadata[iterIndex];
					// A control byte below 128 marks a full slot, and groups with no full slot are
					// skipped.
					if ((~(iterMetadata << 7) & iterMetadata & 0x8080808080808080L) != 0x8080808080808080L) {
						// This gives 8 slots for every group except the last, where it gives 7,
						// and after the last group the scan ends.
						final int numEntries = 8 - (~(iterIndex - capacity) >>> 31);
						for (int elem = 0; elem < numEntries; elem++) {
							if ((iterMetadata & 0xFFL) < 128) {
								int index0 = (iterIndex << 3) + elem;
								GroupEntry indexData = (GroupEntry) values[index0];
								// With delta 2 for an entry at start 3, an entry at 8 moves to 10
								// and one at 0 stays put; a shift that would go below zero is
								// skipped.
								if (indexData.start >= startBefore && indexData != content) {
									int newStart = indexData.start + delta;
									if (newStart >= 0) {
										indexData.start = newStart;
									}
								}
							}
							iterMetadata >>= 8;
						}
						if (numEntries != 8) {
							return true;
						}
					}
					if (iterIndex == capacity) {
						return true;
					}
					iterIndex++;
				}
			}
		}
		return true;
	}
}
