/*
 * A static helper where order matters: the remembered value is updated before the setter runs.
 */
package unnamed;

public final class KeyOps {
    private KeyOps() {
    }

    // Records value in the slot the caller just read and applies hash to the current node through setter.
    public static void updateKeyHash(int value, Scope composer, int hash, BinaryAction setter) {
        composer.updateRememberedValue(value);
        composer.apply(hash, setter);
    }
}
