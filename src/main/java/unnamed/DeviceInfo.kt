package unnamed

/**
 * One attached USB reader as the reader list shows it; presence, label and activation are set
 * only for the selected reader.
 */
data class DeviceInfo(
	@JvmField val deviceId: Int,
	@JvmField val name: String,
	@JvmField val selected: Boolean,
	@JvmField val hasPermission: Boolean,
	@JvmField val presence: CardPresence?,
	@JvmField val cardLabel: String?,
	@JvmField val activationRequired: Boolean,
)
