/*
 * Writes a string into the byte buffer as ISO-8859-1, one byte per character, after checking that
 * every character fits in 0..255. A string with any higher character is refused: kind 0 throws the
 * reader's structure error. The buffer must be set before writeString is called.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.lang.invoke.VarHandle;

public final class ByteWriter {

    public ByteArrayOutputStream buffer;

    public final byte kind;

    public ByteWriter(byte kind) {
        this.kind = kind;
    }

    public final void writeString(String str) {
        try {
            switch (kind) {
                case 0 -> {
                boolean fitsLatin1 = true;
                byte[] bytes = null;
                for (int i = 0; i < str.length(); i++) {
                    // Once any character is above 255 the flag stays false; e.g. a string holding
                    // a character with code 256 produces no bytes and is refused.
                    fitsLatin1 = fitsLatin1 && str.charAt(i) <= 255;
                }
                if (fitsLatin1) {
                    bytes = str.getBytes(kotlin.text.Charsets.ISO_8859_1);
                }
                if (bytes == null) {
                    throw PdfReader.structureError();
                }
                buffer.write(bytes);
                return;
                }
            }
            boolean fitsLatin1 = true;
            byte[] bArr2 = null;
            for (int i = 0; i < str.length(); i++) {
                fitsLatin1 = fitsLatin1 && str.charAt(i) <= 255;
            }
            if (fitsLatin1) {
                bArr2 = str.getBytes(kotlin.text.Charsets.ISO_8859_1);
            }
            if (bArr2 != null) {
                buffer.write(bArr2);
            }
            else {
                // Other kinds throw a ParseException with code STRUCTURE_UNREADABLE.
                final ErrorCode2 code = ErrorCode2.STRUCTURE_UNREADABLE;
                final ParseException error = new ParseException("STRUCTURE_UNREADABLE");
                error.errorCode = code;
                VarHandle.storeStoreFence();
                throw error;
            }
        } catch (Throwable thrown) {
            // Rethrows whatever was caught unchanged, so the ParseException and any IOException
            // from write reach the caller as they were.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from write() without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
