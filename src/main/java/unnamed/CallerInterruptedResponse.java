package unnamed;

public final class CallerInterruptedResponse implements ProviderResponse {
    public static final CallerInterruptedResponse INSTANCE = new CallerInterruptedResponse();

    private CallerInterruptedResponse() {
    }
}
