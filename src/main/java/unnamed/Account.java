/*
 * An account in the PIN screen's list; its id is both its shown label and the key used to find and
 * delete it.
 */
package unnamed;

/**
 * A stored account shown in the PIN screen's account list, told apart by its id.
 */
public final class Account {
    public String id;
}
