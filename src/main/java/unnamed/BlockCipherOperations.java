/*
 * Declares cipher operations: setup from a Transformer through init, block and stream encryption
 * and decryption that report through a BlockCallback, and tag processing that reports through a
 * TagCallback.
 */
package unnamed;

public interface BlockCipherOperations {
    void encryptBlocks(byte[] p0, byte[] p1, BlockCallback p2);

    void init(Transformer params);

    void decryptStream(byte[] p0, byte[] p1, BlockCallback p2);

    void encryptStream(byte[] p0, byte[] p1, BlockCallback p2);

    void decryptBlocks(byte[] p0, byte[] p1, BlockCallback p2);

    void processTag(TagContext p0, byte[] p1, byte[] p2, byte[] p3, TagCallback p4);
}
