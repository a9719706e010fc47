/*
 * Converts a baseline profile between file layouts. readProfile parses a version-010 body into
 * DexProfile objects with class lists and per-method flags. readMetadata takes those objects and
 * fills in class lists and type counts from the metadata body, and writeProfile serializes them
 * again. Method flags are a bit set of HOT, STARTUP and POST_STARTUP held in a TreeMap, so methods
 * come out in ascending index order, which the delta encoding relies on.
 */
package unnamed;

import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Reads the baseline profile the build put in the APK (format 010, with its 001 or 002 metadata)
 * and writes it in the format the device's runtime reads. Numbers are little-endian; the body is
 * zlib-compressed after its sizes. Format errors are IllegalStateException.
 */
public final class ProfileTranscoder {
    /**
     * Each magic and version marker is four bytes: three ASCII characters and a NUL, compared with
     * Arrays.equals against what the caller read.
     */
    public static final byte[] MAGIC_PROF = {'p', 'r', 'o', '\0'};
    public static final byte[] MAGIC_PROFM = {'p', 'r', 'm', '\0'};
    public static final byte[] V015_S = {'0', '1', '5', '\0'};
    public static final byte[] V010_P = {'0', '1', '0', '\0'};
    public static final byte[] V009_O_MR1 = {'0', '0', '9', '\0'};
    public static final byte[] V005_O = {'0', '0', '5', '\0'};
    public static final byte[] V001_N = {'0', '0', '1', '\0'};
    public static final byte[] METADATA_V001_N = {'0', '0', '1', '\0'};
    public static final byte[] METADATA_V002 = {'0', '0', '2', '\0'};
    /** The profile format of this device's runtime. */
    public static final byte[] DESIRED_VERSION = desiredVersion(Build.VERSION.SDK_INT);

    /**
     * Flag bits OR-ed together in the methods map; a hot startup method, for example, has value 3.
     */
    private static final int HOT = 1;
    private static final int STARTUP = 2;
    private static final int POST_STARTUP = 4;

    private ProfileTranscoder() {
    }

    private static byte[] desiredVersion(int sdk) {
        // By SDK: 31 and up gives 015, 28 to 30 gives 010, 27 gives 009, 26 gives 005 and anything
        // lower gives 001. writeProfile encodes only 010, so it returns false for a
        // DESIRED_VERSION outside 28 to 30.
        if (sdk >= 31) {
            return V015_S;
        } else if (sdk >= 28) {
            return V010_P;
        } else if (sdk == 27) {
            return V009_O_MR1;
        } else if (sdk == 26) {
            return V005_O;
        }
        return V001_N;
    }

    /** The dex profiles of a version-010 profile, read after its magic and version. */
    public static DexProfile[] readProfile(InputStream stream, byte[] version, String apkName) throws IOException {
        // Any other version fails before a single byte of the stream is read.
        if (!Arrays.equals(version, V010_P)) {
            throw new IllegalStateException("Unsupported version");
        }
        // Header: dex count in 1 byte, then the uncompressed and compressed body sizes in 4 bytes
        // each.
        int dexCount = readUInt8(stream);
        long uncompressedSize = readUInt32(stream);
        long compressedSize = readUInt32(stream);
        // The sizes are cast to int; a size of 2^31 or more becomes negative and fails the
        // allocation in readCompressed.
        byte[] body = readCompressed(stream, (int) compressedSize, (int) uncompressedSize);
        // The compressed body must end the stream; read returns -1 at the end, which passes.
        if (stream.read() > 0) {
            throw new IllegalStateException("Content found after the end of file");
        }
        InputStream in = new ByteArrayInputStream(body);
        DexProfile[] profiles = new DexProfile[dexCount];
        // The first pass reads every dex header, because the body stores all headers before any
        // dex's data.
        for (int i = 0; i < dexCount; i++) {
            int keySize = readUInt16(in);
            int classCount = readUInt16(in);
            DexProfile profile = new DexProfile();
            profile.apkName = apkName;
            // The byte length of this dex's hot-method block; readHotMethods uses it to find where
            // the block ends.
            profile.hotMethodRegionSize = (int) readUInt32(in);
            profile.dexChecksum = readUInt32(in);
            profile.numMethodIds = readUInt32(in);
            profile.dexName = new String(IoUtils.readBytes(in, keySize), StandardCharsets.UTF_8);
            // Only sized here; the second pass reads the class indices and replaces this array.
            profile.classes = new int[classCount];
            profile.methods = new TreeMap<>();
            profiles[i] = profile;
        }
        // Second pass, in header order: hot methods, then class deltas, then the method bitmap for
        // each dex.
        for (DexProfile profile : profiles) {
            readHotMethods(in, profile);
            profile.classes = readClasses(in, profile.classes.length);
            readMethodBitmap(in, profile);
        }
        return profiles;
    }

