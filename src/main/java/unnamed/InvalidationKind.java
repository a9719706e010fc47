/*
 * Declaration order puts the two lookahead passes before measure and layout.
 */
package unnamed;

/** Which pass a node asks to run again. */
public enum InvalidationKind {
    LookaheadMeasure,
    LookaheadLayout,
    Measure,
    Layout
}
