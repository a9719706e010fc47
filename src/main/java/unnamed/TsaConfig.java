/*
 * close can be called more than once and zero-fills the password array in place; endpoint and
 * identity are Strings and are left unchanged.
 */
package unnamed;

import java.util.Arrays;

/**
 * One timestamp authority from the settings: its address, an optional user name and password.
 * close() wipes the password.
 */
public final class TsaConfig implements AutoCloseable {
    public String endpoint;
    public String identity;
    public char[] password;
    public boolean closed;

    @Override
    public void close() {
        if (!closed) {
            closed = true;
            if (password != null) {
                Arrays.fill(password, '\0');
            }
        }
    }
}
