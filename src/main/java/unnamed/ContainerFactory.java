/*
 * Callback that supplies an InteropViewHolder on each call to create.
 */
package unnamed;

/** Makes a new container. */
public interface ContainerFactory {
    InteropViewHolder create();
}
