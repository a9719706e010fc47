/*
 * Holds four Ruler edges and a payload whose meaning depends on kind. The getters return the same
 * field for every kind; kind changes only toString. Kind 0 treats payload as a RulerSpec array and
 * prints innermostOf(...) over its entries. Any other kind treats payload as a String and prints
 * RectRulers(...).
 */
package unnamed;

import java.io.Serializable;

public final class RulerSpec {
    public final byte kind;
    public Serializable payload;
    public Ruler start;
    public Ruler end;
    public Ruler top;
    public Ruler bottom;

    public RulerSpec(byte b) {
        this.kind = b;
    }

    /**
     * Both branches return bottom, as in the other three getters.
     */
    public final Ruler getBottom() {
        switch (this.kind) {
            case 0: {
                return this.bottom;
            }
            default: {
                return this.bottom;
            }
        }
    }

    public final Ruler getStart() {
        switch (this.kind) {
            case 0: {
                return this.start;
            }
            default: {
                return this.start;
            }
        }
    }

    public final Ruler getTop() {
        switch (this.kind) {
            case 0: {
                return this.top;
            }
            default: {
                return this.top;
            }
        }
    }

    public final Ruler getEnd() {
        switch (this.kind) {
            case 0: {
                return this.end;
            }
            default: {
                return this.end;
            }
        }
    }

    public final String toString() {
        switch (this.kind) {
            case 0: {
                // payload must be a RulerSpec array for kind 0, or the cast throws. An empty array
                // prints "innermostOf()".
                RulerSpec[] specs = (RulerSpec[]) this.payload;
                StringBuilder builder = new StringBuilder();
                builder.append("innermostOf(");
                int count = 0;

                for (RulerSpec spec : specs) {
                    // count rises before the test, so a separator goes before every entry but the
                    // first: three specs print as "a, b, c".
                    if (++count > 1) {
                        builder.append(", ");
                    }

                    PdfUtils.appendRuler(builder, spec, null);
                }

                builder.append(")");
                return builder.toString();
            }
            default: {
                return StringBuilderUtils.concat("RectRulers(", (String) this.payload, ")");
            }
        }
    }
}
