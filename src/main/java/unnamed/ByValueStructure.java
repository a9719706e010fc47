/*
 * JNA marker: structures that implement it are passed by value.
 */
package unnamed;

import com.sun.jna.Structure;

public interface ByValueStructure extends Structure.ByValue {
}
