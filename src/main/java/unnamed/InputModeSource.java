package unnamed;

/**
 * What LocalsUtils.INPUT_MODE provides: where the current input mode (touch or keyboard) is read.
 */
public interface InputModeSource {
}
