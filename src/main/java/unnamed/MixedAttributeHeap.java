/*
 * Combines a binary min-heap of long values with helpers that read attributes from a TypedArray.
 * For the heap, storage holds the values, slots maps each heap position to a stable handle, and
 * links maps each handle back to its position. Free handles form a chain through links that starts
 * at freeSlot, and insert and swapNodes keep the two maps in step. The attribute helpers first ask
 * the parser held in storage whether the named android attribute is present, and they OR the
 * array's changing-configuration flags into size.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;

public final class MixedAttributeHeap {
    public int size;
    public int freeSlot;
    public Object storage;
    public int[] slots;
    public Object links;

    /**
     * Returns the handle of the new value. Because links is updated on every swap, the handle
     * keeps locating the value as it moves through the heap.
     */
    public final int insert(long node) {
        int index = this.size + 1;
        long[] storage = (long[])this.storage;
        int capacity = storage.length;

        // Grows storage and slots to twice the capacity when the new element would not fit. For
        // example, size 4 with capacity 4 gives index 5, so both arrays grow to 8.
        if (index > capacity) {
            long[] newStorage = new long[capacity * 2];
            int[] newSlots = new int[newStorage.length];
            ByteArrays.copyLongs(storage, newStorage,  0, 0, storage.length);
            ByteArrays.copyInts(this.slots, newSlots, 0, 0, 14);
            this.storage = newStorage;
            this.slots = newSlots;
        }

        int slot = this.size;
        this.size = slot + 1;
        int[] links = (int[])this.links;
        int linkCap = links.length;

        // When the free chain reaches the end of links, a doubled array is filled so that entry i
        // points to i + 1, and the old entries are then copied over its start. The unused tail
        // becomes fresh free handles.
        if (this.freeSlot >= linkCap) {
            int[] newLinks = new int[linkCap * 2];
            for (int i = 0; i < newLinks.length; i++)
                newLinks[i] = i + 1;
            ByteArrays.copyInts((int[])this.links, newLinks, 0, 0, 14);
            this.links = newLinks;
            links = newLinks;
        }

        // Pops the head of the free chain as this value's handle, then ties position slot and that
        // handle to each other in both maps.
        int heapSlot = freeSlot;
        this.freeSlot = links[heapSlot];

        long[] nodes = (long[])this.storage;
        nodes[slot] = node;
        this.slots[slot] = heapSlot;
        links[heapSlot] = slot;

        // Sifts up: while the parent at ((slot + 1) >> 1) - 1 holds a larger value, the two swap.
        // For example, slot 4 has parent 1 and slot 1 has parent 0. An equal parent stops the
        // climb.
        while (slot > 0) {
            int parent = ((slot + 1) >> 1) - 1;
            if (Long.compare(nodes[parent], node) <= 0)
                break;
            swapNodes(parent, slot);
            slot = parent;
        }

        return heapSlot;
    }

    /**
     * Swaps the values and handles at two positions, then rewrites links for both handles so each
     * one still finds its value.
     */
    public final void swapNodes(int slotA, int slotB) {
        long[] nodes = (long[])this.storage;
        int[] slots = this.slots;
        int[] links = (int[])this.links;

        long temp = nodes[slotA];
        nodes[slotA] = nodes[slotB];
        nodes[slotB] = temp;

        int tempSlot = slots[slotA];
        slots[slotA] = slots[slotB];
        slots[slotB] = tempSlot;
        links[slots[slotA]] = slotA;
        links[tempSlot] = slotB;
    }

    public final void addChangingConfigurations(int flags) {
        this.size = flags | this.size;
    }

    /**
     * Reads the float only when the parser has the named android attribute and uses the default
     * otherwise. The configuration flags are merged in either way.
     */
    public final float getFloatAttr(TypedArray a, String attributeName, int index, float defaultValue) {
        float value;
        if (ConnectMapper.hasAndroidAttribute((XmlResourceParser) storage, attributeName)) {
            value = a.getFloat(index, defaultValue);
        } else { value = defaultValue; }

        addChangingConfigurations(a.getChangingConfigurations());
        return value;
    }

    public final ComplexColor loadDrawableAttr(TypedArray a, Resources.Theme theme, String attributeName, int index) {
        ComplexColor colorStateList = null;
        if (ConnectMapper.hasAndroidAttribute((XmlResourceParser) storage, attributeName)) {
            TypedValue value = new TypedValue();
            a.getValue(index, value);
            int type = value.type;
            // Types 28 through 31 are the TypedValue color integer types, so the raw color becomes
            // a ComplexColor directly. Any other type is loaded as a resource id.
            if (type >= 28 && type <= 31) {
                colorStateList = new ComplexColor(null, value.data);
                addChangingConfigurations(a.getChangingConfigurations());
                return colorStateList;
            }
            Resources resources = a.getResources();
            int resourceId = a.getResourceId(index, 0);

            // An exception from createFromXml is swallowed and leaves colorStateList null.
            try {
                colorStateList = ComplexColor.createFromXml(resources, resourceId, theme);
            } catch (Exception ignored) {}

            if (colorStateList != null) {
                addChangingConfigurations(a.getChangingConfigurations());
                return colorStateList;
            }
        }

        // A missing attribute, a failed load or a null result all end here with a ComplexColor of
        // color 0.
        colorStateList = new ComplexColor(null, 0);
        addChangingConfigurations(a.getChangingConfigurations());
        return colorStateList;
    }
}
