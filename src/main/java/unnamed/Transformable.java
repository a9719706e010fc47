package unnamed;

/**
 * A value a ModifierTransform may replace by another of the same kind.
 */
public interface Transformable {
}
