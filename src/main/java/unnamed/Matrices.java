/*
 * Float-array matrix helpers for colour maths. The 3x3 functions are column-major, reading element
 * (row, col) at col * 3 + row. chromaticAdaptation combines inverse3x3, mul3x3 and mul3x3Float3 to
 * scale cone responses between two white points. The 4x4 helpers work on column-major 16-element
 * arrays, and reset4x4 and translate4x4 change the array in place.
 */
package unnamed;

/**
 * 3x3 matrices in column-major order.
 */
public final class Matrices {
    /** The Bradford chromatic adaptation matrix. */
    public static final float[] BRADFORD = {0.8951f, -0.7502f, 0.0389f, 0.2664f, 1.7135f, -0.0685f, -0.1614f, 0.0367f, 1.0296f};

    private Matrices() {
    }

    /** A new 4x4 identity matrix (column-major). */
    public static float[] identity4x4() {
        float[] m = new float[16];
        reset4x4(m);
        return m;
    }

    public static void reset4x4(float[] m) {
        for (int i = 0; i < 16; i++) {
            // Indices 0, 5, 10 and 15 form the diagonal, because moving one column and one row
            // adds 4 + 1.
            m[i] = i % 5 == 0 ? 1.0f : 0.0f;
        }
    }

    /** Translates the 4x4 matrix m by (x, y): m = m * T(x, y). */
    public static void translate4x4(float[] m, float x, float y) {
        for (int row = 0; row < 4; row++) {
            // Only the translation column at 12 to 15 changes: each row adds x times its column-0
            // entry and y times its column-1 entry.
            m[12 + row] += m[row] * x + m[4 + row] * y;
        }
    }

    public static float[] inverse3x3(float[] m) {
        float a = m[0];
        float b = m[3];
        float c = m[6];
        float d = m[1];
        float e = m[4];
        float f = m[7];
        float g = m[2];
        float h = m[5];
        float i = m[8];
        // xa, xb and xc are the cofactors of the first row; they give the determinant and, divided
        // by it, the first column of the inverse. A singular matrix gives det 0, and the float
        // divisions then yield infinities or NaN.
        float xa = e * i - f * h;
        float xb = f * g - d * i;
        float xc = d * h - e * g;
        float det = a * xa + b * xb + c * xc;
        return new float[] {
            xa / det, xb / det, xc / det,
            (c * h - b * i) / det, (a * i - c * g) / det, (b * g - a * h) / det,
            (b * f - c * e) / det, (c * d - a * f) / det, (a * e - b * d) / det
        };
    }

    public static float[] mul3x3(float[] lhs, float[] rhs) {
        float[] r = new float[9];
        for (int col = 0; col < 3; col++) {
            for (int row = 0; row < 3; row++) {
                r[col * 3 + row] = lhs[row] * rhs[col * 3] + lhs[3 + row] * rhs[col * 3 + 1] + lhs[6 + row] * rhs[col * 3 + 2];
            }
        }
        return r;
    }

    public static float[] mul3x3Float3(float[] lhs, float[] v) {
        return new float[] {
            lhs[0] * v[0] + lhs[3] * v[1] + lhs[6] * v[2],
            lhs[1] * v[0] + lhs[4] * v[1] + lhs[7] * v[2],
            lhs[2] * v[0] + lhs[5] * v[1] + lhs[8] * v[2]
        };
    }

    /**
     * The matrix adapting colours from the source white to the destination white (both XYZ)
     * through the cone space of matrix.
     */
    public static float[] chromaticAdaptation(float[] matrix, float[] srcWhite, float[] dstWhite) {
        float[] srcLms = mul3x3Float3(matrix, srcWhite);
        float[] dstLms = mul3x3Float3(matrix, dstWhite);
        float[] scaled = new float[9];
        for (int i = 0; i < 9; i++) {
            // i % 3 is the row in column-major order, so each row of matrix is scaled by the ratio
            // of destination to source cone response; this equals diag(dst / src) times matrix.
            scaled[i] = dstLms[i % 3] / srcLms[i % 3] * matrix[i];
        }
        // The result is inverse(matrix) * D * matrix: it maps XYZ into cone space, scales there,
        // and maps back.
        return mul3x3(inverse3x3(matrix), scaled);
    }
}
