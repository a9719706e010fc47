package unnamed;

/** A click that activates NFC (opens its settings). */
public interface ActivationHandler extends Action {
}
