/*
 * JNA marker: structures that implement it are passed by pointer.
 */
package unnamed;

import com.sun.jna.Structure;

public interface ByReferenceStructure extends Structure.ByReference {
}
