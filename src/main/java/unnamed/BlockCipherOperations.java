package unnamed;

public interface BlockCipherOperations {
    /**
     * Block and stream encryption and decryption, each reporting through a callback.
     */
    void encryptBlocks(byte[] p0, byte[] p1, ResultCallback p2);

    void init(CipherParams params);

    void decryptStream(byte[] p0, byte[] p1, ResultCallback p2);

    void encryptStream(byte[] p0, byte[] p1, ResultCallback p2);

    void decryptBlocks(byte[] p0, byte[] p1, ResultCallback p2);

    void processTag(CipherKey p0, byte[] p1, byte[] p2, byte[] p3, TagCallback p4);
}
