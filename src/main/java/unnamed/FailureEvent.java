/*
 * An event of both the primary and secondary kinds, carrying one handler payload.
 */
package unnamed;

public final class FailureEvent implements PrimaryEvent, SecondaryEvent {
    public SimpleEventHandler payload;
}
