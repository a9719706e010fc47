package unnamed;

/**
 * Controller that lays out the children of a LayoutHost.
 */
public interface LayoutController {
}
