/*
 * Request body whose equality, hash code and text form all follow the contents of bytes rather
 * than the identity of the array.
 */
package unnamed;

import java.util.Arrays;

/**
 * @param bytes Original bytes of body;
 */
public final class RequestBody implements BodyContent {

    public byte[] bytes;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (!(other instanceof RequestBody)) return false;
            else {
                byte[] bytes = this.bytes;
                byte[] arr = ((RequestBody) other).bytes;

                // Arrays.equals compares element by element, so two bodies holding distinct arrays
                // with the same bytes are equal, and two null arrays are equal too.
                return Arrays.equals(bytes, arr);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode gives 0 for a null array and the same value for equal contents, matching
        // equals.
        return Arrays.hashCode(bytes);
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.concat("Body(bytes=", Arrays.toString(bytes), ")");
    }
}
