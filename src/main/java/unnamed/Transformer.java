package unnamed;

/**
 * Single-method mapping from prefs to a result.
 */
public interface Transformer extends BaseMarker {
	public Object apply(Object prefs);
}
