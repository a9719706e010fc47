package unnamed;

public interface MessageChannel {
    Object send(Continuation continuation, Object element);

    Object receive(Continuation continuation);

    Object trySend(Object element);

    Object tryReceive();

    MessageIterator iterator();
}
