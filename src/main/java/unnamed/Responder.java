/*
 * Has one abstract method, so a lambda or method reference can implement it.
 */
package unnamed;

/**
 * A composable function taking a callback: respond(callback, composer, changed flags).
 */
public interface Responder {
    void respond(Action callback, Scope composer, int changed);
}
