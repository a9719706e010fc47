/*
 * Places a child along a horizontal line by a bias, mirrored for right-to-left layouts.
 */
package unnamed;

public final class HorizontalBias {
	public final float bias;

	public HorizontalBias(float bias) {
		this.bias = bias;
	}

	/**
	 * Bias -1 puts the child at the start, 0 centers it and 1 puts it at the end: size 20 in space
	 * 100 with bias 0.5 gives round(40 × 1.5) = 60 in LTR and 20 in RTL.
	 */
	public int align(int size, int space, LayoutDirection layoutDirection) {
		float centers = (space - size) / 2f;
		float start = layoutDirection == LayoutDirection.Ltr ? this.bias : -this.bias;
		return Math.round(centers * (1f + start));
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof HorizontalBias)) return false;

		HorizontalBias that = (HorizontalBias) other;

		// Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
		// matches Float.hashCode.
		int bias0 = Float.compare(this.bias, that.bias);
		return bias0 == 0;
	}

	@Override
	public int hashCode() {
		return Float.hashCode(bias);
	}

	@Override
	public String toString() {
		return "Horizontal(bias=" + bias + ')';
	}
}
