package unnamed;

/**
 * Selection value plus its pending and active flags.
 */
public final class SelectionState extends Launcher {
    public TextSelection selection;
    public boolean pending;
    public boolean active;
}
