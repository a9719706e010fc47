/*
 * Mutable holder of a start offset, an end offset and a reversed flag.
 */
package unnamed;

public final class OffsetRange {
	public long startOffset;
	public long endOffset;
	public boolean reversed;

	public OffsetRange() {}
}
