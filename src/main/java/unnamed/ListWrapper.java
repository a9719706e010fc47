/*
 * Implements java.util.List by forwarding each call to the object in delegate, choosing its type
 * by kind: 0 means a GrowableArray and any other value a NodeList. Several operations (positional
 * add, addAll, lastIndexOf, removeAll, retainAll) are written out here against the delegate's
 * elements array and size, while the rest call the delegate's own methods. Iterators and sub-lists
 * are ListCursor and SubListView objects built over this wrapper with the kind byte passed along,
 * so they see the same delegate. delegate must be assigned before the first call, and kind cannot
 * change afterwards.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class ListWrapper implements List, ListHolder {
    /**
     * Fixed at construction; every method switches on it, and any value other than 0 takes the
     * NodeList path.
     */
    public final byte kind;
    /**
     * Cast on every call, so a null value fails with a NullPointerException and a mismatched type
     * fails with a ClassCastException.
     */
    public Object delegate;

    public ListWrapper(byte b) {
      this.kind = b;
    }

    @Override
    public final void add(int index, Object element) {
      switch (this.kind) {
        case 0: {
          GrowableArray growableArray = (GrowableArray)this.delegate;
          int i = growableArray.size;
          // An index equal to size is allowed, which makes this an append. The throw null only
          // ends the path for the compiler; if the helper returned, a NullPointerException would
          // follow.
          if (index < 0 || index > i) {
            growableArray.throwOutOfBounds(index);
            throw null;
          }
          Object[] objArr2 = growableArray.elements;
          // Grows only when no spare slot remains, and elements is read again afterwards because
          // ensureCapacity may install a new array.
          if (objArr2.length < i + 1) {
            growableArray.ensureCapacity(i + 1, objArr2);
          }
          Object[] objArr3 = growableArray.elements;
          // Shifts the tail right by one slot to open the gap. With size 3 and index 1, elements 1
          // and 2 move to 2 and 3.
          if (index != growableArray.size) {
            kotlin.collections.ArraysKt.copyInto(objArr3, objArr3, index + 1, index, growableArray.size);
          }
          objArr3[index] = element;
          // Size grows only after the slot is written, so size never counts an unwritten slot.
          growableArray.size++;
          break;
        }

        default: {
          NodeList nodeArray = (NodeList)this.delegate;
          nodeArray.add(index, element);
        }
      }
    }

    @Override
    public final boolean addAll(int index, Collection collection) {
      switch (this.kind) {
        case 0: {
          // Forces a NullPointerException on a null collection before any state changes.
          collection.getClass();
          GrowableArray growableArray = (GrowableArray)this.delegate;
          if (index < 0 || index > growableArray.size) {
            growableArray.throwOutOfBounds(index);
            throw null;
          }
          boolean z2 = true;
          // An empty collection returns false and leaves the array untouched.
          if (collection.isEmpty()) {
            z2 = false;
          } else {
            int size2 = growableArray.size + collection.size();
            Object[] objArr = growableArray.elements;
            if (objArr.length < size2) {
              growableArray.ensureCapacity(size2, objArr);
            }
            Object[] objArr2 = growableArray.elements;
            if (index != growableArray.size) {
              // Shifts the tail by the incoming count. With size 4, index 1 and two new items,
              // elements 1 to 3 move to 3 to 5, and the new items fill slots 1 and 2.
              kotlin.collections.ArraysKt.copyInto(objArr2, objArr2, collection.size() + index, index, growableArray.size);
            }
            int i = 0;
            for (Object obj : collection) {
              int i2 = i + 1;
              // The counter can only go negative by int overflow, which is reported instead of
              // writing to a negative slot.
              if (i < 0) {
                ObjectUtils.throwIndexOverflow();
                throw null;
              }
              objArr2[i + index] = obj;
              i = i2;
            }
            // Size grows by collection.size(), so this relies on the iteration yielding exactly
            // that many items.
            growableArray.size += collection.size();
          }
          return z2;
        }

        default: {
          NodeList nodeArray = (NodeList)this.delegate;
          return nodeArray.addAll(index, collection);
        }
      }
    }

    @Override
    public final void clear() {
      switch (this.kind) {
        case 0: {
          GrowableArray growableArray = (GrowableArray)this.delegate;
          growableArray.clear();
          break;
        }

        default: {
          NodeList nodeArray = (NodeList)this.delegate;
          nodeArray.clear();
        }
      }
    }

    @Override
    public final boolean contains(Object element) {
      switch (this.kind) {
        case 0: {
          GrowableArray growableArray = (GrowableArray)this.delegate;
          return growableArray.contains(element);
        }

        default: {
          NodeList nodeArray = (NodeList)this.delegate;
          return nodeArray.contains(element);
        }
      }
    }

    @Override
    public final boolean containsAll(Collection collection) {
      switch (this.kind) {
        case 0: {
          collection.getClass();
          GrowableArray growableArray = (GrowableArray)this.delegate;
          boolean result = true;
          for (Object obj : collection) {
            if (!growableArray.contains(obj)) {
              result = false;
              break;
            }
          }
          return result;
        }

        default: {
          NodeList nodeArray = (NodeList)this.delegate;
          boolean result = true;
          for (Object obj : collection) {
            if (!nodeArray.contains(obj)) {
              result = false;
              break;
            }
          }
          return result;
        }
      }
    }

    @Override
    public final Object get(int index) {
      switch (this.kind) {
        case 0: {
          // Bounds are checked against this wrapper's size() before the delegate is read.
          GrowableChecks.checkIndex(index, this);
          GrowableArray growableArray = (GrowableArray)this.delegate;
          return growableArray.get(index);
        }

        default: {
          GrowableChecks.checkIndex(index, this);
          NodeList nodeArray = (NodeList)this.delegate;
          // After the check, the NodeList backing array is read directly instead of through a
          // getter.
          return nodeArray.elements[index];
        }
      }
    }

    @Override
    public final int indexOf(Object element) {
      switch (this.kind) {
        case 0: {
          GrowableArray growableArray = (GrowableArray)this.delegate;
          return growableArray.indexOf(element);
        }

        default: {
          NodeList nodeArray = (NodeList)this.delegate;
          return nodeArray.indexOf(element);
        }
      }
    }

    @Override
    public final boolean isEmpty() {
      switch (this.kind) {
        case 0: {
          GrowableArray growableArray = (GrowableArray)this.delegate;
          return growableArray.isEmpty();
        }

        default: {
          NodeList nodeArray = (NodeList)this.delegate;
          return nodeArray.size == 0;
        }
      }
    }

    @Override
    public final Iterator iterator() {
      switch (this.kind) {
        case 0:
          // The cursor starts at position 0 and carries the kind, so it takes the same delegate
          // path as this list.
          return new ListCursor(this, 0, (byte) 0);

        default:
          return new ListCursor(this, 0, (byte) 1);
      }
    }

    @Override
    public final int lastIndexOf(Object element) {
      // Scans from the last element down and returns -1 when nothing matches. For [a, b, a],
      // looking up a returns 2.
      byte b = this.kind;
      int i = -1;
      switch (b) {
        case 0: {
          GrowableArray growableArray = (GrowableArray)this.delegate;
          Object[] objArr = growableArray.elements;
          int index = growableArray.size;
          // A null element is matched by identity with null slots, which avoids calling equals on
          // null; other elements use element.equals.
          if (element == null) {
            index--;
            while (true) {
              if (-1 >= index) {
                return i;
              }
              if (objArr[index] == null) { break; }
              index--;
            }
          } else {
            index--;
            while (true) {
              if (-1 >= index) {
                return i;
              }
              if (element.equals(objArr[index])) { break; }
              index--;
            }
          }
          i = index;
          return i;
        }

        default: {
          NodeList nodeArray = (NodeList)this.delegate;
          int i1 = nodeArray.size - 1;
          Object[] elements = nodeArray.elements;
          for (int i2 = i1; i2 >= 0; i2--) {
            // Both sides go to ObjectUtils.equal, which takes care of a null element instead of a
            // separate branch here.
            if (ObjectUtils.equal(element, elements[i2])) {
              i = i2;
              break;
            }
          }
          return i;
        }
      }
    }

    @Override
    public final ListIterator listIterator() {
      switch (this.kind) {
        case 0:
          return new ListCursor(this, 0, (byte) 0);

        default:
          return new ListCursor(this, 0, (byte) 1);
      }
    }

    @Override
    public final Object remove(int index) {
      switch (this.kind) {
        case 0: {
          GrowableChecks.checkIndex(index, this);
          GrowableArray growableArray = (GrowableArray)this.delegate;
          return growableArray.removeAt(index);
        }

        default: {
          GrowableChecks.checkIndex(index, this);
          NodeList nodeArray = (NodeList)this.delegate;
          return nodeArray.removeAt(index);
        }
      }
    }

    @Override
    public final boolean removeAll(Collection collection) {
      byte b = this.kind;
      boolean z2 = true;
      switch (b) {
        case 0: {
          // Forces a NullPointerException on a null collection.
          collection.getClass();
          GrowableArray growableArray = (GrowableArray)this.delegate;
          int oldSize = growableArray.size;
          for (Object obj : (Iterable)collection) {
            // remove is repeated until it reports nothing removed, so every occurrence goes and
            // not just the first. Duplicates in the argument cost only extra passes.
            while (growableArray.remove(obj)) {
            }
          }
          // The result comes from comparing sizes, so it is true only if at least one element
          // left.
          if (oldSize == growableArray.size) {
            z2 = false;
          }
          return z2;
        }

        default: {
          NodeList nodeArray = (NodeList)this.delegate;
          // An empty collection returns false without scanning.
          if (!collection.isEmpty()) {
            int oldSize = nodeArray.size;
            for (Object movedObj : collection) {
              while (nodeArray.remove(movedObj)) {
              }
            }
            if (oldSize == nodeArray.size) {
              z2 = false;
            }
          } else {
            z2 = false;
          }
          return z2;
        }
      }
    }

    @Override
    public final boolean retainAll(Collection collection) {
      byte b = this.kind;
      boolean z2 = false;
      switch (b) {
        case 0: {
          collection.getClass();
          GrowableArray growableArray = (GrowableArray)this.delegate;
          int oldSize = growableArray.size;
          Object[] objArr = growableArray.elements;
          // Walks backwards so that removeAt, which shifts later elements left, never moves an
          // element that has not been tested yet.
          for (int i = oldSize - 1; -1 < i; i--) {
            if (!collection.contains(objArr[i])) {
              growableArray.removeAt(i);
            }
          }
          // True only if some element was removed. For [a, b, c] retaining [b], a and c go and the
          // result is true.
          if (oldSize != growableArray.size) {
            z2 = true;
          }
          return z2;
        }

        default: {
          NodeList nodeArray = (NodeList)this.delegate;
          int oldSize = nodeArray.size;
          for (int i = oldSize - 1; -1 < i; i--) {
            if (!collection.contains(nodeArray.elements[i])) {
              nodeArray.removeAt(i);
            }
          }
          if (oldSize != nodeArray.size) {
            z2 = true;
          }
          return z2;
        }
      }
    }

    @Override
    public final Object set(int index, Object element) {
      byte b = this.kind;
      switch (b) {
        case 0: {
          GrowableChecks.checkIndex(index, this);
          GrowableArray growableArray = (GrowableArray)this.delegate;
          return growableArray.set(index, element);
        }

        default: {
          GrowableChecks.checkIndex(index, this);
          NodeList nodeArray = (NodeList)this.delegate;
          Object[] objArr = nodeArray.elements;
          // The previous element is returned, as List.set requires.
          Object item = objArr[index];
          objArr[index] = element;
          return item;
        }
      }
    }

    @Override
    public final int size() {
      switch (this.kind) {
        case 0: {
          GrowableArray growableArray = (GrowableArray)this.delegate;
          return growableArray.size;
        }

        default: {
          NodeList nodeArray = (NodeList)this.delegate;
          return nodeArray.size;
        }
      }
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
      switch (kind) {
        case 0:
          // The range is checked before the view is built; the view reads and writes through this
          // wrapper rather than holding a copy.
          GrowableChecks.checkRange(fromIndex, toIndex, this);
          return new SubListView(this, fromIndex, toIndex, (byte) 0);

        default:
          GrowableChecks.checkRange(fromIndex, toIndex, this);
          return new SubListView(this, fromIndex, toIndex, (byte) 1);
      }
    }

    @Override
    public final Object[] toArray(Object[] array) {
      switch (kind) {
        case 0:
          // Only the kind 0 path checks the target array for null up front.
          array.getClass();
          return kotlin.jvm.internal.CollectionToArray.toArray(this, array);

        default:
          return kotlin.jvm.internal.CollectionToArray.toArray(this, array);
      }
    }

    @Override
    public final Object[] toArray() {
      switch (kind) {
        case 0:
          return kotlin.jvm.internal.CollectionToArray.toArray(this);

        default:
          return kotlin.jvm.internal.CollectionToArray.toArray(this);
      }
    }

    @Override
    public final ListIterator listIterator(int index) {
      switch (this.kind) {
        case 0:
          return new ListCursor(this, index, (byte) 0);

        default:
          return new ListCursor(this, index, (byte) 1);
      }
    }

    @Override
    public final boolean remove(Object element) {
      switch (kind) {
        case 0: {
          GrowableArray growableArray = (GrowableArray)delegate;
          return growableArray.remove(element);
        }

        default: {
          NodeList nodeArray = (NodeList)delegate;
          return nodeArray.remove(element);
        }
      }
    }

    @Override
    public final boolean add(Object element) {
      switch (kind) {
        case 0: {
          GrowableArray growableArray = (GrowableArray)delegate;
          growableArray.add(element);
          // Always true because appending to either delegate never rejects an element.
          return true;
        }

        default: {
          NodeList nodeArray = (NodeList)delegate;
          nodeArray.add(element);
          return true;
        }
      }
    }

    @Override
    public final boolean addAll(Collection collection) {
      switch (kind) {
        case 0: {
          collection.getClass();
          GrowableArray growableArray = (GrowableArray)delegate;
          // Appends one at a time and reports a change only if the size moved, so an empty
          // collection returns false.
          int index = growableArray.size;
          for (Object obj : (Iterable)collection) {
            growableArray.add(obj);
          }
          return index != growableArray.size;
        }

        default: {
          NodeList nodeArray = (NodeList)delegate;
          // The NodeList path inserts at the current size, which amounts to an append.
          return nodeArray.addAll(nodeArray.size, collection);
        }
      }
    }
}
