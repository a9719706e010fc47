package unnamed;

/** Status of a submission answered without a result. */
public enum ByteEvent2 {
    ERROR
}
