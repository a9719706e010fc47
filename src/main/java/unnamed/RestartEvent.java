/*
 * Declares a single constant, Restart; no other way to start an iteration is offered here.
 */
package unnamed;

/**
 * How a repeating animation starts each new iteration.
 */
public enum RestartEvent {
    Restart
}
