package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects the encoded certificates found while building validation paths: the main paths and
 * the alternate ones, each at most once.
 */
public final class PathCollector {
    public ArrayList paths = new ArrayList();
    public ArrayList altPaths = new ArrayList();

    public static boolean contains(List list, byte[] item) {
        for (Object element : list) {
            if (Arrays.equals((byte[]) element, item)) {
                return true;
            }
        }
        return false;
    }
}
