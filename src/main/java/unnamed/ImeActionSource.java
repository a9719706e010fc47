/*
 * One-method contract that receives an input method's action code and returns a boolean.
 */
package unnamed;

/**
 * Runs the action an input method asks for by its IME action code.
 */
public interface ImeActionSource {
    boolean onImeAction(int imeAction);
}
