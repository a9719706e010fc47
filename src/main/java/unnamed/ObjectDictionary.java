/*
 * Value holder that pairs an entry list with a closing offset, with equality, hashing and text
 * built from both fields.
 */
package unnamed;

import java.util.ArrayList;

public final class ObjectDictionary {
    public ArrayList entries;

    public int closingOffset;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ObjectDictionary)) {
            return false;
        }
        ObjectDictionary that = (ObjectDictionary) o;
        // ArrayList.equals compares the entries element by element in order. entries must be
        // non-null here and in hashCode, or they throw a NullPointerException.
        return entries.equals(that.entries) &&
            closingOffset == that.closingOffset;
    }

    @Override
    public int hashCode() {
        int result = entries.hashCode();
        result = 31 * result + Integer.hashCode(closingOffset);
        return result;
    }

    @Override
    public String toString() {
        return "DictionaryResult(entries=" + entries +
            ", closingOffset=" + closingOffset + ")";
    }
}
