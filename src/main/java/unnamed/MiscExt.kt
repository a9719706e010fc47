package unnamed

/** Path builder (kind 27): a cubic curve relative to the current point. */
fun PathTextAdapter.curveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) {
    (payload as ArrayList<Any>).add(RelCubicCommand(dx1, dy1, dx2, dy2, dx3, dy3))
}

/** Path builder (kind 27): a cubic curve whose first control point mirrors the previous curve's last. */
fun PathTextAdapter.reflectiveCurveToRelative(dx2: Float, dy2: Float, dx3: Float, dy3: Float) {
    (payload as ArrayList<Any>).add(RelReflectiveCubicCommand(dx2, dy2, dx3, dy3))
}
