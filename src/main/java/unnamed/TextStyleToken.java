/*
 * Names the one type-scale style that tokens may refer to.
 */
package unnamed;

/**
 * Text styles of the material type scale that tokens refer to.
 */
public enum TextStyleToken {
    BodyMedium
}
