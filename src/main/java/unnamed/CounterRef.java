/*
 * Raises or lowers a depth counter on target, chosen by kind. Kind 0 casts target to Scope and
 * changes nestingDepth; any other kind casts it to NestedScope and changes depth. A missing or
 * wrongly typed target throws.
 */
package unnamed;

public final class CounterRef {
    public final byte kind;
    public Object target;

    public CounterRef(byte kind) {
        this.kind = kind;
    }

    public final void decrement() {
        switch (this.kind) {
            default: {
                NestedScope nested = (NestedScope)this.target;
                nested.depth--;
                break;
            }
            case 0: {
                Scope scope = (Scope)this.target;
                scope.nestingDepth--;
                break;
            }
        }
    }

    public final void increment() {
        switch (this.kind) {
            default: {
                NestedScope nested = (NestedScope)this.target;
                nested.depth++;
                break;
            }
            case 0: {
                Scope scope = (Scope)this.target;
                scope.nestingDepth++;
                break;
            }
        }
    }
}
