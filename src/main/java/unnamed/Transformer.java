package unnamed;

/**
 * Single-method mapping from prefs to a result.
 */
public interface Transformer extends BaseMarker {
	public Object apply(Object prefs);

	/** The same call under the name some callers use. */
	default Object invoke(Object value) {
		return apply(value);
	}
}