    /**
     * Adds what the metadata (format 001 or 002, read after its magic and version) tells of the
     * profiles: the classes of each dex file and, from 002, its type count.
     */
    public static DexProfile[] readMetadata(InputStream stream, byte[] metadataVersion, byte[] desiredVersion, DexProfile[] profiles) throws IOException {
        // Throws unless the version is 001 or 002.
        boolean v002 = Arrays.equals(metadataVersion, METADATA_V002);
        if (!v002 && !Arrays.equals(metadataVersion, METADATA_V001_N)) {
            throw new IllegalStateException("Unsupported meta version");
        }
        if (!v002 && Arrays.equals(desiredVersion, V015_S)) {
            throw new IllegalStateException("Requires new Baseline Profile Metadata. Please rebuild the APK with Android Gradle Plugin 7.2 Canary 7 or higher");
        }
        // 002 stores the dex count in 2 bytes, 001 in 1.
        int dexCount = v002 ? readUInt16(stream) : readUInt8(stream);
        long uncompressedSize = readUInt32(stream);
        long compressedSize = readUInt32(stream);
        byte[] body = readCompressed(stream, (int) compressedSize, (int) uncompressedSize);
        if (stream.read() > 0) {
            throw new IllegalStateException("Content found after the end of file");
        }
        InputStream in = new ByteArrayInputStream(body);
        // An empty metadata body returns an empty array, not the profiles passed in, and skips the
        // dex-count check.
        if (in.available() == 0) {
            return new DexProfile[0];
        }
        if (dexCount != profiles.length) {
            throw new IllegalStateException("Mismatched number of dex files found in metadata");
        }
        if (v002) {
            // 002 entries are matched by name, so their order may differ from the profiles'; if
            // several profiles share a name, the last one matches.
            for (int i = 0; i < dexCount; i++) {
                String key = new String(IoUtils.readBytes(in, readUInt16(in)), StandardCharsets.UTF_8);
                long typeIdCount = readUInt32(in);
                int classCount = readUInt16(in);
                DexProfile profile = null;
                for (DexProfile candidate : profiles) {
                    if (candidate.dexName.equals(key)) {
                        profile = candidate;
                    }
                }
                if (profile == null) {
                    throw new IllegalStateException("Missing profile key: " + key);
                }
                // typeIdCount is always set, but the classes replace the profile's only when the
                // target format is 001; otherwise they are read just to move past them.
                profile.typeIdCount = (int) typeIdCount;
                int[] classes = readClasses(in, classCount);
                if (Arrays.equals(desiredVersion, V001_N)) {
                    profile.classes = classes;
                }
            }
        } else {
            // 001 stores all names first, then all class lists, and must list the dex files in the
            // same order as the profiles.
            String[] names = new String[dexCount];
            int[] classCounts = new int[dexCount];
            for (int i = 0; i < dexCount; i++) {
                int keySize = readUInt16(in);
                classCounts[i] = readUInt16(in);
                names[i] = new String(IoUtils.readBytes(in, keySize), StandardCharsets.UTF_8);
            }
            for (int i = 0; i < dexCount; i++) {
                if (!profiles[i].dexName.equals(names[i])) {
                    throw new IllegalStateException("Order of dexfiles in metadata did not match baseline");
                }
                // In 001 the metadata classes always replace those read from the profile.
                profiles[i].classes = readClasses(in, classCounts[i]);
            }
        }
        return profiles;
    }

