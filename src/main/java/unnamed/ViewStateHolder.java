/*
 * Holds a view state together with its MetadataRepo.
 */
package unnamed;

public final class ViewStateHolder {

    public ViewState state;
    public MetadataRepo metadataRepo;
}
