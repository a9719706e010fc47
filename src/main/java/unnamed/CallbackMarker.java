package unnamed;

public interface CallbackMarker {
}
