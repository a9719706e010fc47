package unnamed;

/**
 * What a path is filled or stroked with.
 */
public abstract class Brush {
}
