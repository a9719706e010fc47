/*
 * One method, receiving the resumed value and the continuation to carry on with.
 */
package unnamed;

/**
 * Owner of a suspending step, re-entered by ResumeContinuation when it resumes.
 */
public interface ResumableOwner {
    Object invokeSuspend(Object value, Continuation continuation);
}
