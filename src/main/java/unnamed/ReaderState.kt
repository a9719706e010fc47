package unnamed

/**
 * The USB reader's state: its status, whether a card is in it, the attached readers, the card's
 * label and data, and what the reader is used for.
 */
data class ReaderState(
	@JvmField val status: ReaderStatus = ReaderStatus.NOT_CONNECTED,
	@JvmField val presence: CardPresence? = null,
	@JvmField val devices: List<DeviceInfo> = emptyList(),
	@JvmField val cardLabel: String? = null,
	@JvmField val cardData: Any? = null,
	@JvmField val mode: ReaderMode? = null,
) {
	/** The card's document, when the card data is one. */
	@JvmField val document: PersonCardDetails? = cardData as? PersonCardDetails

	/** The card's label, as the screens name it. */
	@JvmField val name: String? = cardLabel

	/** The attached readers as the reader list shows them. */
	@JvmField val readers: List<ReaderInfo> = devices.map { ReaderInfo(it) }
}
