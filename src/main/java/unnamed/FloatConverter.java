/*
 * Converts a float one way with forward and the other way with backward.
 */
package unnamed;

public interface FloatConverter {
	public float forward(float value);

	public float backward(float value);
}
