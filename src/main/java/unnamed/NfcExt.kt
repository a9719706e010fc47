/*
 * Immutable reader state in which only event is required. The rest default to no retry, no
 * identifier, no card and no remembered CAN.
 */
package unnamed

/** The NFC reader's published state: the last event, the card seen and whether its CAN is remembered. */
data class NfcReaderState @JvmOverloads constructor(
    @JvmField val event: ReaderEvent,
    @JvmField val retryAllowed: Boolean = false,
    @JvmField val identifier: String? = null,
    @JvmField val card: PersonCardDetails? = null,
    @JvmField val canRemembered: Boolean = false,
) {
    fun withCard(details: PersonCardDetails?): NfcReaderState = copy(card = details)
}
