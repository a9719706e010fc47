package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Point
import android.graphics.Region
import android.os.Build
import android.util.LongSparseArray
import android.view.Display
import android.view.translation.ViewTranslationResponse
import android.widget.EdgeEffect
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.math.BigInteger
import java.security.GeneralSecurityException
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.MGF1ParameterSpec
import java.security.spec.PSSParameterSpec
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.Executor
import javax.security.auth.x500.X500Principal

object Validator {
    val CONSTANT_LAMBDA = ConstantLambdas(0)

    // DER DigestInfo prefixes for SHA-256, SHA-384 and SHA-512.
    val SHA256_DIGEST_INFO_PREFIX = byteArrayOf(48, 49, 48, 13, 6, 9, 96, -122, 72, 1, 101, 3, 4, 2, 1, 5, 0, 4, 32)
    val SHA384_DIGEST_INFO_PREFIX = byteArrayOf(48, 65, 48, 13, 6, 9, 96, -122, 72, 1, 101, 3, 4, 2, 2, 5, 0, 4, 48)
    val SHA512_DIGEST_INFO_PREFIX = byteArrayOf(48, 81, 48, 13, 6, 9, 96, -122, 72, 1, 101, 3, 4, 2, 3, 5, 0, 4, 64)

    // Content of a DER BOOLEAN that is TRUE.
    val DER_TRUE = byteArrayOf(-1)

    /**
     * Each CONTENT_ field pairs a fixed integer key with a lambda holder built from a small
     * selector number; the key stays fixed so that the same holder is found for the same call site
     * on every use.
     */
    val CONTENT_636288403 = RestartableLambda(636288403, ContentLambdas(0))
    val CONTENT_N1357803046 = RestartableLambda(-1357803046, ContentLambdas(1))
    val CONTENT_1535728225 = RestartableLambda(1535728225, SetterLambdas(22))
    val CONTENT_N166481710 = RestartableLambda(-166481710, ItemContentLambdas(11))
    val CONTENT_1154184303 = RestartableLambda(1154184303, SetterLambdas(23))
    val CONTENT_N1402000410 = RestartableLambda(-1402000410, SetterLambdas(24))
    val CONTENT_N1279096473 = RestartableLambda(-1279096473, SetterLambdas(25))
    val CONTENT_N323159355 = RestartableLambda(-323159355, ItemContentLambdas(12))
    val CONTENT_N379571257 = RestartableLambda(-379571257, ItemContentLambdas(13))
    val CONTENT_N1636746969 = RestartableLambda(-1636746969, ItemContentLambdas(14))
    val CONTENT_N2013900507 = RestartableLambda(-2013900507, ItemContentLambdas(15))

    init {
        RestartableLambda(-1017783659, ItemContentLambdas(9))
    }

    val CONTENT_N651318083 = RestartableLambda(-651318083, ItemContentLambdas(10))
    /**
     * These sentinels are told apart by identity, not by their text, so any check against them
     * must use === on the field itself.
     */
    val UNDEFINED = Sentinel("UNDEFINED", 0)
    val REUSABLE_CLAIMED = Sentinel("REUSABLE_CLAIMED", 0)
    val SHARED_OPERATION = OperationLambdas(1)
    /**
     * Bounds given to a placeholder node whose parent is missing or not placed: a 10 by 10 box at
     * the origin.
     */
    val DEFAULT_BOUNDS = BorderColors(0.0F, 0.0F, 10.0F, 10.0F)
    val DEFAULT_SPEC = DefaultSpec()
    /**
     * Returned by updateThreadContext when the context holds no thread elements;
     * restoreThreadContext compares against it by identity and then does nothing.
     */
    val NO_THREAD_ELEMENTS = Sentinel("NO_THREAD_ELEMENTS", 0)
    /**
     * The fold operations used by threadContextElementCount, restoreThreadContext and
     * updateThreadContext, in that order; they are shared instances, so they must not keep
     * per-call state.
     */
    val COUNT_ELEMENTS = ThreadContextLambdas(24)
    val FIND_ELEMENT = ThreadContextLambdas(25)
    val UPDATE_STATE = ThreadContextLambdas(26)

    /**
     * Reduces the Long compound key to an Int through Long.hashCode, which folds the high and low
     * 32 bits together.
     */
    fun compoundKeyHashOf(composer: Scope): Int = composer.compoundKeyHash.hashCode()

    fun compoundKeyOf(composer: Scope): Long = composer.compoundKeyHash

    /**
     * Hex form of the identity hash, used by debugString so two objects with equal toString output
     * can still be told apart.
     */
    fun hashOfIdentity(o: Any?): String =
        Integer.toHexString(System.identityHashCode(o))

