/*
 * Edit command that ends text composition by setting both ends of the buffer's composition range
 * to -1; all instances are equal.
 */
package unnamed;

public final class FinishComposingTextCommand implements EditOperation {
    @Override
    public final void applyTo(EditingBuffer buffer) {
        buffer.compositionStart = -1;
        buffer.compositionEnd = -1;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof FinishComposingTextCommand;
    }

    @Override
    public final int hashCode() {
        // The hash is taken from the class object, so every instance hashes the same, matching
        // equals.
        return ReflectionHolder.createKClass(FinishComposingTextCommand.class).hashCode();
    }

    @Override
    public final String toString() {
        return "FinishComposingTextCommand()";
    }
}
