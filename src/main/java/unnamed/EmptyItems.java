/*
 * A shared immutable empty list of strings.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class EmptyItems {
    public static final List<String> INSTANCE = Collections.emptyList();

    private EmptyItems() {
    }
}
