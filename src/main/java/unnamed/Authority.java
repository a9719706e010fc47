/*
 * A plain holder whose close wipes the password with ByteArrays.wipe and drops the reference;
 * calling close again does nothing.
 */
package unnamed;

/**
 * A timestamp authority: its address and, when it needs them, a username and password. Closing
 * wipes the password.
 */
public final class Authority {
    public String address;
    public String username;
    public char[] password;

    public void close() {
        if (password != null) {
            ByteArrays.wipe(password);
            password = null;
        }
    }
}
