/*
 * Function type taking seven arguments, with a Scope sixth and an Integer seventh.
 */
package unnamed;

public interface ComposeLambda3 extends BaseMarker {
    Object invoke(Object p0, Boolean p1, Object p2, Object p3, Object p4, Scope p5, Integer p6);
}
