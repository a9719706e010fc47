/*
 * Plain mutable holder with no behaviour. Its fields stay null or zero until set, and methods
 * keeps its keys in ascending order.
 */
package unnamed;

import java.util.TreeMap;

/**
 * The profile of one dex file of the APK: its key and checksum, its type and method counts, the
 * classes loaded at startup and the flags of each profiled method.
 */
public final class DexProfile {
    public String apkName;
    public String dexName;
    public long dexChecksum;
    public int typeIdCount;
    public int hotMethodRegionSize;
    public long numMethodIds;
    public int[] classes;
    public TreeMap<Integer, Integer> methods;
}
