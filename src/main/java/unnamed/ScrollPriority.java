/*
 * The constants are listed from Default to PreventUserInput, and their ordinals follow this order.
 */
package unnamed;

/** How a scroll ranks against one already running: a higher or equal one takes over. */
public enum ScrollPriority {
    Default,
    UserInput,
    PreventUserInput
}
