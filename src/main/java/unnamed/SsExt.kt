/*
 * Shared declarations for the signing flow: status aliases for SigningState, a state factory with
 * structural equality, file naming, sealed fault types for the card, signature and reader steps,
 * and a byte wiper that overwrites every element with 0. joinFileName joins its parts with
 * hyphens, so base "scan", tag "signed" and extension "pdf" give "scan-signed.pdf", and a null
 * extension gives "scan-signed".
 */
package unnamed

/** The signing session's status is the one the signing screen shows. */
typealias ToastState = SigningState

/** A state holder for the session's values, compared structurally. */
fun <T> DeferredValue(value: T): DeferredValue = StateFactories.mutableStateOf(value)

/** A file name: base name, then tag, then the extension if one is given. */
fun joinFileName(baseName: String, tag: String, extension: String?): String =
    if (extension == null) "$baseName-$tag" else "$baseName-$tag.$extension"

/** Why the card step of a signing run failed. */
sealed interface CardFault

/**
 * The objects carry no data and are singletons, while each plain class makes a new instance every
 * time and compares by identity.
 */
object CardRemoved : CardFault

class CardRejected : CardFault

object CardTimeout : CardFault

object CardFailed : CardFault

object CardUnsupported : CardFault

object CardDisabled : CardFault

/** The card answered with a verification error. */
class Accessor(val kind: VerificationError) : CardFault

/** Why the signature step of a signing run failed. */
sealed interface SignatureFault

class SignatureNotFound : SignatureFault

object SignatureNone : SignatureFault

class RevocationFailure(val reason: PathReason) : SignatureFault

class SignatureExpired : SignatureFault

class SignatureMalformed : SignatureFault

object SignatureCancelled : SignatureFault

/** Why the reader step of a signing run failed. */
sealed interface ReaderFailure

class ReaderCodeError(val kind: VerificationError) : ReaderFailure

class ReaderBusy : ReaderFailure

class ReaderTimeout : ReaderFailure

object ReaderClosed : ReaderFailure

class ReaderIdle : ReaderFailure

object ReaderCancelled : ReaderFailure

/** The export and the card signing run report through the same status. */
typealias ExportStatus = SigningState

/**
 * These aliases and ToastState all name SigningState, so values pass between them with no
 * conversion.
 */
typealias SigningStatus = SigningState

/** Wipes the bytes. */
fun ByteArray.clear() = fill(0)