    /**
     * Returns null when the display reports no corner at the requested position. The center is
     * copied into a new Point, so the result does not share the platform object's point.
     */
    fun roundedCornerOf(display: Display, position: Int): RoundedCornerInfo? {
        val roundedCorner = display.getRoundedCorner(position) ?: return null
        // Only positions 0 to 3 are accepted; any other raw value reported by the platform throws
        // IllegalArgumentException rather than producing a partial result.
        val cornerPosition = when (val raw = roundedCorner.position) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            else -> throw IllegalArgumentException("Invalid position: $raw")
        }
        val radius = roundedCorner.radius
        val center = roundedCorner.center
        return RoundedCornerInfo().apply {
            this.position = cornerPosition
            this.radius = radius
            this.center = Point(center.x, center.y)
        }
    }

    /**
     * A node counts as hidden when its coordinator reports transparency or its properties carry
     * HIDDEN or INVISIBLE. A node with no coordinator is not treated as transparent, so only the
     * two property keys can hide it.
     */
    fun isHidden(node: SemanticsNodeInfo): Boolean {
        val coordinator = node.findCoordinator()
        val props = node.config.props
        return (coordinator?.isTransparent() ?: false) ||
            props.contains(SemanticsKeys.HIDDEN) || props.contains(SemanticsKeys.INVISIBLE)
    }

    // True when the node hides what lies below it for hit testing.
    fun occludesBelow(node: SemanticsNodeInfo): Boolean {
        // Hidden nodes never occlude, even when they merge descendants, so their area stays in the
        // clip for the nodes below.
        if (isHidden(node)) return false
        val config = node.config
        // A merging node occludes without any look at its individual keys.
        if (config.mergesDescendants) return true
        val props = config.props
        val keys = props.keys
        val values = props.values
        val metadata = props.metadata
        // The property map keeps its control bytes packed eight per Long in metadata. Groups run
        // from 0 to lastGroup, so with 3 longs lastGroup is 1 and the last long is never scanned.
        // With fewer than 2 longs the value is negative and the method returns false.
        val lastGroup = metadata.size - 2
        if (lastGroup >= 0) {
            var group = 0
            while (true) {
                var word = metadata[group]
                // Skips groups with no readable slot. The expression keeps bit 7 of a byte only
                // where bit 7 is set and bit 0 is clear, so it equals the all-high-bits mask
                // exactly when no byte in the group is below 128 and none has bit 0 set.
                if ((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                    // Gives 8 for every group before lastGroup and 7 for lastGroup. With lastGroup
                    // 2, group 0 gives (0 - 2).inv() = 1 and 1 ushr 31 = 0, while group 2 gives
                    // (0).inv() = -1 and -1 ushr 31 = 1.
                    val count = 8 - ((group - lastGroup).inv() ushr 31)
                    for (slot in 0 until count) {
                        // The low byte of word is the control byte of the current slot; a value
                        // below 128 marks a slot whose key and value are read.
                        if ((word and 0xffL) < 128L) {
                            // Slot index within keys and values: group 1, slot 3 gives 8 + 3 = 11.
                            val index = (group shl 3) + slot
                            val key = keys[index]
                            val value = values[index]
                            // One key with blocksBelow set is enough for the whole node to
                            // occlude.
                            if ((key as SemanticsKey).blocksBelow) return true
                        }
                        // Moves the next slot's control byte into the low byte.
                        word = word shr 8
                    }
                    // Only the last group has a count of 7, so this ends the scan once that group
                    // has been read. The check below covers a last group that the filter skipped.
                    if (count != 8) return false
                }
                if (group == lastGroup) return false
                group++
            }
        }
        return false
    }

    fun withLayoutModifier(modifier: ChainableModifier, measure: ComposableFunction): ChainableModifier =
        modifier.then(LayoutModifierElement().apply { this.measure = measure })

    /**
     * Removing a key from a single-element context leaves either the empty context, when the key
     * matches, or the element unchanged.
     */
    fun minusKey(element: ContextElement, key: ContextKey): CoroutineContext =
        if (element.key == key) EmptyContext.INSTANCE else element

    /**
     * Tries the named algorithm first. Only when the provider lacks it does the method build an
     * RSASSA-PSS instance, and the digest then decides the MGF1 parameters and salt length.
     */
    fun signatureInstance(algorithm: String, digest: DigestAlgorithm): Signature {
        try {
            return Signature.getInstance(algorithm)
        } catch (e: NoSuchAlgorithmException) {
            // The fallback path can still throw NoSuchAlgorithmException if RSASSA-PSS itself is
            // missing; that error is not caught here.
            val instance = Signature.getInstance("RSASSA-PSS")
            // Digest ordinals 0, 1 and 2 select the SHA-256, SHA-384 and SHA-512 MGF1 specs. Any
            // further ordinal throws NoWhenBranchMatchedException.
            val spec = when (digest.ordinal) {
                0 -> MGF1ParameterSpec.SHA256
                1 -> MGF1ParameterSpec.SHA384
                2 -> MGF1ParameterSpec.SHA512
                else -> throw NoWhenBranchMatchedException()
            }
            // Only the trailer field is taken from the default PSS spec. The digest name, MGF1
            // spec and salt length come from the digest argument.
            val trailerField = PSSParameterSpec.DEFAULT.trailerField
            instance.setParameter(PSSParameterSpec(digest.javaName, "MGF1", spec, digest.saltLength.toInt(), trailerField))
            return instance
        }
    }

    /**
     * Records the package's lastUpdateTime so that writeProfile can later see that the profile was
     * already written for this install.
     */
    fun writeProfileTimestamp(info: PackageInfo, directory: File) {
        val file = File(directory, "profileinstaller_profileWrittenFor_lastUpdateTime.dat")
        try {
            // The file holds exactly one 8-byte big-endian long. A write failure is swallowed,
            // which only means the next non-forced writeProfile call will not find a matching
            // timestamp and will write again.
            DataOutputStream(FileOutputStream(file)).use { it.writeLong(info.lastUpdateTime) }
        } catch (e: IOException) {
        }
    }

    /**
     * Turns DER object identifier content bytes into dotted text. For bytes 0x2A, 0x86, 0x48 the
     * first byte gives "1.2" (42 / 40 and 42 % 40). Then 0x86 starts a component with value 6, and
     * 0x48 ends it as 6 * 128 + 72 = 840, giving "1.2.840". Empty input returns null.
     */
    fun decodeUnsignedLong(bs: ByteArray): String? {
        if (bs.isEmpty()) return null
        var broken = false
        val sb = StringBuilder().apply {
            // The first byte packs the first two components as first * 40 + second. The split here
            // is plain division, so any byte of 80 or more yields a first component of 2 or above.
            append((bs[0].toInt() and 0xff).let { it / 40 })
            append('.')
            append((bs[0].toInt() and 0xff) % 40)
        }
        var cur = 0L
        for (i in 1..bs.lastIndex) {
            // Each byte adds its low seven bits to the running component; a clear high bit ends
            // the component.
            cur = (cur shl 7) or (bs[i].toLong() and 0x7fL)
            if (bs[i].toInt() and 0x80 == 0) {
                sb.append('.').append(cur)
                broken = false
                cur = 0L
            } else broken = true
        }
        // Input whose last byte still has its high bit set leaves a component unfinished, and the
        // whole OID is rejected with null.
        if (broken) return null
        return sb.toString()
    }

    fun withCallbackModifier(modifier: ChainableModifier, callback: Transformer): ChainableModifier =
        modifier.then(CallbackModifierElement().apply { this.callback = callback })

    /**
     * Walks a raw USB configuration descriptor block and returns the first CCID functional
     * descriptor that follows an interface descriptor matching interfaceNumber, alternateSetting
     * and class 11. Every malformed or unsupported case throws a CcidException carrying a
     * CcidError code.
     */
    fun parseCcidDescriptor(bs: ByteArray, interfaceNumber: Int, alternateSetting: Int): CcidDescriptor {
        requireUnsignedByte("interfaceNumber", interfaceNumber)
        requireUnsignedByte("alternateSetting", alternateSetting)
        var inCcidInterface = false
        var offset = 0
        while (offset < bs.size) {
            // Each descriptor starts with a length byte and a type byte, so fewer than two
            // remaining bytes cannot be parsed.
            if (bs.size - offset < 2) {
                throw ccidError(CcidError.TRUNCATED_DESCRIPTOR_HEADER, "USB descriptor header is truncated", "")
            }
            val length = bs[offset].toInt() and 0xff
            // A length below 2 would leave offset in place or move it backwards; rejecting it
            // guarantees that the loop always advances.
            if (length < 2) {
                throw ccidError(CcidError.INVALID_DESCRIPTOR_LENGTH, "USB descriptor length is invalid", "")
            }
            val next = offset + length
            // The declared length must fit in the bytes received. A length of 60 at offset 10 in a
            // 64-byte block fails because 70 > 64.
            if (next > bs.size) {
                throw ccidError(CcidError.TRUNCATED_DESCRIPTOR, "USB descriptor exceeds the received byte count", "")
            }
            val type = bs[offset + 1].toInt() and 0xff
            // Only type 4 opens a new interface, so inCcidInterface applies to every descriptor up
            // to the next interface descriptor.
            if (type != 4) {
                // A type 33 descriptor counts only inside the matching interface; one found under
                // any other interface is skipped like other descriptor types.
                if (type == 33 && inCcidInterface) {
                    if (length < 54) {
                        throw ccidError(CcidError.CCID_DESCRIPTOR_TOO_SHORT, "CCID functional descriptor is too short", "")
                    }
                    // Features are a little-endian 32-bit field at byte 40 of the descriptor, read
                    // as a Long so that the top bit stays positive.
                    val features = ByteReader.readUInt32Le(offset + 40, bs)
                    // Exactly one of three bits must be set. Features 0x207B2 mask to 0x20000 =
                    // 131072 and give SHORT_APDU. Zero means none of the three is declared, and
                    // any mix such as 0x30000 is rejected as multiple levels.
                    val level = when (features and 0x70000L) {
                        65536L -> ExchangeLevel.TPDU
                        131072L -> ExchangeLevel.SHORT_APDU
                        262144L -> ExchangeLevel.SHORT_AND_EXTENDED_APDU
                        0L -> throw ccidError(
                            CcidError.UNSUPPORTED_EXCHANGE_LEVEL,
                            "CCID character-level exchange is not supported", ""
                        )
                        else -> throw ccidError(CcidError.INVALID_EXCHANGE_LEVEL, "CCID declares multiple exchange levels", "")
                    }
                    // Setting bits 0x40 and 0x80 together is treated as a conflict; the error
                    // detail reports the features in hex through describeFeatures, with -1 leaving
                    // out the length.
                    if (features and 0x40L != 0L && features and 0x80L != 0L) {
                        throw ccidError(
                            CcidError.INVALID_APDU_CONFIGURATION,
                            "CCID declares conflicting automatic parameter handling", describeFeatures(features, -1L)
                        )
                    }
                    val maxMessageLength = ByteReader.readUInt32Le(offset + 44, bs)
                    // The length is an unsigned 32-bit value, so values above 65554 are rejected
                    // here before the later toInt conversion.
                    if (maxMessageLength > 65554L) {
                        throw ccidError(
                            CcidError.MESSAGE_LENGTH_OUT_OF_RANGE,
                            "CCID maximum message length exceeds the specification bound",
                            describeFeatures(features, maxMessageLength)
                        )
                    }
                    // The minimum depends on the exchange level's ordinal: ordinal 0 needs 270,
                    // and ordinals 1 and 2 need 271. A value of 270 with ordinal 1 therefore fails
                    // the check below.
                    val minimum = when (level.ordinal) {
                        0 -> 270
                        1, 2 -> 271
                        else -> throw NoWhenBranchMatchedException()
                    }
                    if (maxMessageLength < minimum) {
                        throw ccidError(
                            CcidError.TRANSFER_MESSAGE_BOUND_TOO_SMALL,
                            "CCID maximum message length cannot carry one transfer block",
                            describeFeatures(features, maxMessageLength)
                        )
                    }
                    // Protocols come from the little-endian field at byte 6 and are stored without
                    // validation.
                    val protocols = ByteReader.readUInt32Le(offset + 6, bs)
                    return CcidDescriptor().apply {
                        exchangeLevel = level
                        this.maxMessageLength = maxMessageLength.toInt()
                        this.features = features
                        this.protocols = protocols
                    }
                }
            } else {
                // An interface descriptor shorter than 9 bytes is rejected before bytes 2, 3 and 5
                // are read for the interface number, alternate setting and class.
                if (length < 9) {
                    throw ccidError(CcidError.INVALID_INTERFACE_DESCRIPTOR, "USB interface descriptor is too short", "")
                }
                // Interface class 11 is the smart card class.
                inCcidInterface = (bs[offset + 2].toInt() and 0xff) == interfaceNumber &&
                    (bs[offset + 3].toInt() and 0xff) == alternateSetting &&
                    (bs[offset + 5].toInt() and 0xff) == 11
            }
            // Moves to the next descriptor; the length checks above keep next within the block and
            // greater than offset.
            offset = next
        }
        // Reached when the block ends without a matching functional descriptor, including when no
        // interface matched at all.
        throw ccidError(CcidError.MISSING_CCID_DESCRIPTOR, "CCID functional descriptor was not found", "")
    }

    /**
     * Only these two digest OIDs have names. Any other OID, or null, gives null, which makes
     * parseSignedData drop a signer whose digest algorithm is unnamed.
     */
    private fun digestNameOf(oid: String?): String? = when (oid) {
        "2.16.840.1.101.3.4.2.2" -> "SHA-384"
        "2.16.840.1.101.3.4.2.1" -> "SHA-256"
        else -> null
    }

    /**
     * Parses a DER CMS ContentInfo holding SignedData and reports its certificates, its first
     * signer's identifiers, algorithms, digest, signing time, signed attribute bytes and
     * signature. Each parseHeader call reads the next element at that reader's level, slice gives
     * a reader over an element's content, and any missing mandatory element makes the result null.
     */
    fun parseSignedData(bs: ByteArray): SignedDataInfo? {
        val reader = DerReader(0, bs.size, bs)
        // The outer SEQUENCE; its content is the contentType OID followed by the explicit [0]
        // content.
        val contentInfo = reader.parseHeader() ?: return null
        val contentInfoReader = reader.slice(contentInfo)
        // Skips the contentType without checking which type it names.
        if (contentInfoReader.parseHeader() == null) return null
        val explicitContent = contentInfoReader.parseHeader() ?: return null
        val explicitReader = contentInfoReader.slice(explicitContent)
        // The SignedData SEQUENCE inside the explicit wrapper.
        val signedData = explicitReader.parseHeader() ?: return null
        val signedReader = explicitReader.slice(signedData)
        // Skips the version and the digestAlgorithms SET; both must be present.
        if (signedReader.parseHeader() == null || signedReader.parseHeader() == null) return null
        // The remaining SignedData fields are gathered once and then picked by DER tag, so their
        // order among themselves is not enforced.
        val elements = generateSequence { signedReader.parseHeader() }.toList()

        // Tag 48 is a SEQUENCE, here taken as the encapsulated content info; tag 160 is the [0]
        // certificates field and tag 49 the signerInfos SET.
        val encapsulated = elements.firstOrNull { it.tag == 48 }
        var contentDigest: ByteArray? = null
        var contentDigestAlgorithm: String? = null
        var isTimestampToken = false
        if (encapsulated != null) {
            val encapsulatedReader = signedReader.slice(encapsulated)
            val contentType = encapsulatedReader.parseHeader()
            // When the encapsulated content type matches this OID, the content is read as a
            // timestamp token and its message imprint supplies the digest.
            if (contentType != null &&
                decodeUnsignedLong(signedReader.extractContent(contentType)) == "1.2.840.113549.1.9.16.1.4"
            ) {
                val content = encapsulatedReader.parseHeader()
                if (content != null) {
                    // The explicit [0] content holds an OCTET STRING; unwrapping it only when tag
                    // 4 is found also accepts content that is not wrapped.
                    var tstInfo = signedReader.extractContent(content)
                    val octetReader = DerReader(0, tstInfo.size, tstInfo)
                    val octet = octetReader.parseHeader()
                    if (octet != null && octet.tag == 4) {
                        tstInfo = octetReader.extractContent(octet)
                    }
                    // Any RuntimeException while reading the imprint leaves both digest and
                    // algorithm null, so the signed-attribute digest is used instead.
                    val imprint: Pair<ByteArray?, String?> = try {
                        val infoReader = DerReader(0, tstInfo.size, tstInfo)
                        val info = infoReader.parseHeader()
                        if (info != null) {
                            val fieldsReader = infoReader.slice(info)
                            // Skips the two fields that precede the message imprint.
                            fieldsReader.parseHeader()
                            fieldsReader.parseHeader()
                            val messageImprint = fieldsReader.parseHeader()
                            if (messageImprint != null) {
                                val imprintReader = infoReader.slice(messageImprint)
                                val hashAlgorithm = imprintReader.parseHeader()
                                // The hash algorithm is an AlgorithmIdentifier SEQUENCE whose
                                // first element is the OID; an OID without a name in digestNameOf
                                // yields a null algorithm.
                                val oid = if (hashAlgorithm != null) readOid(infoReader.slice(hashAlgorithm)) else null
                                val hashedMessage = imprintReader.parseHeader()
                                val digest = if (hashedMessage != null) infoReader.extractContent(hashedMessage) else null
                                Pair(digest, digestNameOf(oid))
                            } else {
                                Pair(null, null)
                            }
                        } else {
                            Pair(null, null)
                        }
                    } catch (e: RuntimeException) {
                        Pair(null, null)
                    }
                    contentDigest = imprint.first
                    contentDigestAlgorithm = imprint.second
                }
                // The token flag is set by the content type alone, even when the imprint could not
                // be read.
                isTimestampToken = true
            }
        }

        val certificates = elements.firstOrNull { it.tag == 160 }
        // Without a signerInfos SET there is no signer, so the whole result is null.
        val signerInfos = elements.firstOrNull { it.tag == 49 } ?: return null
        val certificateList: List<X509Certificate> = if (certificates != null) {
            val certificatesReader = signedReader.slice(certificates)
            // Elements that the factory does not return as X509Certificate are dropped, while an
            // element it cannot parse throws out of this method.
            val factory = CertificateFactory.getInstance("X.509")
            generateSequence { certificatesReader.parseHeader() }
                .map { element ->
                    factory.generateCertificate(ByteArrayInputStream(certificatesReader.extractElement(element))) as? X509Certificate
                }
                .filterNotNull()
                .toList()
        } else {
            emptyList()
        }

        val signerInfosReader = signedReader.slice(signerInfos)
        // Only the first SignerInfo is read; any others in the SET are ignored.
        val signerInfo = signerInfosReader.parseHeader() ?: return null
        val signerReader = signerInfosReader.slice(signerInfo)
        // Skips the SignerInfo version.
        if (signerReader.parseHeader() == null) return null
        val signerId = signerReader.parseHeader() ?: return null
        val digestAlgorithm = signerReader.parseHeader() ?: return null
        val signedAttributes = signerReader.parseHeader()
        // Signed attributes must be present, with tag 160, because the signature is checked over
        // them; without them the result is null.
        if (signedAttributes == null || signedAttributes.tag != 160) return null
        val signatureAlgorithm = signerReader.parseHeader() ?: return null
        val signature = signerReader.parseHeader() ?: return null
        val unsignedAttributes = signerReader.parseHeader()

        val signerIdReader = signerReader.slice(signerId)
        var issuerAndSerial: Pair<X500Principal, BigInteger>? = null
        // Only a SEQUENCE signer identifier, meaning issuer and serial number, is accepted. Any
        // other form leaves issuerAndSerial null and the method returns null.
        if (signerId.tag == 48) {
            val issuer = signerIdReader.parseHeader()
            if (issuer != null) {
                val serial = signerIdReader.parseHeader()
                if (serial != null) {
                    // An issuer that X500Principal cannot parse is treated like a missing issuer.
                    val principal = runCatching { X500Principal(signerIdReader.extractElement(issuer)) }.getOrNull()
                    if (principal != null) {
                        // The serial's content bytes are read as a signed two's-complement
                        // integer, so 0x00 0xFF gives 255 and a lone 0xFF gives -1.
                        issuerAndSerial = Pair(principal, BigInteger(signerIdReader.extractContent(serial)))
                    }
                }
            }
        }
        if (issuerAndSerial == null) return null
        val issuer = issuerAndSerial.first
        val serialNumber = issuerAndSerial.second
        val digestOid = readOid(signerReader.slice(digestAlgorithm)) ?: return null
        // The signer's digest must be one of the two named digests, even when a timestamp imprint
        // later replaces the digest name in the result.
        val digestName = digestNameOf(digestOid) ?: return null
        val signatureOid = readOid(signerReader.slice(signatureAlgorithm)) ?: return null

        val attributesReader = signerReader.slice(signedAttributes)
        var messageDigest: ByteArray? = null
        var signingTime: String? = null
        // Attributes with a missing type or values element are skipped. A repeated attribute
        // overwrites the earlier value, so the last one wins.
        for (attribute in generateSequence { attributesReader.parseHeader() }) {
            val attributeReader = attributesReader.slice(attribute)
            val type = attributeReader.parseHeader() ?: continue
            val values = attributeReader.parseHeader() ?: continue
            val oid = decodeUnsignedLong(attributeReader.extractContent(type))
            if (oid == "1.2.840.113549.1.9.4") {
                // Only the first value in the attribute's SET is read.
                val value = attributeReader.slice(values).parseHeader()
                if (value != null) {
                    messageDigest = attributeReader.extractContent(value)
                }
            } else if (oid == "1.2.840.113549.1.9.5") {
                val value = attributeReader.slice(values).parseHeader()
                if (value != null) {
                    // The raw content of the time value is kept as text; it is not parsed into a
                    // date here.
                    signingTime = String(attributeReader.extractContent(value), Charsets.UTF_8)
                }
            }
        }
        // For a timestamp token the imprint digest and its algorithm take priority, each falling
        // back separately to the signed-attribute digest and the signer's digest name when
        // missing.
        val effectiveDigest = if (isTimestampToken && contentDigest != null) contentDigest else messageDigest
        val effectiveAlgorithm = if (isTimestampToken && contentDigestAlgorithm != null) contentDigestAlgorithm else digestName
        // An unrecognised combination of signature and digest OIDs gives a null signature
        // algorithm but does not fail the parse.
        val signatureName = when (signatureOid) {
            "1.2.840.113549.1.1.1" -> when (digestOid) {
                "2.16.840.1.101.3.4.2.2" -> "SHA384withRSA"
                "2.16.840.1.101.3.4.2.1" -> "SHA256withRSA"
                else -> null
            }
            "1.2.840.113549.1.1.12" -> "SHA384withRSA"
            "1.2.840.10045.4.3.3" -> "SHA384withECDSA"
            else -> null
        }
        // Signed attributes are signed with their SET OF tag.
        val signedAttributeBytes = DerEncoding.retag(49, signerReader.extractElement(signedAttributes))
        // The signature OCTET STRING's content bytes, without tag or length.
        val signatureBytes = signerReader.extractContent(signature)
        // Scans the unsigned attributes for one whose type equals this OID; any() stops at the
        // first match.
        val hasTimestamp = if (unsignedAttributes != null) {
            val unsignedReader = signerReader.slice(unsignedAttributes)
            generateSequence { unsignedReader.parseHeader() }.any { element ->
                val attributeReader = unsignedReader.slice(element)
                val type = attributeReader.parseHeader()
                type != null && decodeUnsignedLong(attributeReader.extractContent(type)) == "1.2.840.113549.1.9.16.2.14"
            }
        } else {
            false
        }
        return SignedDataInfo().apply {
            this.certificates = certificateList
            this.issuer = issuer
            this.serialNumber = serialNumber
            this.digestAlgorithm = effectiveAlgorithm
            this.signatureAlgorithm = signatureName
            this.messageDigest = effectiveDigest
            this.signingTime = signingTime
            this.signedAttributes = signedAttributeBytes
            this.signature = signatureBytes
            this.hasUnsignedTimestamp = hasTimestamp
            this.isTimestampToken = isTimestampToken
        }
    }

    /**
     * Never returns normally: the session block runs inside runInScope until the coroutine is
     * cancelled or fails.
     */
    suspend fun runTextInputSession(
        session: PlatformInputSession,
        state: PinFieldState,
        layout: TextLayoutHolder,
        config: KeyboardConfig,
        onEdit: Transformer,
        onFocus: Action,
        controller: InputMethodController,
        cursorUpdates: CursorUpdates,
        viewConfig: GestureConfig,
        onImeAction: Transformer,
    ): Nothing = runInScope(
        InputSessionBlock(cursorUpdates, state, layout, controller, session, config, onEdit, onFocus, viewConfig, onImeAction)
    )

    suspend fun startTextInputSession(
        session: PlatformInputSession,
        state: PinFieldState,
        layout: TextLayoutHolder,
        config: KeyboardConfig,
        onEdit: Transformer,
        onFocus: Action,
        cursorUpdates: CursorUpdates,
        viewConfig: GestureConfig,
        onImeAction: Transformer,
    ): Nothing {
        val view = session.view
        // On SDK 34 and later the API-specific controller subclass is used; older versions get the
        // base controller for the same view.
        val controller: InputMethodController =
            if (Build.VERSION.SDK_INT >= 34) InputMethodControllerApi34(view) else InputMethodController(view)
        runTextInputSession(session, state, layout, config, onEdit, onFocus, controller, cursorUpdates, viewConfig, onImeAction)
    }

    fun plusContext(element: ContextElement, context: CoroutineContext): CoroutineContext {
        // Adding an element to the empty context yields the element itself without a fold.
        if (context === EmptyContext.INSTANCE) return element
        return context.fold(CombineLambdas(2), element) as CoroutineContext
    }

    /**
     * Copies until read returns -1 and returns the total number of bytes copied. A read of 0 bytes
     * writes nothing and reads again.
     */
    fun copyRange(source: InputStream, target: OutputStream): Long {
        val buf = ByteArray(8192)
        var length: Int
        var written = 0L
        while (source.read(buf).also { length = it } >= 0) {
            target.write(buf, 0, length)
            written += length
        }
        return written
    }

    fun readAll(source: InputStream): ByteArray {
        // The initial capacity is at least 8192 bytes, or the stream's available() estimate when
        // that is larger; the buffer still grows if the stream is longer.
        val target = ByteArrayOutputStream(maxOf(8192, source.available()))
        copyRange(source, target)
        return target.toByteArray()
    }

    /**
     * Returns the Controller kept in this group's slot, creating it on the first composition. On
     * every call its state holder is set to the current local map, so the controller always sees
     * the latest composition locals.
     */
    fun rememberContext(composer: Scope): Controller {
        composer.startKeyedGroup(206, GroupKeys.CONTEXT)
        // While inserting, the slot writer is started before nextSlot and updateSlot are used.
        if (composer.inserting) {
            SlotTables.ensureStarted(composer.writer)
        }
        // A slot that is missing or not a SlotHolder causes a new controller to be built and
        // stored, which replaces whatever the slot held.
        var holder = composer.nextSlot() as? SlotHolder
        if (holder == null) {
            // The controller keeps the composer, its compound key, the parameter and source info
            // flags, an empty entry holder and a state holder that starts with the empty local map
            // and uses structural equality.
            val context = Controller().apply {
                owner = composer
                startTime = composer.compoundKeyHash
                attached = composer.collectParameterInfo
                ready = composer.collectSourceInfo
                slots = MultiEntry()
                stateHolder = DeferredValue(LocalMap.EMPTY, MutationPolicy.STRUCTURAL)
            }
            val reference = LifecycleForwarder().apply { controller = context }
            holder = RememberedSlot(reference, -1)
            composer.updateSlot(holder)
        }
        val context = (holder.value as LifecycleForwarder).controller
        val localMap = composer.currentLocalMap()
        context.stateHolder.setValue(localMap)
        // Closes the keyed group opened at the start; the start and end calls must stay paired.
        composer.endGroup(false)
        return context
    }

    /**
     * Accepts 0 to 255 inclusive; -1 or 256 throws with the parameter name in the message.
     */
    fun requireUnsignedByte(name: String, value: Int) {
        if (value >= 0 && value < 256) return
        throw IllegalArgumentException("$name must fit one unsigned byte")
    }

    /**
     * The element is consumed even when its tag does not match, so after a null return the reader
     * has already moved past it.
     */
    fun nextWithTag(reader: DerReader, tag: Int): DerTag? {
        val element = reader.parseHeader()
        if (element == null || element.tag != tag) return null
        return element
    }

    /**
     * Undoes what updateThreadContext did, given the exact value it returned. The sentinel means
     * nothing to undo, a ThreadState restores each recorded element, and any other value belongs
     * to the single thread element found in the context.
     */
    fun restoreThreadContext(context: CoroutineContext, state: Any?) {
        if (state === NO_THREAD_ELEMENTS) return
        if (state !is ThreadState) {
            // With a single element the stored state is that element's old value and is passed
            // straight back to it.
            val element = context.fold(FIND_ELEMENT, null) as ThreadElement
            val value = state as ThreadValue?
            element.restoreThreadContext(context, value)
            return
        }
        val elements = state.elements
        // Restores from the last recorded element to the first, the reverse of the order in which
        // they were updated.
        var index = elements.size - 1
        if (index >= 0) {
            while (true) {
                val next = index - 1
                elements[index]!!
                val value = state.values[index] as ThreadValue?
                elements[index]!!.restoreThreadContext(context, value)
                if (next < 0) return
                index = next
            }
        }
    }

    /**
     * The result is reported on the executor rather than on the calling thread. The code is
     * narrowed to a byte, so it must fit in -128..127.
     */
    fun postProfileResult(executor: Executor, target: ProfileCallback, code: Int, error: PackageManager.NameNotFoundException?) {
        executor.execute(ProfileReportTask(1).apply {
            this.target = target
            this.code = code.toByte()
            this.error = error
        })
    }

    /**
     * Resumes a DispatchedTask through its dispatcher when dispatch is needed, or inline on the
     * thread's event loop otherwise. Any other continuation is resumed directly with the result.
     */
    fun resumeCancellable(continuation: Continuation<*>, result: Any?) {
        if (continuation is DispatchedTask) {
            val dispatcher = continuation.dispatcher
            val frame = continuation.frame
            val error = UtilityFunctions.exceptionOf(result)
            // A failed result is wrapped in FailedState, so whoever runs the task later can tell
            // failure from a normal value.
            val state: Any? = if (error == null) result else FailedState(error, false)
            // When dispatch is needed, the state and mode 1 are stored on the task before
            // dispatching, because the dispatcher runs the task later and reads them then.
            if (dispatcher.isDispatchNeeded(frame.context)) {
                continuation.state = state
                continuation.mode = 1
                dispatcher.dispatch(frame.context, continuation)
                return
            }
            val eventLoop = EventLoops.current()
            // When the loop's use count has reached this threshold, the continuation is queued on
            // the loop with its state and mode 1 rather than resumed inside this call.
            if (eventLoop.useCount >= 4294967296L) {
                continuation.state = state
                continuation.mode = 1
                eventLoop.enqueue(continuation)
            } else {
                // Registers this call as a user of the loop. Every exit from this branch
                // decrements again: the catch block does so before rethrowing, and the line after
                // the try does so otherwise.
                eventLoop.incrementUseCount(true)
                try {
                    // A job that is no longer active turns the resume into a failure carrying its
                    // cancellation exception, so cancelled work does not see the value.
                    val job = frame.context.get(CoroutineJob.JOB_KEY) as CoroutineJob?
                    if (job != null && !job.isActive()) {
                        continuation.resumeWith(UtilityFunctions.createFailure(job.cancellationException))
                    } else {
                        val countOrElement = continuation.countOrElement
                        val context = frame.context
                        // Installs the continuation's thread-context elements for the duration of
                        // the resume; the value returned here is what restoreThreadContext needs
                        // later.
                        val oldState = updateThreadContext(context, countOrElement)
                        // An undispatched completion is looked up only when there is thread state
                        // to restore.
                        val undispatched = if (oldState !== NO_THREAD_ELEMENTS) {
                            SharedOps.updateUndispatchedCompletion(frame, context, oldState)
                        } else {
                            null
                        }
                        try {
                            frame.resumeWith(result)
                        } finally {
                            // Thread context is restored unless an undispatched completion exists
                            // and clearThreadContext reports false. Being in finally, this also
                            // runs when resumeWith throws.
                            if (undispatched == null || undispatched.clearThreadContext()) {
                                restoreThreadContext(context, oldState)
                            }
                        }
                    }
                    // Runs tasks queued on the same loop, including ones queued by the resumed
                    // code, before this call returns.
                    while (eventLoop.processNext()) {
                    }
                } catch (e: Throwable) {
                    try {
                        // Fatal errors from the resume or the drain go to the task's handler. If
                        // the handler itself throws, the use count is decremented before that
                        // error propagates.
                        continuation.handleFatal(e)
                    } catch (e2: Throwable) {
                        eventLoop.decrementUseCount(true)
                        throw e2
                    }
                }
                eventLoop.decrementUseCount(true)
            }
            return
        }
        // Continuations that are not DispatchedTask skip all dispatch and thread-context handling.
        continuation.resumeWith(result)
    }

    /**
     * Finds the nearest ancestor FocusNode through modifier nodes carrying the 0x400 kind bit,
     * across the node's own modifier chain and then each parent layout node. It then invalidates
     * that ancestor and the node; when none exists, only the node is invalidated. The node must be
     * attached, or Preconditions.fail is called.
     */
    fun invalidateWithAncestor(node: FocusNode) {
        if (!node.node.attached) {
            Preconditions.fail("visitAncestors called on an unattached node")
        }
        // The search starts at the modifier just above this node in its own chain, so the node
        // itself is never a candidate.
        var current: ModifierNode? = node.node.parent
        var layoutNode: LayoutNode? = UiUtils.requireLayoutNode(node)
        var found: FocusNode? = null
        outer@ while (layoutNode != null) {
            // A layout node whose head aggregate lacks the bit has no matching modifier anywhere
            // in its chain, so its whole chain is skipped.
            if ((layoutNode.nodes.head as ModifierNode).aggregateKindSet and 0x400 != 0) {
                while (current != null) {
                    if (current.kindSet and 0x400 != 0) {
                        var candidate: ModifierNode? = current
                        var stack: NodeStack? = null
                        while (candidate != null) {
                            if (candidate is FocusNode) {
                                found = candidate
                                break@outer
                            }
                            // A delegating node is searched through its delegates as well, because
                            // a FocusNode can sit among them rather than in the chain itself.
                            if (candidate.kindSet and 0x400 != 0 && candidate is DelegatingNode) {
                                var delegate = candidate.delegate
                                var count = 0
                                while (delegate != null) {
                                    if (delegate.kindSet and 0x400 != 0) {
                                        // A single matching delegate becomes the next candidate
                                        // directly. A second match pushes the current candidate
                                        // and every further match onto a stack, created with room
                                        // for 16, to be visited later.
                                        if (++count == 1) {
                                            candidate = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = NodeStack(0, arrayOfNulls<ModifierNode>(16))
                                            }
                                            if (candidate != null) {
                                                stack.add(candidate)
                                                candidate = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                // With exactly one match, the loop continues at that delegate
                                // without touching the stack.
                                if (count == 1) continue
                            }
                            // Otherwise the next candidate comes from the stack; when the stack is
                            // empty or null the inner loop ends and the search moves to the parent
                            // modifier.
                            candidate = NodeUtils.popNode(stack)
                        }
                    }
                    current = current.parent
                }
            }
            layoutNode = layoutNode.parent
            // On a parent layout node the search restarts from its tail, the end of its chain
            // nearest the children.
            current = layoutNode?.nodes?.tail
        }
        // The ancestor is invalidated before the node itself.
        if (found != null) {
            found.invalidateFocus()
            node.invalidateFocus()
            return
        }
        node.invalidateFocus()
    }

    /**
     * Both enabled and the global EffectsConfig switch are needed for any element to be added.
     * When withIndication is set, the effect element is chained before the action element, so the
     * order of the two stays fixed.
     */
    fun withOptionalEffects(modifier: ChainableModifier, enabled: Boolean, withIndication: Boolean, onAction: Action): ChainableModifier {
        var result = modifier
        if (enabled && EffectsConfig.enabled) {
            if (withIndication) {
                result = result.then(EffectElement().apply {
                    source = Widgets.DEFAULT_EFFECT
                    spec = DEFAULT_SPEC
                })
            }
            result = result.then(ActionElement().apply { action = onAction })
        }
        return result
    }

    /**
     * Draws a full-width rounded card with a tinted background whose content shows message and
     * reacts to onClick. The dirty value collects, for each parameter, the lower of two bits when
     * unchanged and the higher when changed, and the body is skipped only when all of them read
     * unchanged.
     */
    fun ActivationBanner(
        modifier: ChainableModifier?,
        message: String,
        emphasized: Boolean,
        onClick: Action,
        composer: Scope,
        changed: Int,
        defaults: Int,
    ) {
        var currentModifier = modifier
        var isEmphasized = emphasized
        composer.startRestartGroup(-1275990501)
        // The bits for the first parameter are forced on, so modifier never counts as changed.
        var dirty = changed or 6
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composer.changed(message)) 32 else 16)
        }
        // Bit 4 of defaults stands for a defaulted emphasized, which is then treated as unchanged
        // and given the value false below.
        val emphasisDefault = defaults and 4
        if (emphasisDefault != 0) {
            dirty = dirty or 0x180
        } else if (changed and 0x180 == 0) {
            dirty = dirty or (if (composer.changedBoolean(isEmphasized)) 256 else 128)
        }
        if (changed and 0xc00 == 0) {
            dirty = dirty or (if (composer.changedInstance(onClick)) 2048 else 1024)
        }
        // The mask picks bit 0 and each parameter's bits: with message, emphasized and onClick
        // unchanged, dirty carries 16, 128 and 1024 plus bit 2 from the forced bits, so the masked
        // value is 1170 and the body is skipped unless bit 0 is set.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
            if (emphasisDefault != 0) {
                isEmphasized = false
            }
            val bannerModifier = Asn1Prefixes.withTag(SizeModifiers.FILL_MAX_WIDTH, "activationBanner")
            val colors = UiUtils.cardColors(
                StateValue.withAlpha(0.7F, (composer.consume(LocalColors.COLORS) as ColorScheme).bannerBackground),
                composer
            )
            val shape = Shapes.rounded(22.0F)
            val content = BannerLambdas(0).apply {
                this.onClick = onClick
                this.message = message
                this.emphasized = isEmphasized
            }
            // The card content lambda is wrapped under a fixed key so that the same content group
            // is found again on each recomposition.
            Components.Card(
                bannerModifier, shape, colors, null, null,
                ComposeLambdas.composableLambda(1385960589, content, composer), composer, 196608, 24
            )
            currentModifier = EmptyModifier.INSTANCE
        } else {
            composer.skipToGroupEnd()
        }
        // When endRestartGroup yields a scope, its block captures the arguments so the function
        // can be rerun with the same values.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = BannerRestart().apply {
                this.modifier = currentModifier
                this.message = message
                this.emphasized = isEmphasized
                this.onClick = onClick
                this.changed = changed
                this.defaults = defaults.toByte()
            }
        }
    }

    /**
     * Counts the thread context elements in the context by folding from 0; the boxed Int is what
     * updateThreadContext expects.
     */
    fun threadContextElementCount(context: CoroutineContext): Any = context.fold(COUNT_ELEMENTS, 0)!!

    /**
     * Maps a capacity and overflow policy to a buffer. Capacity -2 takes
     * ChannelDefaults.DEFAULT_BUFFER, -1 is the conflated case named in the error below, 0 gives a
     * zero-size buffer, Int.MAX_VALUE a ChannelBuffer of that size whatever the policy, and any
     * other value a buffer of that size.
     */
    fun createChannel(capacity: Int, defaultsMask: Int, overflow: OverflowPolicy): ChannelBuffer {
        var size = capacity
        var policy = overflow
        // Bit 1 of defaultsMask replaces the capacity with 0 and bit 2 replaces the policy with
        // SUSPEND, whatever values were passed.
        if (defaultsMask and 1 != 0) {
            size = 0
        }
        if (defaultsMask and 2 != 0) {
            policy = OverflowPolicy.SUSPEND
        }
        if (size != -2) {
            if (size != -1) {
                if (size != 0) {
                    // A positive size with SUSPEND becomes a ChannelBuffer; any other policy
                    // becomes a ConflatedQueue of that size, so 16 with DROP_OLDEST gives
                    // ConflatedQueue(16, DROP_OLDEST).
                    if (size != Int.MAX_VALUE) {
                        if (policy == OverflowPolicy.SUSPEND) {
                            return ChannelBuffer(size)
                        }
                        return ConflatedQueue(size, policy)
                    }
                    return ChannelBuffer(Int.MAX_VALUE)
                }
                // Size 0 with a non-suspending policy cannot hold zero elements while dropping, so
                // it becomes a one-element ConflatedQueue with that policy.
                if (policy == OverflowPolicy.SUSPEND) {
                    return ChannelBuffer(0)
                }
                return ConflatedQueue(1, policy)
            }
            // The conflated case accepts only the SUSPEND policy, which it turns into a
            // one-element queue that drops the oldest element; any other policy throws.
            if (policy == OverflowPolicy.SUSPEND) {
                return ConflatedQueue(1, OverflowPolicy.DROP_OLDEST)
            }
            throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
        }
        // The default-buffer case keeps a ChannelBuffer only for SUSPEND; other policies get a
        // one-element ConflatedQueue.
        if (policy == OverflowPolicy.SUSPEND) {
            return ChannelBuffer(ChannelDefaults.DEFAULT_BUFFER)
        }
        return ConflatedQueue(1, policy)
    }

    /**
     * DispatchedTask supplies its own text. Other continuations get toString plus '@' and the
     * identity hash, and if their toString throws, the class name is used instead.
     */
    fun debugString(continuation: Continuation<*>): String {
        if (continuation is DispatchedTask) {
            return continuation.toString()
        }
        return runCatching { continuation.toString() + "@" + hashOfIdentity(continuation) }
            .getOrElse { continuation.javaClass.name + '@' + hashOfIdentity(continuation) }
    }

    /**
     * Shows the caller, a PIN field, and Cancel and Authenticate buttons in a padded column.
     * Authenticate is enabled only while the field text is a valid PIN. The PIN state and the
     * disposable effect are remembered once for the life of this composition, while the submit
     * action is rebuilt whenever onSubmit changes.
     */
    fun ExternalKeyPinScreen(caller: String, onSubmit: Transformer, onCancel: Action, composer: Scope, changed: Int) {
        composer.startRestartGroup(655430159)
        val dirty = changed or (if (composer.changed(caller)) 4 else 2) or
            (if (composer.changedInstance(onSubmit)) 32 else 16) or
            (if (composer.changedInstance(onCancel)) 256 else 128)
        // The body is skipped only when caller, onSubmit and onCancel all report unchanged (2, 16
        // and 128, totalling 146 under mask 0x93) and bit 0 is clear.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            // First composition stores a new PinFieldState; later compositions reuse the same
            // instance, so typed text survives recomposition.
            var stateSlot = composer.rememberedValue()
            val empty = RememberMarker.EMPTY
            if (stateSlot === empty) {
                stateSlot = PinFieldState(null, 3)
                composer.updateRememberedValue(stateSlot)
            }
            val state = stateSlot as PinFieldState
            // The effect lambda holds the same state instance and is registered with state as its
            // key, so it is disposed and run again only if the state object changes.
            var effectSlot = composer.rememberedValue()
            if (effectSlot === empty) {
                effectSlot = PinEffectLambdas(2).also { it.state = state }
                composer.updateRememberedValue(effectSlot)
            }
            Launcher.disposableEffect(state, effectSlot as Transformer, composer)
            // A changed onSubmit reports 32 in its bits; the submit action is then rebuilt so that
            // it never calls a stale callback.
            val submitChanged = (dirty and 0x70) == 32
            var submitSlot = composer.rememberedValue()
            if (submitChanged || submitSlot === empty) {
                submitSlot = PinSubmitLambdas(19).apply {
                    this.state = state
                    this.onSubmit = onSubmit
                }
                composer.updateRememberedValue(submitSlot)
            }
            val submit = submitSlot as Action
            val fillSize = SizeModifiers.FILL_MAX_SIZE
            var semanticsSlot = composer.rememberedValue()
            if (semanticsSlot === empty) {
                semanticsSlot = SemanticsLambdas(13)
                composer.updateRememberedValue(semanticsSlot)
            }
            // Padding of 24 and 28 is applied around the semantics and test-tag modifiers on the
            // full-size column.
            val screenModifier = Paddings.padding(
                Asn1Prefixes.withTag(SemanticsModifiers.semantics(fillSize, false, semanticsSlot as ValueCallback), "externalKeyPinScreen"),
                24.0F, 28.0F
            )
            val columnPolicy = ColumnLayouts.policy(Widgets.spacedBy(24.0F), CardReaderUtils.CENTER_HORIZONTALLY, composer, 6)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentLocalMap()
            val columnModifier = Helpers.materialize(composer, screenModifier)
            // Starts the column's layout node; it is created while inserting and reused otherwise,
            // and it is closed by the outer of the two endGroup calls at the end.
            composer.startReusableNode()
            val factory = LayoutNode.CONSTRUCTOR
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setPolicy = LayoutDefaults.setMeasurePolicy
            Updaters.set(setPolicy, composer, columnPolicy)
            val setLocalMap = LayoutDefaults.setLocalMap
            Updaters.set(setLocalMap, composer, localMap)
            val setKeyHash = LayoutDefaults.setCompositeHash
            Updaters.set(setKeyHash, composer, keyHash)
            // Applied after the composite hash is set and before the modifier, matching the order
            // used by the other layouts in this object.
            OffsetPacker.applyKeyHash(composer)
            val setModifier = LayoutDefaults.setModifier
            Updaters.set(setModifier, composer, columnModifier)
            val title = StringResources.get(2131361806, composer)
            val typography = LocalTypographyKeys.TYPOGRAPHY
            val headline = (composer.consume(typography) as Typography).headline
            Texts.text(
                title, null, 0L, 0L, FontWeight.BOLD, null, 0L, null, 0L, 0, false, 0, 0,
                headline, composer, 1572864, 0, 131006
            )
            Texts.text(
                caller, Asn1Prefixes.withTag(EmptyModifier.INSTANCE, "externalKeyCaller"), 0L, 0L, null, null, 0L, null, 0L,
                0, false, 0, 0, (composer.consume(typography) as Typography).body, composer, dirty and 0xe or 0x30, 0, 131068
            )
            val fillWidth = SizeModifiers.FILL_MAX_WIDTH
            PinFields.field(
                state, Asn1Prefixes.withTag(fillWidth, "externalKeyPin1Field"), false, null, null, UiUtils.PIN_LABEL,
                null, null, false, KeyboardDefaults.PIN, 2, '\u0000', KeyboardConfig(8, 7), null, null, null, null,
                composer, 196662, 1572864, 8298460
            )
            val rowPolicy = RowLayouts.policy(Widgets.spacedBy(12.0F), UiKeys.ROW_ALIGNMENT, composer, 6)
            val rowKeyHash = composer.compoundKeyHash.hashCode()
            val rowLocalMap = composer.currentLocalMap()
            val rowModifier = Helpers.materialize(composer, fillWidth)
            // Starts the row holding the two buttons; it is closed by the first of the two
            // endGroup calls.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updaters.set(setPolicy, composer, rowPolicy)
            Updaters.set(setLocalMap, composer, rowLocalMap)
            Helpers.setCompositeHash(rowKeyHash, composer, setKeyHash, composer)
            Updaters.set(setModifier, composer, rowModifier)
            Widgets.TextButton(
                onCancel, Asn1Prefixes.withTag(RowModifiers.weighted(), "externalKeyCancelAction"), false, null, null, null,
                UiUtils.CANCEL_LABEL, composer, dirty shr 6 and 0xe or 0x30000000, 60
            )
            val authenticateModifier = Asn1Prefixes.withTag(RowModifiers.weighted(), "externalKeyAuthenticateAction")
            // Validity is recomputed from a fresh snapshot on every composition: "1234" enables
            // the button, while "123" and "12a4" do not.
            val pin = state.snapshot().text
            // A PIN is 4 to 12 decimal digits.
            val pinValid = pin.length >= 4 && pin.length <= 12 && pin.all { it in '0'..'9' }
            Widgets.Button(
                submit, authenticateModifier, pinValid, null, null, null, null, null, UiUtils.AUTHENTICATE_LABEL,
                composer, 805306368, 504
            )
            // Closes the row, then the column, in the reverse of the order they were opened.
            composer.endGroup(true)
            composer.endGroup(true)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = PinScreenRestartLambdas(5).apply {
                this.caller = caller
                this.onSubmit = onSubmit
                this.onCancel = onCancel
            }
        }
    }

    /**
     * Installs the context's thread elements and returns what restoreThreadContext needs. A null
     * countOrElement is first replaced by a count. A count of 0 returns the sentinel, a larger
     * count returns a ThreadState filled by the fold, and a single element returns that element's
     * own old state.
     */
    fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
        var state = countOrElement
        if (state == null) {
            state = threadContextElementCount(context)
        }
        // Identity comparison with the boxed 0 works because small Int values share a cached box.
        if (state === 0) {
            return NO_THREAD_ELEMENTS
        }
        // The arrays are sized to the count before the fold records each element and its previous
        // value into them.
        if (state is Int) {
            val threadState = ThreadState().apply {
                this.context = context
                values = arrayOfNulls<Any>(state)
                elements = arrayOfNulls<ThreadElement>(state)
            }
            return context.fold(UPDATE_STATE, threadState)
        }
        // Any value that is neither null nor an Int must be the single ThreadElement; other types
        // would fail this cast.
        val element = state as ThreadElement
        return element.updateThreadContext(context)
    }

    /**
     * Wraps content in a full-width rounded card with the scheme's card background and a fixed
     * elevation. The body is skipped only when bit 0 is clear and the low two bits equal 2.
     */
    fun ContentCard(content: Content, composer: Scope, changed: Int) {
        composer.startRestartGroup(-197659472)
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val fillWidth = SizeModifiers.FILL_MAX_WIDTH
            val colors = UiUtils.cardColors((composer.consume(LocalColors.COLORS) as ColorScheme).cardBackground, composer)
            val elevation = UiUtils.cardElevation(62)
            val shape = Shapes.rounded(22.0F)
            val body = CardContentLambdas(1).apply { this.content = content }
            Components.Card(
                fillWidth, shape, colors, elevation, null,
                ComposeLambdas.composableLambda(-460851074, body, composer), composer, 196614, 16
            )
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = CardRestartLambdas(2).apply { this.content = content }
        }
    }

    /**
     * Accepts only when the certificate's kind is the same object as the session's key profile,
     * the certificate parses as X.509, the session is open and the verifier returns true. Runtime
     * and security exceptions, including the closed-session error, turn into false.
     */
    fun verifyAuthentication(certificate: AuthCertificate, session: AuthenticationSignature, verifier: ComposableFunction): Boolean {
        val config = session.config as SignerConfig
        // Kinds are compared by reference, so an equal but distinct object is rejected.
        if (certificate.kind !== config.keyProfile) {
            return false
        }
        val encoded = certificate.encoded()
        try {
            val parsed = CertificateFactory.getInstance("X.509")
                .generateCertificate(ByteArrayInputStream(encoded)) as? X509Certificate ?: return false
            // This throw is caught by the RuntimeException handler below, so a closed session
            // makes the method return false.
            if (session.closed) {
                throw IllegalStateException("authentication signature is closed")
            }
            val challenge = session.challenge as ByteArray
            // The verifier decides the result from the public key, the signer configuration and
            // the challenge bytes; a non-Boolean return fails the cast and also yields false.
            return verifier.invoke(parsed.publicKey, config, challenge) as Boolean
        } catch (e: RuntimeException) {
            return false
        } catch (e: GeneralSecurityException) {
            return false
        } finally {
            // The encoded certificate bytes are zeroed on every path out, including successful
            // returns.
            encoded.fill(0)
        }
    }

    /**
     * A clickable row with a leading icon, a weighted label and a trailing chevron; when disabled,
     * the label and icon switch to the variant color. Each color choice runs in its own replace
     * group keyed per branch, so toggling enabled swaps the group instead of reusing it.
     */
    fun IconActionRow(
        icon: VectorImage,
        label: String,
        testTag: String,
        enabled: Boolean,
        onClick: Action,
        composer: Scope,
        changed: Int,
        defaults: Int,
    ) {
        var isEnabled = enabled
        composer.startRestartGroup(-1648739653)
        val base = changed or (if (composer.changed(icon)) 4 else 2) or (if (composer.changed(label)) 32 else 16)
        val enabledDefault = defaults and 8
        // Bit 8 of defaults stands for a defaulted enabled, which is then treated as unchanged and
        // set to true below.
        val withEnabled = if (enabledDefault != 0) {
            base or 0xc00
        } else {
            base or (if (composer.changedBoolean(isEnabled)) 2048 else 1024)
        }
        val dirty = withEnabled or (if (composer.changedInstance(onClick)) 16384 else 8192)
        // The body is skipped only when the masked bits total 9362, meaning every checked
        // parameter reports its unchanged bit and bit 0 is clear.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
            if (enabledDefault != 0) {
                isEnabled = true
            }
            val textColor: Long
            if (isEnabled) {
                composer.startReplaceGroup(-356825076)
                textColor = (composer.consume(LocalColors.COLORS) as ColorScheme).onSurface
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-356760379)
                textColor = (composer.consume(LocalColors.COLORS) as ColorScheme).onSurfaceVariant
                composer.endGroup(false)
            }
            val rowModifier = Asn1Prefixes.withTag(
                Paddings.padding(MiscOps.clickable(SizeModifiers.FILL_MAX_WIDTH, isEnabled, null, onClick, 14), 20.0F, 18.0F),
                testTag
            )
            val alignment = CardReaderUtils.CENTER_VERTICALLY
            val rowPolicy = RowLayouts.policy(Widgets.spacedBy(14.0F), alignment, composer, 54)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentLocalMap()
            val materialized = Helpers.materialize(composer, rowModifier)
            // Creates the row's layout node while inserting and reuses it otherwise; the
            // endGroup(true) after the chevron closes it.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(LayoutNode.CONSTRUCTOR)
            } else {
                composer.useNode()
            }
            Updaters.set(LayoutDefaults.setMeasurePolicy, composer, rowPolicy)
            Updaters.set(LayoutDefaults.setLocalMap, composer, localMap)
            Updaters.set(LayoutDefaults.setCompositeHash, composer, keyHash)
            OffsetPacker.applyKeyHash(composer)
            Updaters.set(LayoutDefaults.setModifier, composer, materialized)
            val iconColor: Long
            if (isEnabled) {
                composer.startReplaceGroup(29678786)
                iconColor = (composer.consume(LocalColors.COLORS) as ColorScheme).primary
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(29757433)
                iconColor = (composer.consume(LocalColors.COLORS) as ColorScheme).onSurfaceVariant
                composer.endGroup(false)
            }
            IconViews.Icon(icon, null, SizeModifiers.size(EmptyModifier.INSTANCE, 26.0F), iconColor, composer, dirty and 0xe or 0x1b0, 0)
            val style = (composer.consume(LocalTypographyKeys.TYPOGRAPHY) as Typography).body
            Texts.text(
                label, RowModifiers.WeightElement(1.0F, true), textColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                style, composer, dirty shr 3 and 0xe, 0, 131064
            )
            IconViews.Icon(ArrowIcons.chevron(), null, null, (composer.consume(LocalColors.COLORS) as ColorScheme).onSurfaceVariant, composer, 48, 4)
            composer.endGroup(true)
        } else {
            composer.skipToGroupEnd()
        }
        // The restart block captures the arguments, including the enabled value resolved from
        // defaults, so a rerun composes the same row.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = IconRowRestart().apply {
                this.icon = icon
                this.label = label
                this.testTag = testTag
                this.enabled = isEnabled
                this.onClick = onClick
                this.defaults = defaults.toByte()
            }
        }
    }

    /**
     * Installs the app's bundled baseline profile into the current-profile location for this
     * package and reports progress through callback codes. A run is skipped unless forced when the
     * timestamp file matches the package's lastUpdateTime. The steps run in order: read and check
     * the profile asset, merge the optional metadata asset, transcode in memory, write under a
     * file lock, then record the timestamp. ProfileInstallState.complete is called on every path,
     * with true only for a forced run that wrote the file.
     */
    fun writeProfile(context: Context, executor: Executor, callback: ProfileCallback, force: Boolean) {
        val appContext = context.applicationContext
        val packageName = appContext.packageName
        val appInfo = appContext.applicationInfo
        val assets = appContext.assets
        val apkName = File(appInfo.sourceDir).name
        val packageManager = context.packageManager
        val packageInfo: PackageInfo
        try {
            // A missing package reports code 7 and completes as not written.
            packageInfo = packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            callback.onResult(7, e)
            ProfileInstallState.complete(context, false)
            return
        }
        val filesDir = context.filesDir
        // A non-forced run reads the stored timestamp; an unreadable file counts as not yet
        // written, and a match reports code 2 and stops.
        if (!force) {
            val file = File(filesDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat")
            var alreadyWritten = false
            if (file.exists()) {
                val lastUpdate = try {
                    DataInputStream(FileInputStream(file)).use { it.readLong() }
                } catch (e: IOException) {
                    null
                }
                if (lastUpdate != null) {
                    alreadyWritten = lastUpdate == packageInfo.lastUpdateTime
                    if (alreadyWritten) {
                        callback.onResult(2, null)
                    }
                }
            }
            if (alreadyWritten) {
                context.packageName
                ProfileInstallState.complete(context, false)
                return
            }
        }
        context.packageName
        val magic = ProfileTranscoder.MAGIC_PROF
        // The target lives under the shared current-profiles directory for user 0, inside a folder
        // named after the package.
        val file = File(File("/data/misc/profiles/cur/0", packageName), "primary.prof")
        var writer = DeviceProfileWriter().apply {
            this.deviceSupported = false
            this.executor = executor
            this.callback = callback
            this.apkName = apkName
            this.targetFile = file
        }
        val version = ProfileTranscoder.DESIRED_VERSION
        // An existing file must be writable. A missing one is created here, and a creation failure
        // counts as not writable and reports code 4.
        val canWrite = if (file.exists()) {
            file.canWrite()
        } else {
            try {
                file.createNewFile()
            } catch (e: IOException) {
                false
            }
        }
        var written = false
        if (!canWrite) {
            writer.report(4, null)
        } else {
            writer.deviceSupported = true
            // A missing profile asset reports code 6 and any other read failure code 7; either way
            // no profiles are loaded and nothing is written.
            val stream: FileInputStream? = try {
                writer.openAsset(assets, "dexopt/baseline.prof")
            } catch (e: FileNotFoundException) {
                callback.onResult(6, e)
                null
            } catch (e: IOException) {
                callback.onResult(7, e)
                null
            }
            if (stream != null) {
                var profiles: Array<DexProfile>? = null
                try {
                    // The asset must start with the 4 magic bytes; the next 4 bytes are handed to
                    // readProfile as the profile's version.
                    if (!Arrays.equals(magic, IoUtils.readBytes(stream, 4))) {
                        throw IllegalStateException("Invalid magic")
                    }
                    profiles = ProfileTranscoder.readProfile(stream, IoUtils.readBytes(stream, 4), writer.apkName)
                } catch (e: IOException) {
                    callback.onResult(7, e)
                } catch (e: IllegalStateException) {
                    callback.onResult(8, e)
                } finally {
                    try {
                        stream.close()
                    } catch (e: IOException) {
                        callback.onResult(7, e)
                    }
                }
                // Profiles stay null after any read failure, which makes every later step skip.
                writer.profiles = profiles
            }
            val profiles = writer.profiles
            if (profiles != null) {
                var withMetadata: DeviceProfileWriter?
                try {
                    // The metadata asset is optional. A bad magic clears the profiles and reports
                    // code 8, so nothing is written, while a missing asset reports code 9 and
                    // keeps the profiles already read.
                    val metadataStream = writer.openAsset(assets, "dexopt/baseline.profm")
                    if (metadataStream != null) {
                        metadataStream.use { input ->
                            if (!Arrays.equals(ProfileTranscoder.MAGIC_PROFM, IoUtils.readBytes(input, 4))) {
                                throw IllegalStateException("Invalid magic")
                            }
                            writer.profiles = ProfileTranscoder.readMetadata(input, IoUtils.readBytes(input, 4), version, profiles)
                        }
                        withMetadata = writer
                    } else {
                        withMetadata = null
                    }
                } catch (e: FileNotFoundException) {
                    callback.onResult(9, e)
                    withMetadata = null
                } catch (e: IOException) {
                    callback.onResult(7, e)
                    withMetadata = null
                } catch (e: IllegalStateException) {
                    writer.profiles = null
                    callback.onResult(8, e)
                    withMetadata = null
                }
                if (withMetadata != null) {
                    writer = withMetadata
                }
            }
            val reportTo = writer.callback
            val current = writer.profiles
            if (current != null) {
                // Writing requires that the device was marked as supported above; otherwise check
                // throws IllegalStateException with this message.
                check(writer.deviceSupported) { "This device doesn't support aot. Did you call deviceSupportsAotProfile()?" }
                try {
                    // The output starts with the magic and the desired version, followed by the
                    // transcoded profiles. A false return from writeProfile reports code 5 and
                    // leaves nothing to write.
                    ByteArrayOutputStream().use { output ->
                        output.write(magic)
                        output.write(version)
                        if (!ProfileTranscoder.writeProfile(output, version, current)) {
                            reportTo.onResult(5, null)
                        } else {
                            writer.transcoded = output.toByteArray()
                        }
                    }
                } catch (e: IOException) {
                    reportTo.onResult(7, e)
                } catch (e: IllegalStateException) {
                    reportTo.onResult(8, e)
                }
                // Profiles are dropped once transcoded, so the following write step works only
                // from the transcoded bytes.
                writer.profiles = null
            }
            val transcoded = writer.transcoded
            if (transcoded != null) {
                check(writer.deviceSupported) { "This device doesn't support aot. Did you call deviceSupportsAotProfile()?" }
                // The copy runs under an exclusive tryLock on the target's channel. A null or
                // invalid lock raises IOException, which is reported as code 7 and leaves written
                // false.
                try {
                    ByteArrayInputStream(transcoded).use { input ->
                        FileOutputStream(writer.targetFile).use { output ->
                            output.channel.use { channel ->
                                channel.tryLock().use { lock ->
                                    if (lock == null || !lock.isValid) {
                                        throw IOException("Unable to acquire a lock on the underlying file channel.")
                                    }
                                    // Copies the in-memory bytes in 512-byte chunks, stopping at
                                    // the first read of zero or fewer bytes.
                                    val buffer = ByteArray(512)
                                    while (true) {
                                        val read = input.read(buffer)
                                        if (read <= 0) {
                                            break
                                        }
                                        output.write(buffer, 0, read)
                                    }
                                    // Code 1 is reported while the lock is still held, after the
                                    // last chunk has been written.
                                    writer.report(1, null)
                                }
                            }
                        }
                    }
                    written = true
                } catch (e: FileNotFoundException) {
                    writer.report(6, e)
                } catch (e: IOException) {
                    writer.report(7, e)
                } finally {
                    // The writer's buffers are cleared whether the write succeeded or not.
                    writer.transcoded = null
                    writer.profiles = null
                }
            }
            // The timestamp is recorded only after a complete write, so a failed attempt is
            // retried on the next call.
            if (written) {
                writeProfileTimestamp(packageInfo, filesDir)
            }
        }
        ProfileInstallState.complete(context, written && force)
    }

    /**
     * Same row as IconActionRow but with a painter for the leading icon. Each parameter's change
     * check runs only when the caller left its bits in changed at zero.
     */
    fun PainterActionRow(
        painter: Painter,
        label: String,
        testTag: String,
        enabled: Boolean,
        onClick: Action,
        composer: Scope,
        changed: Int,
        defaults: Int,
    ) {
        var isEnabled = enabled
        composer.startRestartGroup(1518234894)
        // When bit 8 of changed is set the painter is compared by instance, otherwise by equality.
        // Either way 4 marks it changed and 2 unchanged.
        var dirty = if (changed and 6 == 0) {
            (if (if (changed and 8 == 0) composer.changed(painter) else composer.changedInstance(painter)) 4 else 2) or changed
        } else {
            changed
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composer.changed(label)) 32 else 16)
        }
        if (changed and 0x180 == 0) {
            dirty = dirty or (if (composer.changed(testTag)) 256 else 128)
        }
        val enabledDefault = defaults and 8
        if (enabledDefault != 0) {
            dirty = dirty or 0xc00
        } else if (changed and 0xc00 == 0) {
            dirty = dirty or (if (composer.changedBoolean(isEnabled)) 2048 else 1024)
        }
        if (changed and 0x6000 == 0) {
            dirty = dirty or (if (composer.changedInstance(onClick)) 16384 else 8192)
        }
        if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
            if (enabledDefault != 0) {
                isEnabled = true
            }
            val textColor: Long
            if (isEnabled) {
                composer.startReplaceGroup(-564690599)
                textColor = (composer.consume(LocalColors.COLORS) as ColorScheme).onSurface
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-564625902)
                textColor = (composer.consume(LocalColors.COLORS) as ColorScheme).onSurfaceVariant
                composer.endGroup(false)
            }
            val rowModifier = Asn1Prefixes.withTag(
                Paddings.padding(MiscOps.clickable(SizeModifiers.FILL_MAX_WIDTH, isEnabled, null, onClick, 14), 20.0F, 18.0F),
                testTag
            )
            val alignment = CardReaderUtils.CENTER_VERTICALLY
            val rowPolicy = RowLayouts.policy(Widgets.spacedBy(14.0F), alignment, composer, 54)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentLocalMap()
            val materialized = Helpers.materialize(composer, rowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(LayoutNode.CONSTRUCTOR)
            } else {
                composer.useNode()
            }
            Updaters.set(LayoutDefaults.setMeasurePolicy, composer, rowPolicy)
            Updaters.set(LayoutDefaults.setLocalMap, composer, localMap)
            Updaters.set(LayoutDefaults.setCompositeHash, composer, keyHash)
            OffsetPacker.applyKeyHash(composer)
            Updaters.set(LayoutDefaults.setModifier, composer, materialized)
            val iconColor: Long
            if (isEnabled) {
                composer.startReplaceGroup(1835100175)
                iconColor = (composer.consume(LocalColors.COLORS) as ColorScheme).primary
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(1835178822)
                iconColor = (composer.consume(LocalColors.COLORS) as ColorScheme).onSurfaceVariant
                composer.endGroup(false)
            }
            IconViews.PainterIcon(painter, null, SizeModifiers.size(EmptyModifier.INSTANCE, 26.0F), iconColor, composer, 0x1b8 or (dirty and 0xe), 0)
            val style = (composer.consume(LocalTypographyKeys.TYPOGRAPHY) as Typography).body
            Texts.text(
                label, RowModifiers.WeightElement(1.0F, true), textColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                style, composer, dirty shr 3 and 0xe, 0, 131064
            )
            IconViews.Icon(ArrowIcons.chevron(), null, null, (composer.consume(LocalColors.COLORS) as ColorScheme).onSurfaceVariant, composer, 48, 4)
            composer.endGroup(true)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = PainterRowRestart().apply {
                this.painter = painter
                this.label = label
                this.testTag = testTag
                this.enabled = isEnabled
                this.onClick = onClick
                this.changed = changed
                this.defaults = defaults.toByte()
            }
        }
    }

    /**
     * Lays out a full-width column with the title label above the caller's content, spaced 8
     * apart. The body is skipped only when title and content both report unchanged (2 and 16) and
     * bit 0 is clear.
     */
    fun LabeledSection(title: String, content: Content, composer: Scope, changed: Int) {
        composer.startRestartGroup(1486006800)
        var dirty = if (changed and 6 == 0) (if (composer.changed(title)) 4 else 2) or changed else changed
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composer.changedInstance(content)) 32 else 16)
        }
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            val fillWidth = SizeModifiers.FILL_MAX_WIDTH
            val columnPolicy = ColumnLayouts.policy(Widgets.spacedBy(8.0F), CardReaderUtils.CENTER_HORIZONTALLY, composer, 6)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentLocalMap()
            val materialized = Helpers.materialize(composer, fillWidth)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(LayoutNode.CONSTRUCTOR)
            } else {
                composer.useNode()
            }
            Updaters.set(LayoutDefaults.setMeasurePolicy, composer, columnPolicy)
            Updaters.set(LayoutDefaults.setLocalMap, composer, localMap)
            Updaters.set(LayoutDefaults.setCompositeHash, composer, keyHash)
            OffsetPacker.applyKeyHash(composer)
            Updaters.set(LayoutDefaults.setModifier, composer, materialized)
            // Only the title's own change bits are passed on, so SectionLabel can skip its own
            // check.
            SectionLabel(title, composer, dirty and 0xe)
            // The content's bits are shifted down into the first parameter position that content
            // expects.
            content.apply(composer, dirty shr 3 and 0xe)
            composer.endGroup(true)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = SectionRestartLambdas(3).apply {
                this.title = title
                this.content = content
                this.changed = changed
            }
        }
    }

    /**
     * Draws text in the label style and the variant color; a known-unchanged text with bit 0 clear
     * skips the body.
     */
    fun SectionLabel(text: String, composer: Scope, changed: Int) {
        composer.startRestartGroup(504069532)
        val dirty = if (changed and 6 == 0) changed or (if (composer.changed(text)) 4 else 2) else changed
        if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
            val style = (composer.consume(LocalTypographyKeys.TYPOGRAPHY) as Typography).label
            Texts.text(
                text, null, (composer.consume(LocalColors.COLORS) as ColorScheme).onSurfaceVariant, 0L, null, null, 0L, null, 0L,
                0, false, 0, 0, style, composer, dirty and 0xe, 0, 131066
            )
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = LabelRestartLambdas(2).apply {
                this.text = text
                this.changed = changed
            }
        }
    }

    /**
     * Builds a list item with a semantics modifier remembered once, a headline lambda showing
     * title and handling onClick, and a trailing slot filled by trailing. The body is skipped only
     * when the masked bits total 1170, meaning every checked parameter reports its unchanged bit
     * and bit 0 is clear.
     */
    fun ClickableListItem(title: String, testTag: String, onClick: Action, trailing: Content, composer: Scope, changed: Int) {
        composer.startRestartGroup(941225763)
        val dirty = changed or (if (composer.changed(title)) 4 else 2) or (if (composer.changedInstance(onClick)) 256 else 128)
        if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
            var semanticsSlot = composer.rememberedValue()
            if (semanticsSlot === RememberMarker.EMPTY) {
                semanticsSlot = SemanticsLambdas(18)
                composer.updateRememberedValue(semanticsSlot)
            }
            val itemModifier = Asn1Prefixes.withTag(
                SemanticsModifiers.semantics(EmptyModifier.INSTANCE, false, semanticsSlot as ValueCallback), testTag
            )
            val headlineLambda = ListItemLambdas(0).apply {
                this.title = title
                this.onClick = onClick
            }
            val headline = ComposeLambdas.composableLambda(-534449697, headlineLambda, composer)
            val trailingLambda = CardContentLambdas(0).apply { this.content = trailing }
            UiSupport.ListItem(
                itemModifier, headline, null, null, null, 0, 0L, 0L, null,
                ComposeLambdas.composableLambda(331470772, trailingLambda, composer), composer, 805306416, 508
            )
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = ListItemRestartLambdas(4).apply {
                this.title = title
                this.testTag = testTag
                this.onClick = onClick
                this.trailing = trailing
            }
        }
    }

    // Absorbs the fling into the edge effect when its travel fits within the stretched distance.
    fun absorbEdgeVelocity(effect: EdgeEffect, velocity: Float, factor: Float, density: DensityScope): Float {
        // The fling distance is friction times this coefficient times exp(rate ratio times ln(0.35
        // times the speed over friction times the coefficient)), so a faster fling always travels
        // further.
        val physicalCoefficient = (density.density * 386.0878F * 160.0F * 0.84F).toDouble()
        val scaledVelocity = (Math.abs(velocity) * 0.35F).toDouble()
        val frictionCoefficient = ScrollConstants.scrollFriction * physicalCoefficient
        val log = Math.log(scaledVelocity / frictionCoefficient)
        val flingDistance = (Math.exp(ScrollConstants.decelerationRateLog / ScrollConstants.decelerationPhysicalCoeff * log) * frictionCoefficient).toFloat()
        var distance = 0.0F
        // A platform whose EdgeEffect cannot report its distance leaves the distance at 0, so only
        // a fling of no travel can be absorbed there.
        try {
            distance = effect.distance
        } catch (e: Throwable) {
        }
        // Absorbing hands the rounded velocity to the effect and returns the full velocity as
        // consumed; otherwise 0 is returned and the fling is not consumed.
        if (flingDistance <= distance * factor) {
            effect.onAbsorb(Math.round(velocity))
            return velocity
        }
        return 0.0F
    }

    /**
     * Accepts a list of entry names only if each is non-empty, is neither "mimetype" nor
     * "META-INF" nor inside META-INF in any letter case, is relative, has no backslash or control
     * character, and has no empty, "." or ".." segment. Duplicates are rejected by exact,
     * case-sensitive name, so "A.txt" and "a.txt" may both appear. An empty list is accepted.
     */
    fun isValidContainerEntryList(list: List<ContainerEntry>): Boolean {
        val names = LinkedHashSet<String>()
        for (entry in list) {
            val name = entry.name
            if (name.isEmpty()) return false
            val lower = name.lowercase(Locale.ROOT)
            if (lower == "mimetype") return false
            val metaInf = "META-INF".lowercase(Locale.ROOT)
            if (lower == metaInf) return false
            val metaInfDirectory = "META-INF".lowercase(Locale.ROOT)
            // "META-INF/manifest.xml" and "/etc/x" are both refused here, which keeps callers from
            // overwriting the entries buildAsicContainer adds itself.
            if (lower.startsWith(metaInfDirectory + "/") || name.startsWith("/") || name.contains('\\')) return false
            for (ch in name) {
                if (Character.isISOControl(ch)) return false
            }
            // Splitting on "/" also catches "dir/" and "a//b", whose empty segments fail the check
            // below, as do "a/../b" and "./a".
            val parts = name.split("/")
            for (part in parts) {
                if (part.isEmpty() || part == "." || part == "..") return false
            }
            // Compares the original name, not the lowercased one.
            if (!names.add(entry.name)) return false
        }
        return true
    }

    /**
     * Builds an ASiC-E ZIP in memory: the mimetype entry first, then the caller's entries, a
     * manifest listing each of them, and the signatures document. A central directory and an end
     * record follow. Invalid entry names, a set writer flag, or more than 65535 entries give null
     * instead of bytes.
     */
    fun buildAsicContainer(entries: List<ContainerEntry>, signatures: ByteArray): ByteArray? {
        if (!isValidContainerEntryList(entries)) return null
        val zip = CardSlotHandler(1).apply {
            payload = ByteArrayOutputStream()
            owner = ArrayList<Any?>()
        }
        // The mimetype entry is written before any other entry, so it is the first record in the
        // archive.
        zip.writeZipEntry("mimetype", "application/vnd.etsi.asic-e+zip".toByteArray(Charsets.UTF_8))
        for (entry in entries) {
            zip.writeZipEntry(entry.name, entry.data)
        }
        val builder = StringBuilder(
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<manifest:manifest xmlns:manifest=\"urn:oasis:names:tc:opendocument:xmlns:manifest:1.0\">\n  <manifest:file-entry manifest:full-path=\"/\" manifest:media-type=\"application/vnd.etsi.asic-e+zip\"/>\n"
        )
        for (entry in entries) {
            // Names and media types are escaped before they are placed in XML attribute values.
            val path = XmlEscaper.escape(entry.name)
            val mediaType = XmlEscaper.escape(entry.mediaType)
            builder.append("  <manifest:file-entry manifest:full-path=\"")
            builder.append(path)
            builder.append("\" manifest:media-type=\"")
            builder.append(mediaType)
            builder.append("\"/>\n")
        }
        zip.writeZipEntry("META-INF/manifest.xml", builder.append("</manifest:manifest>\n").toString().toByteArray(Charsets.UTF_8))
        zip.writeZipEntry("META-INF/signatures0.xml", signatures)
        val output = zip.payload as ByteArrayOutputStream
        val records = zip.owner as ArrayList<*>
        // The end record stores entry counts in 16-bit fields, so more than 65535 records cannot
        // be described.
        if (zip.enabled || records.size > 65535) return null
        // Central directory followed by the end of central directory record.
        val directoryOffset = output.size()
        for (item in records) {
            val record = item as ZipEntryRecord
            zip.writeInt(33639248)
            zip.writeShort(20)
            zip.writeShort(20)
            // The flags word is 2048 for names that are not ASCII and 0 for ASCII names.
            zip.writeShort(if (record.asciiName) 0 else 2048)
            zip.writeShort(0)
            zip.writeShort(0)
            zip.writeShort(0)
            zip.writeInt(record.crc)
            val size = record.size
            // The same size is written twice, as the compressed and uncompressed sizes, matching
            // entries that are stored without compression.
            zip.writeInt(size)
            zip.writeInt(size)
            val nameBytes = record.name
            zip.writeShort(nameBytes.size)
            zip.writeShort(0)
            zip.writeShort(0)
            zip.writeShort(0)
            zip.writeShort(0)
            zip.writeInt(0)
            // Each record points back to the local entry's offset, captured when the entry was
            // written.
            zip.writeInt(record.offset)
            output.write(nameBytes)
        }
        // The directory's size is the number of bytes written since its offset was recorded.
        val directorySize = output.size() - directoryOffset
        zip.writeInt(101010256)
        zip.writeShort(0)
        zip.writeShort(0)
        // The entry count on this disk and the total count are the same because the archive is a
        // single part.
        zip.writeShort(records.size)
        zip.writeShort(records.size)
        zip.writeInt(directorySize)
        zip.writeInt(directoryOffset)
        // The final zero is the length of an archive comment, so the output ends right here.
        zip.writeShort(0)
        return output.toByteArray()
    }

    /**
     * Builds a signer from timestamp-authority clients and a verifier from the trust store roots.
     * The configs are always closed afterwards and the encoded root bytes wiped, whether the build
     * succeeds or throws. Clients passed to the signer are owned by it; only clients still held
     * here are closed.
     */
    fun createTrustContext(context: Context, configs: List<TsaConfig>): TrustContext {
        val clients = ArrayList<TsaClient>()
        var encodedRoots: Iterable<ByteArray> = emptyList()
        var signer: TsaSigner? = null
        val encoded: ArrayList<ByteArray>
        val result: TrustContext
        try {
            val roots = TrustStores.load(context)
            val rootBytes = ArrayList<ByteArray>(roots.size)
            for (root in roots) {
                // Every root must be an X509Certificate; any other certificate type fails the cast
                // and goes through the cleanup path.
                rootBytes.add((root as X509Certificate).encoded)
            }
            encoded = rootBytes
            encodedRoots = rootBytes
            for (config in configs) {
                val client: TsaClient
                // A closed config throws before any client is opened for it; clients opened for
                // earlier configs are closed in the catch block.
                if (!config.closed) {
                    val password = config.password
                    // The client receives a copy of the password, which is zero-filled once
                    // openClient returns or throws, so the config's own array is left as it is.
                    val copy = if (password != null) Arrays.copyOf(password, password.size) else null
                    try {
                        client = UiSupport.openClient(config.endpoint, config.identity, copy)
                    } finally {
                        if (copy != null) {
                            Arrays.fill(copy, 0, copy.size, '\u0000')
                        }
                    }
                } else {
                    throw IllegalStateException("timestamp-authority configuration is closed")
                }
                clients.add(client)
            }
            val policy = DigestPolicy().apply {
                primary = Policies.PRIMARY_DIGEST
                fallback = Policies.FALLBACK_DIGEST
            }
            signer = Registry.createSigner(policy, clients.toList())
            // Clearing the list hands the clients to the signer, so the closing loops below leave
            // them open.
            clients.clear()
            // The same root list is passed for both trust arguments of the verifier.
            val verifier = Registry.createVerifier(Policies.verificationPolicy(policy), rootBytes, rootBytes)
            result = TrustContext().apply {
                this.signer = signer
                this.verifier = verifier
            }
        } catch (e: Throwable) {
            // On failure, configs, unhanded clients and any signer created are closed, and the
            // root bytes are wiped before the error is rethrown.
            for (config in configs) {
                config.close()
            }
            for (client in clients) {
                client.close()
            }
            signer?.close()
            for (bytes in encodedRoots) {
                ByteArrays.wipe(bytes)
            }
            throw e
        }
        for (config in configs) {
            config.close()
        }
        for (client in clients) {
            client.close()
        }
        // Wipes the encoded roots on the success path.
        for (bytes in encoded) {
            ByteArrays.wipe(bytes)
        }
        return result
    }

    /**
     * Builds the exception that parseCcidDescriptor throws; code and detail are set after
     * construction, so callers read them from the fields.
     */
    fun ccidError(code: CcidError, message: String, detail: String): CcidException =
        CcidException(message).apply {
            this.code = code
            this.detail = detail
        }

    /**
     * Applies each translation response's text through the node's translated-text action.
     * Responses without the "android:text" value, whose id is no longer among the current nodes,
     * or whose node lacks the action are skipped without error.
     */
    fun onTranslationResponses(manager: ContentCaptureBridge, responses: LongSparseArray<ViewTranslationResponse>) {
        val size = responses.size()
        for (i in 0 until size) {
            val key = responses.keyAt(i)
            val response = responses.get(key) ?: continue
            val value = response.getValue("android:text") ?: continue
            val text = value.text ?: continue
            // The response key is narrowed to Int to match the id keys of the current-node map.
            val info = manager.currentNodes().get(key.toInt()) as SemanticsNodeWithBounds? ?: continue
            val node = info.node ?: continue
            val holder = node.config.props.get(ActionKeys.TRANSLATED_TEXT) as ActionHolder? ?: continue
            val action = holder.action as Transformer? ?: continue
            // The action's Boolean result is not used, so a refused translation is not reported.
            action.apply(NfcTag(text.toString())) as Boolean?
        }
    }

    // Returns a copy of the value of the extension with the given encoded OID from a TBSCertificate.
    fun findExtension(reader: DerReader, oid: ByteArray): ByteArray? {
        // Walks the TBSCertificate fields in order: an optional version, the serial number and
        // five SEQUENCEs, then optional unique IDs and at most one extensions field. It returns
        // null on any structural mismatch, a duplicate extension OID, a second extensions field,
        // or a missing extension.
        var element = reader.parseHeader() ?: return null
        // Tag 160 is the explicit [0] version; when it is present, the serial number comes after
        // it.
        if (element.tag == 160) {
            element = reader.parseHeader() ?: return null
        }
        // Tag 2 is INTEGER; without the serial number in this position the input is rejected.
        if (element.tag != 2) return null
        // Consumes the five SEQUENCEs that come between the serial number and the optional fields;
        // any other element there fails.
        for (i in 0 until 5) {
            if (nextWithTag(reader, 48) == null) return null
        }
        var seenExtensions = false
        var found: ByteArray? = null
        while (!reader.isComplete()) {
            val field = reader.parseHeader() ?: return null
            val tag = field.tag
            // Tags 129 and 130 are the primitive [1] and [2] unique identifiers, which are
            // skipped.
            if (tag == 129 || tag == 130) continue
            if (tag != 163) return null
            // A second [3] extensions field rejects the certificate and wipes any value already
            // copied.
            if (seenExtensions) {
                found?.fill(0)
                return null
            }
            val wrapper = reader.slice(field)
            val sequence = nextWithTag(wrapper, 48)
            var valid = false
            // The wrapper must hold exactly one SEQUENCE; anything after it invalidates the
            // extensions.
            if (sequence != null && wrapper.isComplete()) {
                val extensions = wrapper.slice(sequence)
                val seenOids = LinkedHashSet<ExtensionKey>()
                found = null
                valid = true
                while (!extensions.isComplete()) {
                    val item = nextWithTag(extensions, 48)
                    if (item == null) {
                        valid = false
                        break
                    }
                    val itemReader = extensions.slice(item)
                    val oidElement = nextWithTag(itemReader, 6)
                    var extension: OcspExtension? = null
                    if (oidElement != null) {
                        var valueElement = itemReader.parseHeader()
                        // The optional critical flag must be the single byte 0xFF; any other
                        // BOOLEAN content, including explicit false, drops the extension and so
                        // rejects the list.
                        if (valueElement != null && valueElement.tag == 1) {
                            val critical = itemReader.extractContent(valueElement)
                            val isTrue = Arrays.equals(critical, DER_TRUE)
                            critical.fill(0)
                            valueElement = if (isTrue) itemReader.parseHeader() else null
                        }
                        // The value must be an OCTET STRING and the last element in the extension
                        // SEQUENCE.
                        if (valueElement != null && valueElement.tag == 4 && itemReader.isComplete()) {
                            val encodedOid = itemReader.extractElement(oidElement)
                            val extensionValue = itemReader.extractContent(valueElement)
                            extension = OcspExtension().apply {
                                this.oid = encodedOid
                                this.value = extensionValue
                            }
                        }
                    }
                    // One malformed extension invalidates the whole list, and any value already
                    // found is wiped.
                    if (extension == null) {
                        found?.fill(0)
                        valid = false
                        break
                    }
                    val rejected = extension.use { ext ->
                        val encodedOid = ext.oid
                        // The seen-set keys hold their own copy of the encoded OID, made before
                        // the extension's use block ends.
                        val key = ExtensionKey().apply { bytes = Arrays.copyOf(encodedOid, encodedOid.size) }
                        // The same OID appearing twice rejects the list, whether or not it is the
                        // OID being searched for.
                        if (!seenOids.add(key)) {
                            found?.fill(0)
                            true
                        } else if (Arrays.equals(encodedOid, oid)) {
                            // Matches are compared on the full encoded OID element, tag and length
                            // included, so the oid argument must be encoded the same way.
                            if (found != null) {
                                found?.fill(0)
                                true
                            } else {
                                val extensionValue = ext.value
                                found = Arrays.copyOf(extensionValue, extensionValue.size)
                                false
                            }
                        } else {
                            false
                        }
                    }
                    if (rejected) {
                        valid = false
                        break
                    }
                }
            }
            // An invalid extensions field clears the result, but the walk goes on, so a later
            // field can still cause a null return.
            if (!valid) {
                found = null
            }
            // Marks that an extensions field was met, so a second one is refused.
            seenExtensions = true
        }
        return found
    }

    /**
     * Features are printed in lowercase hex. Features 0x207B2 with length 271 give "features=207b2
     * max-message=271", while a negative length leaves out the length part.
     */
    fun describeFeatures(features: Long, maxMessage: Long): String {
        val description = "features=" + features.toString(16)
        return if (maxMessage >= 0L) "$description max-message=$maxMessage" else description
    }

    /**
     * Consumes the next element and returns its dotted OID text, or null if it is missing, is not
     * tag 6, or has a truncated component.
     */
    fun readOid(reader: DerReader): String? {
        val element = reader.parseHeader()
        if (element == null || element.tag != 6) return null
        return decodeUnsignedLong(reader.extractContent(element))
    }

    /**
     * Caps both heights at 262142 and picks a width limit from the size that governs height: below
     * 8191 the width may be 262142, below 32767 it is 65534, below 65535 it is 32766, otherwise
     * 8190. With maxHeight 40000 the limit is 32766, so a minWidth of 50000 becomes 32766. An
     * unbounded maxWidth stays unbounded.
     */
    fun constraintsFittingHeight(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
        var widthLimit = 262142
        val boundedMinHeight = Math.min(minHeight, 262142)
        // An unbounded maxHeight stays Int.MAX_VALUE, and the min height then decides the width
        // limit.
        val boundedMaxHeight = if (maxHeight == Int.MAX_VALUE) Int.MAX_VALUE else Math.min(maxHeight, 262142)
        val heightSize = if (boundedMaxHeight == Int.MAX_VALUE) boundedMinHeight else boundedMaxHeight
        if (heightSize >= 8191) {
            widthLimit = if (heightSize < 32767) {
                65534
            } else if (heightSize < 65535) {
                32766
            } else {
                if (heightSize >= 262143) {
                    Constraints.invalidSize(heightSize)
                }
                8190
            }
        }
        // maxWidth is capped by the limit, and minWidth is capped the same way below, so min and
        // max width both fit the chosen limit.
        val boundedMaxWidth = if (maxWidth != Int.MAX_VALUE) Math.min(widthLimit, maxWidth) else Int.MAX_VALUE
        return Constraints.create(Math.min(widthLimit, minWidth), boundedMaxWidth, boundedMinHeight, boundedMaxHeight)
    }

    /**
     * Mirror of constraintsFittingHeight with the roles swapped: width is capped at 262142 and the
     * width decides how much height may be kept. A maxWidth of 10000 allows heights of at most
     * 65534.
     */
    fun constraintsFittingWidth(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
        var heightLimit = 262142
        val boundedMinWidth = Math.min(minWidth, 262142)
        val boundedMaxWidth = if (maxWidth == Int.MAX_VALUE) Int.MAX_VALUE else Math.min(maxWidth, 262142)
        val widthSize = if (boundedMaxWidth == Int.MAX_VALUE) boundedMinWidth else boundedMaxWidth
        if (widthSize >= 8191) {
            heightLimit = if (widthSize < 32767) {
                65534
            } else if (widthSize < 65535) {
                32766
            } else {
                if (widthSize >= 262143) {
                    Constraints.invalidSize(widthSize)
                }
                8190
            }
        }
        val boundedMaxHeight = if (maxHeight != Int.MAX_VALUE) Math.min(heightLimit, maxHeight) else Int.MAX_VALUE
        return Constraints.create(boundedMinWidth, boundedMaxWidth, Math.min(heightLimit, minHeight), boundedMaxHeight)
    }

    /**
     * Returns the element itself when its key matches and null otherwise.
     */
    fun elementIfKey(element: ContextElement, key: ContextKey): ContextElement? {
        if (element.key == key) {
            return element
        }
        return null
    }

    /**
     * Maps each reachable semantics node id to the part of its touch bounds not covered by nodes
     * drawn over it, with the root stored under -1. A root that is not placed and attached yields
     * the shared empty map.
     */
    fun collectSemanticsNodes(owner: SemanticsOwner, skip: Transformer): IntObjectMap {
        val root = owner.rootNode()
        val layoutNode = root.layoutNode
        if (layoutNode.placed && layoutNode.isAttached()) {
            val bounds = root.boundsInRoot()
            val map = MutableIntObjectMap(48)
            // The clip region starts as the root's bounds and shrinks as occluding nodes are
            // visited.
            val clip = RegionHolder(Region())
            clip.set(RectOps.toIntBounds(bounds))
            // A fresh Region serves as scratch space for each node's bounds; the recursion reuses
            // it for every node.
            collectNodes(skip, map, RegionHolder(Region()), clip, root, root)
            return map
        }
        return MutableIntObjectMap.EMPTY
    }

    /**
     * Used when touch bounds cannot be used. Without an outer semantics modifier, the inner
     * coordinator's bounding box in the root is taken; otherwise the modifier node's bounds are
     * taken, clipped when CLIP_BOUNDS is present.
     */
    private fun fallbackBounds(node: SemanticsNodeInfo, layoutNode: LayoutNode): BorderColors {
        val outer = node.findOuterModifier()
        return if (outer == null) {
            val coordinator = layoutNode.nodes.innerCoordinator as InnerCoordinator
            CoreUtils.findRootNode(coordinator).localBoundingBox(coordinator, false)
        } else {
            val modifierNode = (outer as ModifierNode).node
            val clips = node.config.props.get(SemanticsKeys.CLIP_BOUNDS)
            Utilities.boundsOf(modifierNode, clips != null, false)
        }
    }

    /**
     * Visits a subtree against its own clip region. Empty touch bounds fall back to the node's
     * layout bounds, and a node that is not shown is added only when it is a placeholder.
     */
    fun collectClippedNode(
        skip: Transformer,
        map: MutableIntObjectMap,
        nodeRegion: RegionHolder,
        clipRegion: RegionHolder,
        root: SemanticsNodeInfo,
        node: SemanticsNodeInfo,
    ) {
        val region = nodeRegion.region as Region
        val clip = clipRegion.region as Region
        val layoutNode = node.layoutNode
        // An empty clip means everything below is covered, so neither this node nor its children
        // are recorded.
        if (layoutNode.placed && layoutNode.isAttached() && !clip.isEmpty) {
            var bounds = node.touchBounds()
            if (bounds.isEmpty()) {
                bounds = fallbackBounds(node, layoutNode)
            }
            val intBounds = RectOps.toIntBounds(bounds)
            nodeRegion.set(intBounds)
            // INTERSECT rewrites the shared node region in place; the rectangle is read right
            // away, before the children overwrite it.
            if (region.op(clip, Region.Op.INTERSECT)) {
                val id = node.id
                // The root is recorded under -1, never under its own id.
                val key = if (id == root.id) -1 else id
                val rect = region.bounds
                map.put(key, SemanticsNodeWithBounds(node, IntBounds(rect.left, rect.top, rect.right, rect.bottom)))
                val children = SemanticsNodeInfo.childrenOf(4, node)
                // Children are visited from last to first, so a later child that occludes removes
                // its area before earlier siblings are clipped.
                for (index in children.size - 1 downTo 0) {
                    if (!(skip.apply(children[index]) as Boolean)) {
                        collectClippedNode(skip, map, nodeRegion, clipRegion, root, children[index])
                    }
                }
                // An occluding node removes its full bounds from the clip, so siblings visited
                // after it lose that area.
                if (occludesBelow(node)) {
                    clip.op(intBounds.left, intBounds.top, intBounds.right, intBounds.bottom, Region.Op.DIFFERENCE)
                    return
                }
            }
        } else if (node.isPlaceholder()) {
            // Placeholders are recorded with their parent's bounds even though they take up no
            // space of their own.
            addPlaceholderNode(map, root, node)
        }
    }

    /**
     * Uses the parent's bounds in root when the parent's layout node is placed and DEFAULT_BOUNDS
     * otherwise. The root is keyed -1 as in the other walks.
     */
    fun addPlaceholderNode(map: MutableIntObjectMap, root: SemanticsNodeInfo, node: SemanticsNodeInfo) {
        val parent = node.parent()
        val bounds = if (parent != null && parent.layoutNode?.placed == true) {
            parent.boundsInRoot()
        } else {
            DEFAULT_BOUNDS
        }
        val id = node.id
        map.put(if (id == root.id) -1 else id, SemanticsNodeWithBounds(node, RectOps.toIntBounds(bounds)))
    }

    /**
     * The main visit. It records the node's visible part, recurses into children from last to
     * first and, if the node occludes, removes its area from the shared clip. A merging node that
     * pokes out of its scroll container has its children clipped against the node's own bounds
     * instead.
     */
    fun collectNodes(
        skip: Transformer,
        map: MutableIntObjectMap,
        nodeRegion: RegionHolder,
        clipRegion: RegionHolder,
        root: SemanticsNodeInfo,
        node: SemanticsNodeInfo,
    ) {
        val rootId = root.id
        val region = nodeRegion.region as Region
        val clip = clipRegion.region as Region
        val layoutNode = node.layoutNode
        val config = node.config
        var id = node.id
        val notShown = !(layoutNode.placed && layoutNode.isAttached())
        // The root is always visited even with an empty clip. An unplaced node is visited only
        // when it is a placeholder.
        if ((!clip.isEmpty || id == rootId) && (!notShown || node.isPlaceholder())) {
            val intBounds = RectOps.toIntBounds(node.touchBounds())
            nodeRegion.set(intBounds)
            // The id is switched to -1 only after the bounds are taken, and is used as the key
            // from here on.
            if (id == rootId) {
                id = -1
            }
            // A non-empty intersection records the node with the visible rectangle, which may be
            // smaller than its touch bounds.
            if (region.op(clip, Region.Op.INTERSECT)) {
                val rect = region.bounds
                map.put(id, SemanticsNodeWithBounds(node, IntBounds(rect.left, rect.top, rect.right, rect.bottom)))
                val children = SemanticsNodeInfo.childrenOf(4, node)
                var clipped = false
                // Only merging nodes are checked against the nearest ancestor with vertical or
                // horizontal scroll properties.
                if (config.mergesDescendants) {
                    var scroller = node.parent()
                    while (scroller != null) {
                        val props = scroller.config.props
                        if (props.contains(SemanticsKeys.VERTICAL_SCROLL) || props.contains(SemanticsKeys.HORIZONTAL_SCROLL)) {
                            break
                        }
                        scroller = scroller.parent()
                    }
                    // Children are clipped separately when the node extends beyond its scroll container.
                    val outside = if (scroller != null) {
                        val coordinator = node.findCoordinator()?.takeIf { it.nodeInfo.attached }
                        val scrollerCoordinator = scroller.findCoordinator()?.takeIf { it.nodeInfo.attached }
                        if (coordinator != null && scrollerCoordinator != null) {
                            // The node's box in the scroller's coordinates differs from its
                            // intersection with the scroller's own size exactly when part of the
                            // node lies outside the scroller.
                            val box = scrollerCoordinator.localBoundingBox(coordinator, false)
                            box != box.intersect(UiSupport.rectOf(0L, UiSupport.sizeOf(scrollerCoordinator.size())))
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                    // Children of a node that sticks out are clipped against the node's fallback
                    // bounds in a separate region, so the shared clip is not used for them.
                    if (outside) {
                        val childClip = RegionHolder(Region())
                        childClip.set(RectOps.toIntBounds(fallbackBounds(node, layoutNode)))
                        for (index in children.size - 1 downTo 0) {
                            if (!(skip.apply(children[index]) as Boolean)) {
                                val child = children[index]
                                collectClippedNode(skip, map, RegionHolder(Region()), childClip, root, child)
                            }
                        }
                        clipped = true
                    }
                }
                // Normal children share the clip region, so occluding children shrink it for the
                // siblings visited after them.
                if (!clipped) {
                    for (index in children.size - 1 downTo 0) {
                        if (!(skip.apply(children[index]) as Boolean)) {
                            collectNodes(skip, map, nodeRegion, clipRegion, root, children[index])
                        }
                    }
                }
                // The node's full touch bounds, not just the visible part, are removed from the
                // clip.
                if (occludesBelow(node)) {
                    clip.op(intBounds.left, intBounds.top, intBounds.right, intBounds.bottom, Region.Op.DIFFERENCE)
                    return
                }
            } else {
                // A placeholder with no visible area is still recorded, with its parent's bounds.
                if (node.isPlaceholder()) {
                    addPlaceholderNode(map, root, node)
                    return
                }
                // The root is recorded with the empty rectangle left by the intersection, so the
                // map holds an entry under -1 whenever the walk starts.
                if (id == -1) {
                    val rect = region.bounds
                    map.put(id, SemanticsNodeWithBounds(node, IntBounds(rect.left, rect.top, rect.right, rect.bottom)))
                }
            }
        }
    }

    /** The first of the candidates with exactly the given bytes, or null. */
    @JvmStatic
    fun findMatch(candidates: List<*>, bytes: ByteArray): ByteArray? =
        candidates.firstOrNull { it is ByteArray && it.contentEquals(bytes) } as ByteArray?

    @JvmStatic
    fun readBytes(input: java.io.InputStream): ByteArray = input.readBytes()

}
