/*
 * A ListHolder whose mutable set of hint strings starts null until assigned.
 */
package unnamed;

import java.util.Set;

/** A content type given as a set of autofill hints. */
public final class PatternSet implements ListHolder {
    public Set<String> values;
}
