/*
 * A plain holder for one raw HashMap, which stays null until assigned.
 */
package unnamed;

import java.util.HashMap;

public final class MapHolder {

    public HashMap entries;
}
