package unnamed;

/**
 * What went wrong with a CMS message; no constants are named by the present callers.
 */
public enum CmsKind {
}
