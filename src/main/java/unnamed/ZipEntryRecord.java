/*
 * Immutable record of one entry for writing the central directory. The crc field holds the
 * checksum's bits in an int, and size and offset are ints.
 */
package unnamed;

/**
 * One stored ZIP entry as the central directory needs it: name bytes, whether the name is plain
 * ASCII, CRC-32, size and the offset of its local header.
 */
public final class ZipEntryRecord {
    public final byte[] name;
    public final boolean asciiName;
    public final int crc;
    public final int size;
    public final int offset;

    public ZipEntryRecord(byte[] name, boolean asciiName, int crc, int size, int offset) {
        this.name = name;
        this.asciiName = asciiName;
        this.crc = crc;
        this.size = size;
        this.offset = offset;
    }
}
