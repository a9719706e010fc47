package unnamed;

/**
 * The tint half of a SizeTint; compared with equals and hashed.
 */
public interface TintValue {
}
