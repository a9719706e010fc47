/*
 * Constants in pass order, so ordinals 0, 1, 2 give Initial, Main, Final.
 */
package unnamed;

/**
 * The passes a pointer event goes through: down the node tree (Initial), up it (Main), down again (Final).
 */
public enum PointerEventPass {
    Initial,
    Main,
    Final
}
