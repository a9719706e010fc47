/*
 * Names the two colour roles, Error and Primary, that theme tokens can refer to.
 */
package unnamed;

/**
 * Colour roles of the material colour scheme that tokens refer to.
 */
public enum Severity {
    Error,
    Primary
}
