package unnamed;

/** A click on the sign screen's access-number buttons (open or cancel the entry). */
public interface SignCallback extends Action {
}
