/*
 * Holds one mutable flag, labelMinimized, which stays false until something sets it.
 */
package unnamed;

/**
 * The scope a text field label is composed in; labelMinimized tells whether it is floated.
 */
public final class LabelScope {
    public boolean labelMinimized;
}
