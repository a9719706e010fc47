/*
 * Two flow sinks that keep their progress in a BooleanHolder they are given, not in the sink
 * itself. GateCollector drops the first value by flipping the holder and then forwards the rest.
 * OwnedCollector forwards at most one value and always ends its emit by throwing, which stops the
 * upstream.
 */
package unnamed

/** A cold stream of values, sent to a sink when collected. */
fun interface ValueFlow {
    suspend fun collect(collector: FlowSink)
}

/** Passes on every value after the first. */
class GateCollector(@JvmField val kind: Byte) : FlowSink {
    @JvmField
    var flag: BooleanHolder? = null

    @JvmField
    var downstream: FlowSink? = null

    override suspend fun emit(value: Any?) {
        // flag and downstream must be set before collection starts; a null one throws here.
        val seen = flag!!
        if (seen.value) {
            downstream!!.emit(value)
        } else {
            seen.value = true
        }
    }
}

/** Passes on the first value, then stops the upstream with an abort carrying its owner. */
class OwnedCollector : FlowSink {
    @JvmField
    var flag: BooleanHolder? = null

    @JvmField
    var enabled: Boolean = false

    @JvmField
    var downstream: FlowSink? = null

    @JvmField
    var owner: Any? = null

    override suspend fun emit(value: Any?) {
        if (enabled) {
            flag!!.value = true
            downstream!!.emit(value)
        }
        // Thrown even when enabled is false, so the first emit always aborts, and in that case
        // nothing is forwarded.
        throw AbortFlowException(owner)
    }
}
