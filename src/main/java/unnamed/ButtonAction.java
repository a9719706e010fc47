package unnamed;

/** The main screen's primary button: what runs when it is clicked. */
public interface ButtonAction extends Action {
}
