/*
 * Contract for converting long-valued positions between this node, other nodes, its parent, the
 * root and the window, and for writing transforms into float matrices.
 */
package unnamed;

public interface NodeCoordinates {
    long calculatePosition(NodeCoordinates other, long j);

    long calculatePositionInWindow(NodeCoordinates other, long j);

    long fromParentPosition(long j);

    NodeCoordinates getParentCoordinates();

    boolean isAttached();

    BorderColors localBoundingBox(NodeCoordinates other, boolean clipBounds);

    long localToRoot(long j);

    long localToWindow(long j);

    long rootToLocal(long j);

    long size();

    void transformToAncestor(NodeCoordinates other, float[] matrix);

    void transformToRoot(float[] matrix);

    long windowToLocal(long j);
}
