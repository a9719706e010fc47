package unnamed;

/**
 * A modifier node that contributes semantics properties.
 */
public interface SemanticsModifier {
    void applySemantics(ThemeSetter semantics);
}
