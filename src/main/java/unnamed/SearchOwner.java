/*
 * requests is the transformer that each search request is handed to; it is null until assigned.
 */
package unnamed;

/** Hands each search request to the listener that serves it. */
public final class SearchOwner {
    public Transformer requests;
}
