/*
 * Lets a node transform the parent data: it receives the current value and returns the value to
 * pass on.
 */
package unnamed;

/** A modifier node that gives its layout node data its parent's measure policy reads. */
public interface ParentDataNode {
    Object modifyParentData(Object parentData);
}
