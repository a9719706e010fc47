/*
 * Focus predicate whose kind picks the call: kinds 0 to 3 call moveFocus with value, and any other
 * kind calls requestFocusFor with it. The argument must be a FocusNode, and the boolean result is
 * returned boxed.
 */
package unnamed;

public final class IntCheckTask implements Transformer {
    public final byte kind;
    public int value;

    public IntCheckTask(final byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object event) {
        byte thisKind = kind;
        int predicateValue = value;

        boolean cond = false;
        FocusNode candidate = (FocusNode) event;

        // The four moveFocus cases are identical; only kinds outside 0 to 3 behave differently.
        switch (thisKind) {
            case 0: {
                cond = candidate.moveFocus(predicateValue);
                break;
            }
            case 1: {
                cond = candidate.moveFocus(predicateValue);
                break;
            }
            case 2: {
                cond = candidate.moveFocus(predicateValue);
                break;
            }
            case 3: {
                cond = candidate.moveFocus(predicateValue);
                break;
            }
            default: {
                cond = candidate.requestFocusFor(predicateValue);
                break;
            }
        }
        return cond;
    }
}
