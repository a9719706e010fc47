/*
 * Writes image semantics into the configuration passed to apply and returns Unit.
 */
package unnamed;

import java.util.Collections;

import kotlin.Unit;

/**
 * Semantics of an image: kind 1 gives it description as its content description and the Image
 * role.
 */
public final class DescriptionSemantics implements ValueCallback {
    public final byte kind;
    public String description;

    public DescriptionSemantics(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object config) {
        SemanticsConfig semantics = (SemanticsConfig) config;
        // The description goes in as a one-element list, so a null description becomes a list
        // holding null.
        semantics.set(SemanticKeys.contentDescription, Collections.singletonList(this.description));
        semantics.set(SemanticKeys.role, "Image");
        return Unit.INSTANCE;
    }
}
