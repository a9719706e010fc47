/*
 * Holds a component's focus and hover flags as observable states, both starting false, plus a
 * stream of interaction events.
 */
package unnamed;

/** The interactions going on with a component; focused holds whether it has focus. */
public final class InteractionSource {
    public final MutableState focused = StateFactories.mutableStateOf(Boolean.FALSE);
    public final MutableState hovered = StateFactories.mutableStateOf(Boolean.FALSE);
    /** The interaction events (focus, hover, press, drag) as they happen. */
    public final SharedStream events = new SharedStream();
}
