package unnamed;

/**
 * The easing curve of a timed animation.
 */
public interface TimeOrigin {
}
