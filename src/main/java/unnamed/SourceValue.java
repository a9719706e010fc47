/*
 * Three retention levels whose ordinals run 0 to 2 in declaration order.
 */
package unnamed;

/**
 * Where a value given to an annotated parameter is kept: in the source only, in the class file, or
 * also at run time.
 */
public enum SourceValue {
    SOURCE,
    BINARY,
    RUNTIME
}
