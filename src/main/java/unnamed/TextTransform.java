/*
 * A single filter that turns a field's text into the text shown.
 */
package unnamed;

/** Changes how a text field's text is shown, such as masking a PIN, with the offset mapping between the two. */
public interface TextTransform {
    TransformedText filter(NfcTag text);
}
