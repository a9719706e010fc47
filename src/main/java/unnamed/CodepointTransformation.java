/*
 * One-method mapping from a code point and its index to the code point shown in its place.
 */
package unnamed;

/**
 * Maps each code point of a text field's text to the code point shown, e.g. a password mask.
 */
public interface CodepointTransformation {
    int transform(int codepointIndex, int codepoint);
}
