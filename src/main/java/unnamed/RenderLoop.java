/*
 * Suspending step contract: run takes a value and a continuation.
 */
package unnamed;

/**
 * Owner of a suspending run step, re-entered by ResumableWrapper when it resumes.
 */
public interface RenderLoop {
    Object run(Object value, Continuation continuation);
}
