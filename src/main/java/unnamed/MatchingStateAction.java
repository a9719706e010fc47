package unnamed;

public final class MatchingStateAction implements Transformer {

    public final byte mode;

    public UsbCardReaderController state;

    public MatchingStateAction(byte mode) {
        this.mode = mode;
    }

    /**
     * Both modes behave the same: true only when the controller runs and the argument equals its generation. A
     * null argument throws on unboxing.
     */
    @Override
    public Object apply(Object arg) {
        return switch (mode) {
            case 0 -> {
                int progress = (Integer) arg;
                yield (boolean) (state.running && progress == state.generation);
            }

            default -> {
                int progress = (Integer) arg;
                yield (boolean) (state.running && progress == state.generation);
            }
        };
    }
}
