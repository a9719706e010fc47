/*
 * Base for JNA structures that remember the array they were laid out in and expose JNA's automatic
 * sync calls under other names. updateByReference maps a native address back to a structure. It
 * reuses the given instance when that instance already sits at the address, and otherwise builds
 * one of the requested type there. In both cases native memory is read into the fields before
 * returning.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

public abstract class NativeStructure extends Structure {
    public static final ReentrantReadWriteLock LOCK = new ReentrantReadWriteLock();

    // The array this structure was laid out in by toArray, if any; not public, so JNA does not lay it out as a field.
    Structure[] array;

    public NativeStructure() {
        super();
    }

    public NativeStructure(Pointer pointer) {
        super(pointer);
    }

    @Override
    public Structure[] toArray(Structure[] structures) {
        // JNA lays the structures out in contiguous memory. Afterwards every NativeStructure in
        // the result is given a reference to the whole array.
        Structure[] result = super.toArray(structures);
        for (Structure structure : result) {
            if (structure instanceof NativeStructure) {
                ((NativeStructure) structure).array = result;
            }
        }
        return result;
    }

    public final void setAutoSync(boolean auto) {
        setAutoSynch(auto);
    }

    public static void autoWriteAll(Structure[] structures) {
        Structure.autoWrite(structures);
    }

    public static void autoReadAll(Structure[] structures) {
        Structure.autoRead(structures);
    }

    // The structure at address: the given one refreshed when it already lives there, otherwise a
    // new instance read from that memory; a null address gives null.
    public static NativeStructure updateByReference(Class type, NativeStructure structure, Pointer address) {
        if (address == null) {
            return null;
        }
        // A null structure, or one at another address, cannot be reused, so a fresh instance is
        // built at address.
        if (structure == null || !address.equals(structure.getPointer())) {
            // type must be a NativeStructure subclass, or this cast fails.
            NativeStructure created = (NativeStructure) Structure.newInstance(type, address);
            created.autoRead();
            return created;
        }
        structure.autoRead();
        return structure;
    }
}
