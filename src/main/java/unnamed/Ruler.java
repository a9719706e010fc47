package unnamed;

/**
 * A named line in a layout that children may align to; the sides of a RulerSpec.
 */
public class Ruler {
}
