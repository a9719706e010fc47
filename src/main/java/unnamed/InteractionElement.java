/*
 * A modifier element that builds a semantics node and, on every update, gives it a new
 * SemanticsConfig holding the click action, a Disabled marker when disabled, and the role when
 * given. create runs update on the new node, so creation and later updates share one path. equals
 * compares all seven fields, the label by value and the rest by identity.
 */
package unnamed;

import kotlin.Unit;

/**
 * Makes the content clickable: while enabled its OnClick semantics action runs onClick; when not
 * enabled the node is marked Disabled. role, when given, is reported as the node's role.
 */
public final class InteractionElement extends ModifierNodeElement {
    public final InteractionSource interactionSource;
    public final Object indicationNodeFactory;
    public final boolean useLocalIndication;
    public final boolean enabled;
    public final String onClickLabel;
    public final ActionHandler role;
    public final Action onClick;

    public InteractionElement(InteractionSource interactionSource, Object indicationNodeFactory, boolean useLocalIndication,
            boolean enabled, String onClickLabel, ActionHandler role, Action onClick) {
        this.interactionSource = interactionSource;
        this.indicationNodeFactory = indicationNodeFactory;
        this.useLocalIndication = useLocalIndication;
        this.enabled = enabled;
        this.onClickLabel = onClickLabel;
        this.role = role;
        this.onClick = onClick;
    }

    @Override
    public ModifierNode create() {
        SemanticsModifiers.SemanticsNode node = new SemanticsModifiers.SemanticsNode();
        update(node);
        return node;
    }

    @Override
    public void update(ModifierNode node) {
        // The action captures these two values, so it acts on the settings of the element that
        // last updated the node.
        boolean enabled = this.enabled;
        Action onClick = this.onClick;
        SemanticsConfig config = new SemanticsConfig();
        // The action is always added, even when disabled; it then skips onClick and returns false.
        config.props.put(ActionKeys.ON_CLICK, (Action) () -> {
            if (enabled) {
                onClick.invoke();
            }
            return enabled;
        });
        if (!enabled) {
            // Disabled carries no value of its own; Unit marks that the key is present.
            config.props.put(SemanticsKeys.DISABLED, Unit.INSTANCE);
        }
        // With no role the key is left out rather than stored as null.
        if (role != null) {
            config.props.put(SemanticsKeys.ROLE, role);
        }
        ((SemanticsModifiers.SemanticsNode) node).config = config;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof InteractionElement that && that.interactionSource == interactionSource
                && that.indicationNodeFactory == indicationNodeFactory && that.useLocalIndication == useLocalIndication
                && that.enabled == enabled && java.util.Objects.equals(that.onClickLabel, onClickLabel) && that.role == role
                && that.onClick == onClick;
    }

    @Override
    public int hashCode() {
        // Hashes only the source, enabled, role and onClick, a subset of the fields equals
        // compares, so equal elements still hash alike.
        int result = System.identityHashCode(interactionSource);
        result = result * 31 + Boolean.hashCode(enabled);
        result = result * 31 + System.identityHashCode(role);
        return result * 31 + System.identityHashCode(onClick);
    }
}
