/*
 * Value holder for a TextIntrinsics object and a start and end index, with equality, hashing and
 * text built from all three fields.
 */
package unnamed;

public final class ParagraphIntrinsicInfo {
    public TextIntrinsics intrinsics;
    public int startIndex;
    public int endIndex;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ParagraphIntrinsicInfo)) {
            return false;
        }
        ParagraphIntrinsicInfo that = (ParagraphIntrinsicInfo) o;
        // intrinsics is compared by reference, not with equals(). hashCode still calls
        // intrinsics.hashCode(), which agrees because one object always gives one hash, but
        // intrinsics must be non-null there.
        return intrinsics == that.intrinsics &&
            startIndex == that.startIndex &&
            endIndex == that.endIndex;
    }

    @Override
    public int hashCode() {
        int result = intrinsics.hashCode();
        result = 31 * result + Integer.hashCode(startIndex);
        result = 31 * result + Integer.hashCode(endIndex);
        return result;
    }

    @Override
    public String toString() {
        return "ParagraphIntrinsicInfo(intrinsics=" + intrinsics +
            ", startIndex=" + startIndex +
            ", endIndex=" + endIndex + ")";
    }
}
