/*
 * Holds basic-auth credentials. close zeroes the secret's characters once, guarded by closed, and
 * leaves the user name as it is.
 */
package unnamed;

import java.util.Arrays;

/**
 * A user name and secret for HTTP basic authentication; close() wipes the secret.
 */
public final class CredentialPair implements AutoCloseable {
    public Object username;
    public Object secret;
    public boolean closed;

    @Override
    public void close() {
        if (!closed) {
            // secret must be a char[] for the wipe to work.
            char[] chars = (char[]) secret;
            Arrays.fill(chars, '\0');
            closed = true;
        }
    }
}
