/*
 * Holds one charset; INSTANCE uses UTF-8, and other settings are made with the public constructor.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The settings values are encoded with unless told otherwise. */
public final class EncodingDefaults {
    public static final EncodingDefaults INSTANCE = new EncodingDefaults(StandardCharsets.UTF_8);

    public final Charset charset;

    public EncodingDefaults(Charset charset) {
        this.charset = charset;
    }
}
