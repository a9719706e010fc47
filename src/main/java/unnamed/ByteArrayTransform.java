/*
 * Turns an input byte array into the result of CryptoLayoutUtils.createOcspRequest, using the
 * three arrays held in its fields. Both kinds make the same call, with the input as the second
 * argument.
 */
package unnamed;

public final class ByteArrayTransform implements Transformer {
    public final byte kind;
    public byte[] first;
    public byte[] second;
    public byte[] third;

    public ByteArrayTransform(byte b) {
        this.kind = b;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                byte[] bArr = this.first;
                byte[] bArr2 = this.second;
                byte[] bArr3 = this.third;
                byte[] bArr4 = (byte[]) obj;
                // getClass() acts as a null check: a null input throws NullPointerException before
                // any field is used.
                bArr4.getClass();
                return CryptoLayoutUtils.createOcspRequest(bArr, bArr4, bArr2, bArr3);
            default:
                byte[] bArr5 = this.first;
                byte[] bArr6 = this.second;
                byte[] bArr7 = this.third;
                byte[] bArr8 = (byte[]) obj;
                bArr8.getClass();
                return CryptoLayoutUtils.createOcspRequest(bArr5, bArr8, bArr6, bArr7);
        }
    }
}
