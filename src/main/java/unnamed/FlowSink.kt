/*
 * Declared as a fun interface, so a Kotlin lambda can act as the sink.
 */
package unnamed

/** Receives the values a flow emits. */
fun interface FlowSink {
    suspend fun emit(value: Any?)
}