    /**
     * Writes the profiles' body in the given format after the magic and version the caller wrote;
     * false for a format this writer has no encoder for.
     */
    public static boolean writeProfile(OutputStream out, byte[] version, DexProfile[] profiles) throws IOException {
        if (!Arrays.equals(version, V010_P)) {
            return false;
        }
        // The body is built in memory because its sizes, and then its compressed bytes, are
        // written ahead of it.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (DexProfile profile : profiles) {
            byte[] key = dexKey(profile).getBytes(StandardCharsets.UTF_8);
            // Counts hot methods to size their block at 4 bytes each: a 2-byte delta and a 2-byte
            // cache count written as 0. Three hot methods give 12.
            int hotCount = 0;
            for (int flags : profile.methods.values()) {
                if ((flags & HOT) != 0) {
                    hotCount++;
                }
            }
            writeUInt16(body, key.length);
            writeUInt16(body, profile.classes.length);
            writeUInt32(body, hotCount * 4L);
            writeUInt32(body, profile.dexChecksum);
            writeUInt32(body, profile.numMethodIds);
            body.write(key);
        }
        // Per-dex data in header order: hot methods, class deltas, then the bitmap, the same
        // layout readProfile parses.
        for (DexProfile profile : profiles) {
            int lastMethod = 0;
            for (Map.Entry<Integer, Integer> entry : profile.methods.entrySet()) {
                if ((entry.getValue() & HOT) != 0) {
                    // TreeMap keys come in ascending order, so the deltas are never negative; hot
                    // methods 5, 9 and 20 are written as 5, 4, 11.
                    writeUInt16(body, entry.getKey() - lastMethod);
                    // No inline caches are written; readHotMethods skipped them, so there is
                    // nothing to write.
                    writeUInt16(body, 0);
                    lastMethod = entry.getKey();
                }
            }
            int lastClass = 0;
            for (int classIndex : profile.classes) {
                // Class indices are written as deltas too; readClasses produces them in
                // non-decreasing order.
                writeUInt16(body, classIndex - lastClass);
                lastClass = classIndex;
            }
            // numMethodIds*2 bits, rounded up to whole bytes; 10 methods give 20 bits, so 3 bytes.
            byte[] bitmap = new byte[bitmapSize(profile.numMethodIds)];
            for (Map.Entry<Integer, Integer> entry : profile.methods.entrySet()) {
                int method = entry.getKey();
                if ((entry.getValue() & STARTUP) != 0) {
                    setBit(bitmap, method);
                }
                if ((entry.getValue() & POST_STARTUP) != 0) {
                    // Post-startup bits sit numMethodIds places after the startup bits; method 3
                    // of 10 uses bits 3 and 13.
                    setBit(bitmap, (int) (method + profile.numMethodIds));
                }
            }
            body.write(bitmap);
        }
        byte[] uncompressed = body.toByteArray();
        byte[] compressed = compress(uncompressed);
        // Same header layout that readProfile reads: a 1-byte dex count, then the uncompressed and
        // compressed sizes.
        writeUInt8(out, profiles.length);
        writeUInt32(out, uncompressed.length);
        writeUInt32(out, compressed.length);
        out.write(compressed);
        return true;
    }

    // The profile key of a dex file: the APK name for the first dex, else "apk:dex".
    private static String dexKey(DexProfile profile) {
        String apkName = profile.apkName;
        String dexName = profile.dexName;
        // With no APK name, a '!'-separated name is switched to ':' form; 'base.apk!classes2.dex'
        // becomes 'base.apk:classes2.dex'.
        if (apkName.isEmpty()) {
            return dexName.replace("!", ":");
        }
        if (dexName.equals("classes.dex")) {
            return apkName;
        }
        // A name that already has a separator is taken as complete and only normalized to ':'.
        if (dexName.contains("!") || dexName.contains(":")) {
            return dexName.replace("!", ":");
        }
        // A dex name that is itself an APK is used unchanged.
        if (dexName.endsWith(".apk")) {
            return dexName;
        }
        // Example: APK 'base.apk' with dex 'classes2.dex' gives 'base.apk:classes2.dex'.
        return apkName + ":" + dexName;
    }

    // Hot methods: each a 16-bit delta from the previous method index and its inline caches,
    // which are skipped.
    private static void readHotMethods(InputStream in, DexProfile profile) throws IOException {
        // The block is bounded by size, not by count. The loop stops once hotMethodRegionSize
        // bytes are consumed, using available, which for the in-memory body stream is the exact
        // number of bytes left.
        int end = in.available() - profile.hotMethodRegionSize;
        int lastMethod = 0;
        while (in.available() > end) {
            // Deltas 5, 4, 11 give methods 5, 9 and 20.
            int method = lastMethod + readUInt16(in);
            // A plain put: hot methods are read before the bitmap, so HOT is the first flag a
            // method gets.
            profile.methods.put(method, HOT);
            for (int caches = readUInt16(in); caches > 0; caches--) {
                // Each cache is a 2-byte value and a 1-byte map size. Each map entry is a 1-byte
                // value followed by a 1-byte count of 2-byte class indices.
                readUInt16(in);
                int mapSize = readUInt8(in);
                // 6 marks missing types and 7 a megamorphic call site; neither lists classes.
                if (mapSize == 6 || mapSize == 7) {
                    continue;
                }
                for (; mapSize > 0; mapSize--) {
                    readUInt8(in);
                    for (int classes = readUInt8(in); classes > 0; classes--) {
                        readUInt16(in);
                    }
                }
            }
            lastMethod = method;
        }
        // Reading past the region, for example a cache that runs over its end, leaves fewer bytes
        // than expected and fails here.
        if (in.available() != end) {
            throw new IllegalStateException("Read too much data during profile line parse");
        }
    }

    /**
     * Indices are stored as deltas from the previous index, starting at 0; 3, 2, 10 give 3, 5 and
     * 15.
     */
    private static int[] readClasses(InputStream in, int count) throws IOException {
        int[] classes = new int[count];
        int lastClass = 0;
        for (int i = 0; i < count; i++) {
            lastClass += readUInt16(in);
            classes[i] = lastClass;
        }
        return classes;
    }

    // Two bits per method: startup in the first half of the bitmap, post-startup in the second.
    private static void readMethodBitmap(InputStream in, DexProfile profile) throws IOException {
        byte[] bitmap = IoUtils.readBytes(in, bitmapSize(profile.numMethodIds));
        // The bitmap only adds STARTUP and POST_STARTUP to existing flags, so HOT from
        // readHotMethods is kept; a method with no bits set is not added to the map.
        for (int method = 0; method < profile.numMethodIds; method++) {
            int flags = 0;
            if (isSet(bitmap, method)) {
                flags |= STARTUP;
            }
            if (isSet(bitmap, (int) (method + profile.numMethodIds))) {
                flags |= POST_STARTUP;
            }
            if (flags != 0) {
                Integer current = profile.methods.get(method);
                profile.methods.put(method, (current == null ? 0 : current) | flags);
            }
        }
    }

    private static int bitmapSize(long numMethodIds) {
        // Two bits per method, rounded up to whole bytes; 5 methods need 10 bits, so 2 bytes.
        return (int) ((numMethodIds * 2 + 7) / 8);
    }

    private static boolean isSet(byte[] bitmap, int index) {
        // Bits go low-first within a byte: index 10 is bit 2 of byte 1.
        return (bitmap[index / 8] & (1 << (index % 8))) != 0;
    }

    private static void setBit(byte[] bitmap, int index) {
        // Same layout as isSet; the OR keeps bits already set in that byte.
        bitmap[index / 8] |= (byte) (1 << (index % 8));
    }

    private static byte[] readCompressed(InputStream in, int compressedSize, int uncompressedSize) throws IOException {
        Inflater inflater = new Inflater();
        try {
            byte[] result = new byte[uncompressedSize];
            byte[] input = new byte[2048];
            int read = 0;
            int inflated = 0;
            // Reads at most compressedSize bytes in 2048-byte chunks and stops once the inflater
            // reports the end of the stream, so bytes after the compressed body stay in the stream
            // for the caller's trailing-data check.
            while (!inflater.finished() && !inflater.needsDictionary() && read < compressedSize) {
                int count = in.read(input, 0, Math.min(input.length, compressedSize - read));
                if (count < 0) {
                    throw new IllegalStateException("Invalid zip data. Stream ended after " + read + " bytes. Expected " + compressedSize + " bytes");
                }
                inflater.setInput(input, 0, count);
                try {
                    inflated += inflater.inflate(result, inflated, uncompressedSize - inflated);
                } catch (DataFormatException e) {
                    // Corrupt data is rethrown as IllegalStateException, like the class's other
                    // format errors.
                    throw new IllegalStateException(e.getMessage());
                }
                read += count;
            }
            // An inflater that finishes before compressedSize bytes are read also fails here.
            if (read != compressedSize) {
                throw new IllegalStateException("Didn't read enough bytes during decompression. expected=" + compressedSize + " actual=" + read);
            }
            if (!inflater.finished()) {
                throw new IllegalStateException("Inflater did not finish");
            }
            return result;
        } finally {
            // Frees the inflater's native memory on every path, including the format errors thrown
            // above.
            inflater.end();
        }
    }

    private static byte[] compress(byte[] data) {
        // BEST_SPEED favours time over size; the Inflater on the read side handles any compression
        // level.
        Deflater deflater = new Deflater(Deflater.BEST_SPEED);
        try {
            deflater.setInput(data);
            deflater.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            while (!deflater.finished()) {
                // Loops until finished, because each deflate call fills at most the 2048-byte
                // buffer.
                out.write(buffer, 0, deflater.deflate(buffer));
            }
            return out.toByteArray();
        } finally {
            deflater.end();
        }
    }

    private static int readUInt8(InputStream in) throws IOException {
        return IoUtils.readBytes(in, 1)[0] & 0xFF;
    }

    private static int readUInt16(InputStream in) throws IOException {
        byte[] bytes = IoUtils.readBytes(in, 2);
        // Little-endian: bytes 0x34 and 0x12 give 0x1234.
        return (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8;
    }

    private static long readUInt32(InputStream in) throws IOException {
        byte[] bytes = IoUtils.readBytes(in, 4);
        // Built in a long so that values of 2^31 and up stay positive.
        return (bytes[0] & 0xFFL) | (bytes[1] & 0xFFL) << 8 | (bytes[2] & 0xFFL) << 16 | (bytes[3] & 0xFFL) << 24;
    }

    private static void writeUInt8(OutputStream out, int value) throws IOException {
        out.write(value & 0xFF);
    }

    private static void writeUInt16(OutputStream out, int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >>> 8) & 0xFF);
    }

    private static void writeUInt32(OutputStream out, long value) throws IOException {
        // Low 16 bits first, so the whole value is little-endian; 0x12345678 is written as 78 56
        // 34 12.
        writeUInt16(out, (int) (value & 0xFFFF));
        writeUInt16(out, (int) ((value >>> 16) & 0xFFFF));
    }
}
