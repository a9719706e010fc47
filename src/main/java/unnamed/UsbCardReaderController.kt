/*
 * Tracks one USB smart-card reader at a time and publishes its ReaderState to listeners.
 * refreshDevices picks a reader, either the preferred id or the lowest attached id. It then either
 * asks for USB permission or passes the reader to checkDevice, which runs the check on the
 * executor. Every change goes through updateState, which stores the state, reschedules
 * pollRunnable on the handler and notifies listeners. The generation counter is raised on each
 * reselection and handed to each background task, so a task carries the generation it was started
 * for.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Handler
import android.os.Looper
import java.security.SecureRandom
import java.util.LinkedHashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.CardPresence.PRESENT
import unnamed.ReaderStatus.ACCESS_NUMBER_REQUIRED
import unnamed.ReaderStatus.ACTIVATION_REQUIRED
import unnamed.ReaderStatus.CHECKING
import unnamed.ReaderStatus.NOT_CONNECTED
import unnamed.ReaderStatus.PERMISSION_REQUIRED
import unnamed.ReaderStatus.READY
import unnamed.ReaderStatus.WRONG_ACCESS_NUMBER

class UsbCardReaderController : CardReaderCallback {
	/**
	 * The lateinit fields must be assigned before any method runs; reading one earlier throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var context: Context
	lateinit var usbManager: UsbManager
	lateinit var permissionAction: String
	lateinit var readerScope: CoroutineScope
	lateinit var handler: Handler
	lateinit var executor: ExecutorService
	var random = SecureRandom()
	/**
	 * Keeps registration order and ignores a duplicate lambda instance.
	 */
	var listeners = LinkedHashSet<(ReaderState) -> Unit>()

	/**
	 * Volatile, because it is read by the public entry points that queue executor work and by the
	 * interrupt and task objects given this controller.
	 */
	@Volatile
	@JvmField
	var running = false

	@JvmField
	var selectedDevice: UsbDevice? = null
	/**
	 * Set by selectDevice; if this id is not attached, refreshDevices falls back to the lowest
	 * device id.
	 */
	var preferredDeviceId: Int? = null

	@Volatile
	@JvmField
	var state: ReaderState = ReaderState()
	/**
	 * Incremented by refreshDevices before a new check or permission request; tasks receive the
	 * value current when they were queued.
	 */
	@Volatile
	@JvmField
	var generation = 0
	lateinit var pollRunnable: UsbPermissionTask

	@JvmField
	var connection: CardConnection? = null
	var pendingId: Long? = null

	lateinit var cardMonitor: CardMonitor
	lateinit var readyCheck: Runnable
	lateinit var retryCheck: Runnable
	lateinit var pollTaskA: Runnable
	lateinit var pollTaskB: Runnable

	/**
	 * Dispatches work only while running with a READY reader and a present card. Otherwise, or if
	 * the executor rejects the task, the callback gets null at once.
	 */
	override fun onResult(callback: Transformer) {
		val s = state
		if (!running || s.status != READY || s.presence != PRESENT) {
			callback.apply(null)
			return
		}
		val id = generation
		try {
			executor.execute(ReaderTask(6).also {
				it.controller = this
				it.expectedGeneration = id
				it.callback = callback
			})
		} catch (e: RejectedExecutionException) {
			callback.apply(null)
		}
	}

	/**
	 * Returns true at once when ready. If a cached PIN exists and the reader is asking for one, it
	 * posts the PIN to the handler. It then checks every 100 ms until ready or the timeout, so a
	 * 1000 ms timeout allows about ten checks before false.
	 */
	suspend fun awaitReady(timeoutMillis: Long): Boolean {
		if (isReady()) {
			return true
		}
		val activePin = PinCache.activePin
		if (activePin != null && (state.status == ACCESS_NUMBER_REQUIRED || state.status == WRONG_ACCESS_NUMBER)) {
			handler.post(TaskRunnable(8).also {
				it.target = this
				it.argument = activePin
			})
		}
		return withTimeoutOrNull(timeoutMillis) {
			while (!isReady()) {
				delay(100)
			}
			true
		} ?: false
	}

	/**
	 * Publishes CHECKING before queuing DeviceCheckTask, so listeners see the check start before
	 * any result.
	 */
	fun checkDevice(device: UsbDevice, expectedGeneration: Int) {
		handler.removeCallbacks(pollRunnable)
		updateState(ReaderState(CHECKING))
		executor.execute(DeviceCheckTask(0).also {
			it.controller = this
			it.expectedGeneration = expectedGeneration
			it.device = device
		})
	}

	/**
	 * A second call finds connection null and only clears the fields again.
	 */
	fun closeConnection() {
		pendingId = null
		connection?.close()
		connection = null
	}

	/**
	 * Accepts a command when the reader expects an access number, or when a card is present in
	 * READY or ACTIVATION_REQUIRED. Otherwise it closes the command and reports null.
	 */
	fun sendCommand(command: CanSubmission, callback: ((Any?) -> Unit)?) {
		val s = state
		val expectingPin = s.status == ACCESS_NUMBER_REQUIRED || s.status == WRONG_ACCESS_NUMBER
		val ready = (s.status == READY || s.status == ACTIVATION_REQUIRED) && s.presence == PRESENT
		if (!running || (!expectingPin && !ready)) {
			command.close()
			callback?.invoke(null)
			return
		}
		// Label and data are read here because the next state published is a fresh CHECKING state
		// built without them.
		val cardLabel = s.cardLabel
		val cardData = s.cardData
		val id = generation
		updateState(ReaderState(CHECKING, PRESENT))
		executor.execute(CommandTask(1).also {
			it.controller = this
			it.expectedGeneration = id
			it.command = command
			it.cardLabel = cardLabel
			it.cardData = cardData
			it.callback = callback
		})
	}

	fun isReady(): Boolean = running && state.status == READY && state.presence == PRESENT

	/**
	 * An empty device list means rebuild it from the attached readers. Only the selected entry
	 * carries presence, card label and the activation flag. A reader with id 1002 and no product
	 * or manufacturer name is listed as "Smart Card Reader (1002)".
	 */
	fun updateState(newState: ReaderState) {
		val s = if (newState.devices.isEmpty()) {
			val devices = usbManager.deviceList.values.toList()
			val readers = supportedReaders(devices.map { readerInfo(it) })
			val connected = devices.filter { device -> readers.any { it.deviceId == device.deviceId } }
			newState.copy(devices = connected.map { device ->
				val current = selectedDevice
				val selected = current != null && device.deviceId == current.deviceId
				val name = device.productName?.takeUnless { it.isBlank() }
					?: device.manufacturerName?.let { it + " Smart Card Reader" }
					?: "Smart Card Reader (${device.deviceId})"
				DeviceInfo(
					device.deviceId,
					name,
					selected,
					usbManager.hasPermission(device),
					if (selected) newState.presence else null,
					if (selected) newState.cardLabel else null,
					selected && newState.status == ACTIVATION_REQUIRED
				)
			})
		} else {
			newState
		}
		state = s
		// Removing first keeps at most one poll pending, however often the state changes.
		handler.removeCallbacks(pollRunnable)
		if (running && selectedDevice != null) {
			// Statuses in which the selected reader is polled again after a second
			when (s.status.ordinal) {
				// A repoll is scheduled when the card is absent, or when it is present but no
				// device connection is open.
				3, 5, 6, 7, 9 -> {
					if (s.presence != PRESENT) {
						handler.postDelayed(pollRunnable, 1000)
					} else {
						val c = connection
						if (c == null || c.deviceConnection == null) {
							handler.postDelayed(pollRunnable, 1000)
						}
					}
				}
				else -> {}
			}
		}
		// Iterates a copy, so a listener may add or remove listeners while being notified.
		listeners.toList().forEach { it(s) }
	}

	/**
	 * When the same open reader is still usable, only the device list is refreshed. Otherwise it
	 * starts a new generation and either checks the reader, requests permission or publishes the
	 * empty default state.
	 */
	fun refreshDevices() {
		if (!running) {
			return
		}
		val selectedId = selectedDevice?.deviceId
		val devices = usbManager.deviceList.values.toList()
		val readers = devices.map { readerInfo(it) }
		val supported = supportedReaders(readers)
		val connected = devices.filter { device -> supported.any { it.deviceId == device.deviceId } }
		val preferred = preferredDeviceId
		val candidates = supportedReaders(readers)
		// With preferred id 7 not attached and readers 4 and 9 present, reader 4 is chosen.
		val candidate = preferred?.let { id -> candidates.firstOrNull { it.deviceId == id } }
			?: candidates.minByOrNull { it.deviceId }
		val device = connected.firstOrNull { candidate != null && it.deviceId == candidate.deviceId }
		selectedDevice = device
		if (device != null && candidate != null && usbManager.hasPermission(device)) {
			val status = state.status
			val presence = state.presence
			val hasOpenConnection = connection != null
			// The same reader is still open and usable: only refresh the device list
			if (hasOpenConnection && selectedId == device.deviceId && presence == PRESENT &&
				(status == READY || status == ACTIVATION_REQUIRED || status == ACCESS_NUMBER_REQUIRED || status == WRONG_ACCESS_NUMBER)
			) {
				updateState(state.copy(devices = emptyList()))
				return
			}
		}
		// Runs only when the early return above did not apply.
		generation++
		val next: ReaderState
		if (device != null && candidate != null) {
			if (usbManager.hasPermission(device)) {
				// Returns without a further updateState, because checkDevice has already published
				// CHECKING.
				checkDevice(device, generation)
				return
			}
			executor.execute(UsbPermissionTask(1).also {
				it.controller = this
			})
			requestPermission(device)
			next = ReaderState(PERMISSION_REQUIRED)
		} else {
			executor.execute(UsbPermissionTask(1).also {
				it.controller = this
			})
			next = ReaderState()
		}
		updateState(next)
	}

	/**
	 * A null device means the selected one. If permission is already held, it reselects or
	 * refreshes instead of asking. A SecurityException from the request leaves the state
	 * NOT_CONNECTED.
	 */
	fun requestPermission(device: UsbDevice?) {
		val d = device ?: selectedDevice ?: return
		if (usbManager.hasPermission(d)) {
			if (device == null) {
				refreshDevices()
			} else if (selectedDevice == null || device.deviceId != selectedDevice?.deviceId) {
				selectDevice(device.deviceId)
			} else {
				refreshDevices()
			}
			return
		}
		// The broadcast is restricted to this app's package.
		val intent = Intent(permissionAction).setPackage(context.packageName)
		val pendingIntent = PendingIntent.getBroadcast(context, 21062, intent, 67108864 or 134217728)
		try {
			usbManager.requestPermission(d, pendingIntent)
		} catch (e: SecurityException) {
			updateState(state.copy(status = NOT_CONNECTED))
		}
	}

	/**
	 * Must run on the handler's looper. It does nothing when this device is already both preferred
	 * and selected.
	 */
	fun selectDevice(deviceId: Int) {
		checkThread()
		if (preferredDeviceId == deviceId && selectedDevice?.deviceId == deviceId) {
			return
		}
		preferredDeviceId = deviceId
		refreshDevices()
	}

	/**
	 * The listener is replaced on every call, but only one interrupt thread is started per
	 * connection. The connection is checked again after checkOpen, because it may have closed or
	 * been released.
	 */
	fun startInterruptThread(connection: CardConnection, device: UsbDevice, expectedGeneration: Int) {
		if (connection.deviceConnection == null) {
			return
		}
		val listener = InterruptListener().also {
			it.controller = this
			it.expectedGeneration = expectedGeneration
			it.device = device
		}
		connection.checkOpen()
		if (connection.closed || connection.released || connection.deviceConnection == null) {
			return
		}
		connection.interruptListener = listener
		if (connection.interruptThread != null) {
			return
		}
		val thread = InterruptThread(InterruptTask(7).also { it.connection = connection })
		// A daemon thread does not keep the JVM alive when it exits.
		thread.isDaemon = true
		thread.name = "sample-ccid-interrupt"
		thread.start()
		connection.interruptThread = thread
	}

	/**
	 * Throws IllegalStateException when called from any thread other than the handler's looper
	 * thread.
	 */
	fun checkThread() = check(Looper.myLooper() == handler.looper) { "USB reader controller used off its handler thread" }

	// A device is a reader when it has a smart-card (CCID) interface with a bulk-in and a bulk-out
	// endpoint.
	fun readerInfo(device: UsbDevice): UsbDevice? = device.takeIf {
		(0 until it.interfaceCount).map { i -> it.getInterface(i) }.any { ccid ->
			ccid.interfaceClass == UsbConstants.USB_CLASS_CSCID && (0 until ccid.endpointCount).map { i -> ccid.getEndpoint(i) }
				.filter { e -> e.type == UsbConstants.USB_ENDPOINT_XFER_BULK }.map { e -> e.direction }.toSet().size == 2
		}
	}

	/**
	 * Drops the nulls that readerInfo returns for devices that are not readers.
	 */
	fun supportedReaders(readers: List<UsbDevice?>): List<UsbDevice> = readers.filterNotNull()
}
