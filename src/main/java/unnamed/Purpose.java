/*
 * Names what an HTTP exchange fetches; certificate material is the only value.
 */
package unnamed;

/**
 * What an HTTP exchange fetches.
 */
public enum Purpose {
    CERTIFICATE_MATERIAL
}
