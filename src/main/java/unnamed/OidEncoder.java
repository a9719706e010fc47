/*
 * Builds the DER bytes of an object identifier. The first two arcs are combined into one value,
 * every arc is written in base-128 groups by writeArc, and tag 6 and a one-byte length go in
 * front.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * DER encoding of a dotted object identifier, header included: "1.3.14.3.2.26" gives
 * 06 05 2B 0E 03 02 1A.
 */
public abstract class OidEncoder {
    public static byte[] encode(String dotted) {
        String[] parts = dotted.split("\\.");
        if (parts.length < 2) {
            throw new IllegalArgumentException("object identifier needs two arcs: " + dotted);
        }
        long first = Long.parseLong(parts[0]);
        long second = Long.parseLong(parts[1]);
        // The first arc must be 0, 1 or 2, and the second at most 39 unless the first is 2, so
        // first * 40 + second can be split again; 2.999 gives 1079, written as 88 37.
        if (first < 0 || first > 2 || second < 0 || (first < 2 && second > 39)) {
            throw new IllegalArgumentException("bad object identifier: " + dotted);
        }
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        writeArc(content, first * 40 + second);
        for (int i = 2; i < parts.length; i++) {
            long arc = Long.parseLong(parts[i]);
            if (arc < 0) {
                throw new IllegalArgumentException("bad object identifier: " + dotted);
            }
            writeArc(content, arc);
        }
        byte[] body = content.toByteArray();
        // The length is written in a single byte, so bodies over 127 bytes are refused.
        if (body.length > 127) {
            throw new IllegalArgumentException("object identifier too long: " + dotted);
        }
        byte[] encoded = new byte[body.length + 2];
        encoded[0] = 6;
        encoded[1] = (byte) body.length;
        System.arraycopy(body, 0, encoded, 2, body.length);
        return encoded;
    }

    public static void writeArc(ByteArrayOutputStream out, long arc) {
        int groups = 1;
        // Counts 7-bit groups, with at least one, so arc 0 writes a single 00. Groups are written
        // most significant first, with the top bit set on all but the last, so 840 becomes 86 48.
        for (long rest = arc >>> 7; rest != 0; rest >>>= 7) {
            groups++;
        }
        for (int i = groups - 1; i >= 0; i--) {
            int bits = (int) ((arc >>> (7 * i)) & 0x7F);
            out.write(i == 0 ? bits : bits | 0x80);
        }
    }
}
