/*
 * Process-wide atomic holder whose value starts as QualifiedProfile.INITIAL.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class StateHolder {

    public static final AtomicReference state = new AtomicReference<>(QualifiedProfile.INITIAL);
}
