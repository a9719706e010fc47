package unnamed;

/**
 * The listeners a remember-event scheduler holds for one run; it drops them on reset.
 */
public interface CommandScheduler {
}
