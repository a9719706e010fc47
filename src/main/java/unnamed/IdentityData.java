package unnamed;

/** The stored identity of the paired card: its data bytes, read and written under lock. */
public final class IdentityData {
    public final Object lock = new Object();
    public Object data;

    public void setData(byte[] bytes) {
        synchronized (lock) {
            data = bytes;
        }
    }
}
