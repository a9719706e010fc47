/*
 * Steps through a channel: hasNext may suspend, and next returns the element.
 */
package unnamed;

public interface MessageIterator {
    Object hasNext(Continuation continuation);

    Object next();
}
