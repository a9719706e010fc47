package unnamed;

/** A click that reads the card (with or without PIN) on the card management screen. */
public interface CardCallback extends Action {
}
