/*
 * Immutable value for one archive entry. ContainerSigner digests its data and uses its URL-encoded
 * name as a reference URI.
 */
package unnamed;

/**
 * One document of an ASiC-E container: its path in the archive, its bytes and its media type.
 */
public final class ContainerEntry {
    public final String name;
    public final byte[] data;
    public final String mediaType;

    public ContainerEntry(String name, byte[] data, String mediaType) {
        this.name = name;
        this.data = data;
        this.mediaType = mediaType;
    }
}
