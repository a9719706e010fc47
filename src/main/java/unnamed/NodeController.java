/*
 * One method taking a force flag; each implementation decides what it updates.
 */
package unnamed;

public interface NodeController {
    void update(boolean force);
}
