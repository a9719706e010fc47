/*
 * Names the two sources an update can have: DEFAULT and USER.
 */
package unnamed;

public enum UpdateSource {
    DEFAULT,
    USER
}
