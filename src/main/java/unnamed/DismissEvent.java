package unnamed;

/**
 * A back press that asks a dialog window to close.
 */
public final class DismissEvent {
}
