/*
 * An event that carries a SignRequest and is both a primary and a secondary event.
 */
package unnamed;

public final class SignEvent implements PrimaryEvent, SecondaryEvent {
    public SignRequest request;
}
