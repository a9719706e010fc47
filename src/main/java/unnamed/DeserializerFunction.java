/*
 * Turns a saved value back into a text attribute, with kind choosing the type.
 */
package unnamed;

import java.util.List;

/**
 * The restore half of the text-attribute savers: rebuilds what SerializerFunction of the same kind
 * saved.
 */
public final class DeserializerFunction implements Transformer {
    public final byte kind;

    public DeserializerFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object saved) {
        switch (kind) {
            // Kinds 24 to 27 expect an Integer, two Floats, two Longs and an Integer in turn; any
            // other kind reads a Float as a baseline-shift multiplier.
            case 24:
                return new TextDecoration((Integer) saved);
            case 25:
                // A saved form of the wrong type, or a list that is too short, throws at the cast
                // or at get.
                List transform = (List) saved;
                return new TextGeometricTransform((Float) transform.get(0), (Float) transform.get(1));
            case 26:
                List indent = (List) saved;
                return new TextIndentValue((Long) indent.get(0), (Long) indent.get(1));
            case 27:
                return new FontWeight((Integer) saved);
            default:
                BaselineShift shift = new BaselineShift();
                shift.multiplier = (Float) saved;
                return shift;
        }
    }
}
