/*
 * Empty marker interface; implementors share only the type.
 */
package unnamed;

public interface ConnectionState {
}
