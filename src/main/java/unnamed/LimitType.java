/*
 * Tells a LimitException or LimitFailure which limit was hit.
 */
package unnamed;

/**
 * Which size limit a document exceeded.
 */
public enum LimitType {
    DOCUMENT_SIZE,
    OBJECT_COUNT
}
