package unnamed;

/**
 * Holds no state; toString always returns "Failed" unless a subclass overrides it.
 */
public class FailedResult {

    @Override
    public String toString() {
        return "Failed";
    }

}
