/*
 * Mutable pair of a VectorImage and an int flag value, compared and hashed by both fields.
 */
package unnamed;

/**
 * Cache entry pairing an image vector with its configuration flags.
 */
public final class ImageVectorEntry {
    public VectorImage imageVector;

    public int configFlags;

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof ImageVectorEntry)) return false;
        ImageVectorEntry other = (ImageVectorEntry) object;
        // imageVector must be non-null before equals or hashCode is called, since both dereference
        // it. Changing either field after the entry is used as a hash key changes its hash.
        if (!imageVector.equals(other.imageVector)) return false;
        return configFlags == other.configFlags;
    }

    @Override
    public int hashCode() {
        int result = imageVector.hashCode();
        result = 31 * result + Integer.hashCode(configFlags);
        return result;
    }

    @Override
    public String toString() {
        VectorImage a = imageVector;
        int b = configFlags;
        return "ImageVectorEntry(imageVector=" + a + ", configFlags=" + b + ")";
    }
}
