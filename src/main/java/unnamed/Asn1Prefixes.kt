/*
 * Collects unrelated static helpers in the companion of an abstract class. They cover color
 * packing and blending, collection-to-array copying, view-tree lookups, coroutine delay and
 * exception handling, certificate signature checks, and three restart-group UI functions for a
 * document signing card. The color helpers share one 64-bit layout: packColor and
 * packColorExtended write either an ARGB int in the high 32 bits, or three half floats with a
 * 10-bit alpha and a 6-bit space id, and toArgb, lerpColor and blendColors read values back
 * through StateValue. Each modifier helper appends one node to its parent chain with then, so the
 * parent's nodes come first. DocumentSigningContent caches its field holders across passes,
 * validates the PIN and code, and hands all state to a Card, and SigningCard and SigningStatusText
 * follow the same restart-group pattern.
 */
package unnamed

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import java.io.ByteArrayInputStream
import java.lang.ref.WeakReference
import java.security.GeneralSecurityException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

abstract class Asn1Prefixes {
    abstract fun handleFailure(error: Throwable)

    abstract fun onEvent(event: Any)

    companion object {
        @JvmField
        var registry: AppComponentRegistry? = null

        @JvmField
        var elementLayout: VectorImage? = null

        @JvmField
        val defaultCodec = QualifiedProfile(23.toByte())

        // Shared zero-length result that toObjectArray returns for empty input; because it has no
        // slots, handing the same instance to every caller cannot carry writes between them.
        @JvmField
        val emptyObjectArray: Array<Any?> = arrayOfNulls(0)

        @JvmField
        val defaultConfig = RestartableLambda(380941617, false, ConfigSeed(23.toByte()))

        @JvmField
        val lock = Any()

        @JvmField
        val defaultBounds = BoundsSpec(0.toByte())

        @JvmField
        val emptyState = AppComponentRegistry(null, null, null)

        @JvmField
        val emptyStackTrace: Array<StackTraceElement> = arrayOf()

        // DER DigestInfo header for SHA-384, followed by the 48-byte digest.
        @JvmField
        val sha384DigestInfoPrefix =
            byteArrayOf(48, 65, 48, 13, 6, 9, 96, -122, 72, 1, 101, 3, 4, 2, 2, 5, 0, 4, 48)

        @JvmField
        val emptyLongArray = LongArray(0)

        // These three specs are installed by withFillBrush, withMinimumSize and withStrokeBrush,
        // so every node one helper builds refers to the same shared spec object.
        @JvmField
        val fillBrushSpec = BrushSpec(12.toByte())

        @JvmField
        val minimumSizeSpec = BrushSpec(13.toByte())

        @JvmField
        val strokeBrushSpec = BrushSpec(14.toByte())

        // The child must already be measured, since measuredWidth and measuredHeight give the
        // right and bottom edges, and its size is kept unchanged while the top-left corner moves
        // to the node's rounded root position.
        @JvmStatic
        fun layoutChild(child: View, measurable: LayoutNode) {
            // positionInRoot packs two floats as in packFloatPair: the high half becomes x and the
            // low half becomes y.
            val packedSize =
                measurable
                    .positionInRoot()

            // Math.round on a float rounds half up, so 10.5 becomes 11 and -10.5 becomes -10.
            val x = Math.round(Float.fromBits((packedSize shr 32).toInt()))
            val y =
                Math.round(
                    Float.fromBits(
                        (packedSize and UInt.MAX_VALUE.toLong()).toInt(),
                    ),
                )

            child.layout(
                x,
                y,
                x + child.measuredWidth,
                y + child.measuredHeight,
            )
        }

        // Blends in Oklab rather than in either input's own space, then returns the result in the
        // end color's space, so the output matches the space of the value it approaches.
        @JvmStatic
        fun lerpColor(fraction: Float, start: Long, end: Long): Long {
            val space = ColorSpaces.OK_LAB
            val source = StateValue.convert(start, space)
            val target = StateValue.convert(end, space)

            // In Oklab the red, green and blue accessors read the three components of the
            // converted value, not sRGB channels, and all four are read before any blending
            // happens.
            val startAlpha = StateValue.alpha(source)
            val startRed = StateValue.red(source)
            val startGreen = StateValue.green(source)
            val startBlue = StateValue.blue(source)

            val endAlpha = StateValue.alpha(target)
            val endRed = StateValue.red(target)
            val endGreen = StateValue.green(target)
            val endBlue = StateValue.blue(target)

            // Out-of-range fractions are pinned, so 1.5 gives the end color and -0.2 gives the
            // start color, both after the round trip through Oklab.
            val adjustedFraction =
                fraction
                    .coerceAtLeast(0f)
                    .coerceAtMost(1f)

            val blendedColor =
                packColorExtended(
                    UtilityFunctions.lerp(startRed, endRed, adjustedFraction),
                    UtilityFunctions.lerp(startGreen, endGreen, adjustedFraction),
                    UtilityFunctions.lerp(startBlue, endBlue, adjustedFraction),
                    UtilityFunctions.lerp(startAlpha, endAlpha, adjustedFraction),
                    space,
                )

            // At fraction 0.25 each component is start + 0.25 * (end - start), packed in Oklab and
            // then converted once into the end color's space.
            return StateValue.convert(blendedColor, StateValue.colorSpaceOf(end))
        }

        // Appends a BrushSpecModifier carrying the shared strokeBrushSpec; withFillBrush and
        // withMinimumSize differ only in which shared spec they install.
        @JvmStatic
        fun withStrokeBrush(parent: ChainableModifier): ChainableModifier {
            val node =
                BrushSpecModifier().apply {
                    spec = strokeBrushSpec
                }
            return parent.then(node)
        }

        // Wraps the callback in a DrawBehindElement node and appends it after the parent's chain.
        @JvmStatic
        fun withAction(parent: ChainableModifier, callback: Transformer): ChainableModifier {
            val node =
                DrawModifiers.DrawBehindElement(callback)
            return parent.then(node)
        }

        @JvmStatic
        fun withFillBrush(parent: ChainableModifier): ChainableModifier {
            val node =
                BrushSpecModifier().apply {
                    spec = fillBrushSpec
                }
            return parent.then(node)
        }

        // Reads the value as two floats packed the way packFloatPair does, lowers each by amount,
        // and floors at zero; (10f, 3f) with amount 5 gives (5f, 0f).
        @JvmStatic
        fun subtractFromChannels(amount: Float, color: Long): Long {
            val red =
                Math.max(0f, Float.fromBits((color shr 32).toInt()) - amount)
            val green =
                Math.max(0f, Float.fromBits((color and UInt.MAX_VALUE.toLong()).toInt()) - amount)

            // The low half is masked so that the sign-extended bits of the second float cannot
            // overwrite the first float in the high half.
            return (
                red
                    .toRawBits()
                    .toLong() shl 32
            ) or
                (
                    green
                        .toRawBits()
                        .toLong() and UInt.MAX_VALUE.toLong()
                )
        }

        @JvmStatic
        fun withTag(parent: ChainableModifier, tag: String): ChainableModifier {
            val node =
                TagModifier().apply {
                    this.tag = tag
                }

            return parent.then(node)
        }

        // After conversion to sRGB the packed value holds the ARGB int in its high 32 bits, as
        // packColor's sRGB branch writes it, so the unsigned shift yields that int directly.
        @JvmStatic
        fun toArgb(color: Long): Int {
            val converted = StateValue.convert(color, ColorSpaces.SRGB)
            return (converted ushr 32).toInt()
        }

        // Copies the collection into a fresh array while tolerating an iterator that yields more
        // or fewer elements than size reported, and the result length always equals the number of
        // elements actually read.
        @JvmStatic
        fun toObjectArray(values: Collection<Any?>): Array<Any?> {
            val size = values.size

            // Empty input returns the shared empty array instead of allocating a new one.
            if (size == 0) {
                return emptyObjectArray
            }

            val iterator = values.iterator()

            // A non-zero size with an exhausted iterator is treated as empty rather than returning
            // an array of nulls.
            if (!iterator.hasNext()) {
                return emptyObjectArray
            }

            var result = arrayOfNulls<Any?>(size)
            var index = 0

            while (true) {
                result[index++] = iterator.next()

                // The array is full; if more elements remain it grows by about half, so index 10
                // gives capacity (31 ushr 1) = 15.
                if (index >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }

                    // Grow by half when the collection yields more elements than it reported.
                    var capacity = (index * 3 + 1) ushr 1

                    // For very large index the growth wraps or stalls, so capacity is capped just
                    // under Int.MAX_VALUE, and once index has reached that cap no further growth
                    // is possible.
                    if (capacity <= index) {
                        if (index >= Int.Companion.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }

                        capacity = Int.Companion.MAX_VALUE - 2
                    }

                    result = result.copyOf(capacity)
                } else if (!iterator.hasNext()) {
                    // Fewer elements than size were yielded, so the copy is cut to the count read;
                    // a reported size of 4 with 2 elements returns a length-2 array.
                    return result.copyOf(index)
                }
            }
        }

        // Follows the toArray(T[]) contract: the caller's array is reused when it has room,
        // otherwise a new array of the same runtime component type is made, and a null marks the
        // end when the reused array is longer than the data.
        @JvmStatic
        fun toTypedArray(
            values: Collection<Any?>,
            initialTarget: Array<Any?>,
        ): Array<Any?> {
            val size = values.size

            // With nothing to copy, slot 0 is nulled so a reader scanning to the first null sees
            // an empty result.
            if (size == 0) {
                if (initialTarget.isNotEmpty()) {
                    initialTarget[0] = null
                }

                return initialTarget
            }

            val iterator = values.iterator()

            if (!iterator.hasNext()) {
                if (initialTarget.isNotEmpty()) {
                    initialTarget[0] = null
                }

                return initialTarget
            }

            @Suppress("UNCHECKED_CAST")
            var target =
                if (size <= initialTarget.size) {
                    initialTarget
                } else {
                    // Reflection keeps the component type, so a String array argument yields a
                    // String array result rather than an Object array.
                    java.lang.reflect.Array.newInstance(initialTarget.javaClass.componentType, size) as Array<Any?>
                }

            var index = 0

            while (true) {
                target[index++] = iterator.next()

                if (index >= target.size) {
                    if (!iterator.hasNext()) {
                        return target
                    }

                    var capacity = (index * 3 + 1) ushr 1

                    if (capacity <= index) {
                        require(index < Int.Companion.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        capacity = Int.Companion.MAX_VALUE - 2
                    }

                    target = target.copyOf(capacity)
                } else if (!iterator.hasNext()) {
                    // With a length-5 target and 3 elements, slot 3 becomes null and slot 4 keeps
                    // whatever the caller had there; a newly allocated array is instead trimmed to
                    // the element count.
                    if (target === initialTarget) {
                        initialTarget[index] = null
                        return initialTarget
                    }
                    return target.copyOf(index)
                }
            }
        }

        // Maps 0 to 4 onto fixed configs, and any other value, including negatives, falls back to
        // ARGB_8888, the same config as 0.
        @JvmStatic
        fun bitmapConfigFor(value: Int): Bitmap.Config {
            return when (value) {
                0 -> Bitmap.Config.ARGB_8888
                1 -> Bitmap.Config.ALPHA_8
                2 -> Bitmap.Config.RGB_565
                3 -> Bitmap.Config.RGBA_F16
                4 -> Bitmap.Config.HARDWARE
                else -> Bitmap.Config.ARGB_8888
            }
        }

        // Caps text at 5000 chars; when the cut would split a surrogate pair between index 4999
        // and 5000, the cut moves to 4999 so no lone high surrogate is left, giving 4999 chars
        // instead of 5000.
        @JvmStatic
        fun truncateText(value: CharSequence): CharSequence {
            if (value.length <= 5000) {
                return value
            }

            return if (value[4999].isHighSurrogate() && value[5000].isLowSurrogate()) {
                value.subSequence(0, 4999)
            } else {
                value.subSequence(0, 5000)
            }
        }

        // Wraps data in a SignatureVerifier and delegates, so the byte array becomes the message
        // checked against the certificate's key and the scope's signature.
        @JvmStatic
        fun verifySignature(cert: QualifiedCertificate, data: ByteArray, scope: SessionHandle): Boolean {
            val verifier =
                SignatureVerifier(
                    3.toByte(),
                ).apply {
                    this.data = data
                }
            return verifySignatureWith(cert, scope, verifier)
        }

        // Returns true only when the certificate's profile matches the scope's, the bytes parse as
        // an X.509 certificate, the scope is still open and the verification call returns true;
        // every other outcome yields false.
        @JvmStatic
        fun verifySignatureWith(
            cert: QualifiedCertificate,
            scope: SessionHandle,
            verification: ComposableFunction,
        ): Boolean {
            // The scope's kind must be a CoreConfig; any other kind throws a ClassCastException
            // here, outside the try, so it reaches the caller rather than turning into false.
            val profile = scope.kind as CoreConfig

            // A profile mismatch returns false before any bytes are copied or parsed.
            if (cert.profile == profile.profile) {
                // Parsing works on a copy of the certificate bytes, and the finally block zeroes
                // that copy on every exit path, including the early return false.
                val encoded = cert.copyBytes()

                return try {
                    val certificate =
                        CertificateFactory
                            .getInstance("X.509")
                            .generateCertificate(ByteArrayInputStream(encoded))
                            // A certificate of another type becomes null through the safe cast and
                            // returns false.
                            as? X509Certificate

                    if (certificate == null) {
                        return false
                    }

                    // A closed scope throws inside the try, and the RuntimeException handler turns
                    // that into false.
                    val signature =
                        if (scope.closed) throw IllegalStateException("qualified signature is closed") else scope.data as ByteArray

                    // The verification receives the public key, the profile and the signature
                    // bytes, and its result must be a Boolean or the cast fails and is caught as
                    // false.
                    verification.invoke(certificate.publicKey, profile, signature) as Boolean
                } catch (error: RuntimeException) {
                    false
                } catch (error: GeneralSecurityException) {
                    false
                } finally {
                    encoded.fill(0)
                }
            }

            return false
        }

        // Appends a SizeModifier of intrinsic kind Max with enforceIncoming set, so incoming
        // constraints are applied as well.
        @JvmStatic
        fun withMaxSize(parent: ChainableModifier): ChainableModifier {
            val node =
                SizeModifier().apply {
                    kind = IntrinsicKind.Max
                    enforceIncoming = true
                }

            return parent.then(node)
        }

        // Bit 2 of defaultsMask selects the default initial velocity of zero.
        @JvmStatic
        fun newFloatAnimationState(velocity: Float, defaultsMask: Int): AnimationState {
            val initialVelocity = if ((defaultsMask and 2) != 0) 0f else velocity
            // The value starts at 0f and only the velocity depends on the arguments; both time
            // fields start at Long.MIN_VALUE and the running flag is false.
            return AnimationState(
                Converters.FLOAT,
                0f,
                AnimationVector.of(initialVelocity),
                Long.MIN_VALUE,
                Long.MIN_VALUE,
                false,
            )
        }

        // Draws content with the state callback behind it and registers a restart lambda holding
        // both arguments, so the group can rerun on its own with the same inputs.
        @JvmStatic
        fun SigningCard(
            content: ChainableModifier,
            state: Transformer,
            scope: Scope,
            changedFlags: Int,
        ) {
            scope.startRestartGroup(-932836462)
            // Each argument sets one of two bits in its own slot: content sets 4 when changed and
            // 2 when not, and state sets 32 or 16 the same way.
            val flags =
                changedFlags or
                    (if (scope.changed(content)) 4 else 2) or
                    (if (scope.changedInstance(state)) 32 else 16)

            // Mask 19 keeps the two "unchanged" bits and bit 0, so when both arguments are
            // unchanged and bit 0 is clear the value equals 18 and the body is skipped.
            if (scope.shouldExecute(flags and 1, flags and 19 != 18)) {
                Layouts.place(withAction(content, state), scope, 0)
            } else {
                scope.skipToGroupEnd()
            }

            // The lambda captures content and state so a later restart can call back with the same
            // values.
            val endRestartGroup = scope.endRestartGroup()
            if (endRestartGroup != null) {
                val operation = RecomposeLambda(4.toByte())
                operation.first = content
                operation.second = state
                endRestartGroup.block = operation
            }
        }

        @JvmStatic
        fun packColor(
            r: Float,
            g: Float,
            b: Float,
            a: Float,
            colorSpace: ColorSpaceSpec,
        ): Long {
            // sRGB clamps each component to 0 to 1 and rounds; r=1, g=0.5, b=0, a=1 gives 255,
            // 128, 0, 255, so the ARGB int is 0xFFFF8000 in the high half.
            if (colorSpace.isSrgb()) {
                val alpha = (a.coerceAtLeast(0f).coerceAtMost(1f) * 255f + 0.5f).toInt()
                val red = (r.coerceAtLeast(0f).coerceAtMost(1f) * 255f + 0.5f).toInt()
                val green = (g.coerceAtLeast(0f).coerceAtMost(1f) * 255f + 0.5f).toInt()
                val blue = (b.coerceAtLeast(0f).coerceAtMost(1f) * 255f + 0.5f).toInt()

                return ((alpha shl 24) or (red shl 16) or (green shl 8) or blue)
                    .toLong() and UInt.MAX_VALUE.toLong() shl 32
            }

            // An id of -1 is reported as an unknown color space, since the id must fit the 6-bit
            // field below.
            val spaceId = colorSpace.id
            if (spaceId == -1) {
                ErrorReporter.illegalArgument("Unknown color space, please use a color space in ColorSpaces")
            }

            // Each component is clamped to the space's own range for that index (0 red, 1 green, 2
            // blue) before conversion to a half float.
            val clampedRed =
                when {
                    r < colorSpace.getMinValue(0) -> colorSpace.getMinValue(0)
                    r > colorSpace.getMaxValue(0) -> colorSpace.getMaxValue(0)
                    else -> r
                }
            val packedRed = floatToHalf(clampedRed)

            val clampedGreen =
                when {
                    g < colorSpace.getMinValue(1) -> colorSpace.getMinValue(1)
                    g > colorSpace.getMaxValue(1) -> colorSpace.getMaxValue(1)
                    else -> g
                }
            val packedGreen = floatToHalf(clampedGreen)

            val clampedBlue =
                when {
                    b < colorSpace.getMinValue(2) -> colorSpace.getMinValue(2)
                    b > colorSpace.getMaxValue(2) -> colorSpace.getMaxValue(2)
                    else -> b
                }
            val packedBlue = floatToHalf(clampedBlue)

            // Alpha is clamped to 0 to 1 and scaled to 10 bits, so 1.0 becomes 1023, then masked
            // and shifted into bits 6 to 15.
            val packedAlpha =
                ((a.coerceAtLeast(0f).coerceAtMost(1f) * 1023f + 0.5f).toInt()
                    .toLong() and 1023L shl 6)

            val packedSpace =
                (spaceId.toLong() and 63L).let { space ->
                    ((packedRed.toLong() and 0xffffL) shl 48) or
                        ((packedGreen.toLong() and 0xffffL) shl 32) or
                        ((packedBlue.toLong() and 0xffffL) shl 16) or
                        packedAlpha or
                        space
                }

            return packedSpace
        }

        @JvmStatic
        fun argbToLong(color: Int): Long {
            // The sign-extended top bits are shifted out, leaving the ARGB int in the high half
            // and zero below, the same shape as packColor's sRGB result.
            return color.toLong() shl 32
        }

        @JvmStatic
        fun shiftLeft32(value: Long): Long {
            return value shl 32
        }

        @JvmStatic
        fun packRgbToLong(red: Int, green: Int, blue: Int): Long {
            // Alpha is forced opaque and each channel keeps only its low 8 bits, so a red of 300
            // stores 44.
            val color =
                -0x1000000 or
                    ((red and 255) shl 16) or
                    ((green and 255) shl 8) or
                    (blue and 255)

            return argbToLong(color)
        }

        // Parses the pattern with SetUtils and stores the result in a new PatternSet;
        // toStringArray reads the values back.
        @JvmStatic
        fun newPatternSet(pattern: String): PatternSet {
            val values = SetUtils.parseSet(pattern)
            return PatternSet().apply {
                this.values = values
            }
        }

        // Builds the signing card: remembers the PIN and code holders across passes, computes busy
        // and validity from status and field text, and passes everything to a Card, with a restart
        // lambda holding every argument plus changedFlags.
        @JvmStatic
        fun DocumentSigningContent(
            checked: Boolean,
            items: List<*>?,
            expanded: Boolean,
            message: String?,
            pinRequired: Boolean,
            showExtra: Boolean,
            status: SigningState,
            onPrimary: Action,
            onSecondary: Action,
            onSubmit: BinaryAction,
            scope: Scope,
            changedFlags: Int,
        ) {
            scope.startRestartGroup(-1731960702)

            // A slot the caller already filled in changedFlags is kept as is; only empty slots are
            // filled by asking the scope whether that argument changed.
            var flags =
                if ((changedFlags and 6) == 0) {
                    (if (scope.changed(checked)) 4 else 2) or changedFlags
                } else {
                    changedFlags
                }

            if ((changedFlags and 48) == 0) {
                // Bit 64 in changedFlags switches items from changed to changedInstance
                // comparison.
                val itemsChanged =
                    if ((changedFlags and 64) == 0) scope.changed(items) else scope.changedInstance(items)
                val mask = if (itemsChanged) 32 else 16
                flags = flags or mask
            }

            if ((changedFlags and 384) == 0) {
                val mask = if (scope.changed(expanded)) 256 else 128
                flags = flags or mask
            }

            if ((changedFlags and 3072) == 0) {
                val mask = if (scope.changed(message)) 2048 else 1024
                flags = flags or mask
            }

            if ((changedFlags and 24576) == 0) {
                val mask = if (scope.changed(pinRequired)) 16384 else 8192
                flags = flags or mask
            }

            if ((changedFlags and 196608) == 0) {
                val mask = if (scope.changed(showExtra)) 131072 else 65536
                flags = flags or mask
            }

            if ((changedFlags and 1572864) == 0) {
                val mask =
                    if (scope.changed(status.ordinal)) 1048576 else 524288
                flags = flags or mask
            }

            if ((changedFlags and 12582912) == 0) {
                val mask =
                    if (scope.changedInstance(onPrimary)) 8388608 else 4194304
                flags = flags or mask
            }

            if ((changedFlags and 100663296) == 0) {
                val mask =
                    if (scope.changedInstance(onSecondary)) 67108864 else 33554432
                flags = flags or mask
            }

            if ((changedFlags and 805306368) == 0) {
                val mask =
                    if (scope.changedInstance(onSubmit)) 536870912 else 268435456
                flags = flags or mask
            }

            // 306783378 is the sum of every slot's "unchanged" bit (2+16+128+...+268435456), so
            // the body is skipped only when all ten slots report unchanged and bit 0 is clear.
            if (scope.shouldExecute(flags and 1, flags and 306783379 != 306783378)) {
                var savedValue = scope.rememberedValue()
                val composerEmpty = RememberMarker.EMPTY

                // On the first pass the saved PIN, or an empty string when PinCache has none,
                // seeds the PIN holder; later passes read the stored label back.
                if (savedValue === composerEmpty) {
                    savedValue = PinCache.getActivePin()
                    if (savedValue == null) {
                        savedValue = ""
                    }
                    scope.updateRememberedValue(savedValue)
                }

                val defaultLabel = savedValue as String

                var pinValue = scope.rememberedValue()

                if (pinValue === composerEmpty) {
                    // The PIN holder starts from the saved label and the code holder starts empty;
                    // each is created once and reused on later passes.
                    pinValue = PinFieldState(defaultLabel, 2)
                    scope.updateRememberedValue(pinValue)
                }

                val pinHolder = pinValue as PinFieldState

                var codeValue = scope.rememberedValue()

                if (codeValue === composerEmpty) {
                    codeValue = PinFieldState(null, 3)
                    scope.updateRememberedValue(codeValue)
                }

                val codeHolder = codeValue as PinFieldState

                var callbackValue = scope.rememberedValue()

                if (callbackValue === composerEmpty) {
                    // The callback is built once around the code holder and launched as an effect
                    // keyed on that holder, so it reruns only when the holder instance changes.
                    val node = HolderCallback(1.toByte())
                    node.holder = codeHolder
                    callbackValue = node
                    scope.updateRememberedValue(node)
                }

                Launcher.launchedEffect(callbackValue as BinaryAction, scope, codeHolder)
                // Any of these five statuses marks the card busy.
                val busy =
                    status == SigningState.READING ||
                        status == SigningState.HOLD_CARD ||
                        status == SigningState.SIGNING ||
                        status == SigningState.FINALIZING ||
                        status == SigningState.SAVING

                val codeSaved = PinCache.hasActivePin()

                val pinValid: Boolean

                // A six-digit PIN is only needed when none is saved.
                if (pinRequired && !codeSaved) {
                    val sequence = pinHolder.snapshot().text
                    val length = sequence.length

                    // Only ASCII digits count: "123456" is valid, while "12345" and "12345a" are
                    // not.
                    pinValid = length == 6 && sequence.length <= 6 &&
                        sequence.all { it in '0'..'9' }
                } else {
                    pinValid = true
                }

                val sequence2 = codeHolder.snapshot().text

                // The code must be 6 to 12 ASCII digits, so "1234567" passes and "12345" or a
                // 13-digit string fails.
                val codeValid = sequence2.length in 6..12 && sequence2.all { it in '0'..'9' }

                // 1879048192 masks onSubmit's slot and 536870912 is its "changed" value, so the
                // submit state is rebuilt when either validity flips or onSubmit changed.
                val invalidated =
                    scope.changed(pinValid) or scope.changed(codeValid) or ((flags and 1879048192) == 536870912)

                var submitValue = scope.rememberedValue()

                // The remembered ValidationState captures both flags, both holders and onSubmit,
                // so it must be rebuilt whenever any of them would differ.
                if (invalidated || submitValue === composerEmpty) {
                    val validationState =
                        ValidationState()
                            .apply {
                                this.pinValid = pinValid
                                this.codeValid = codeValid
                                this.pinHolder = pinHolder
                                this.codeHolder = codeHolder
                                this.onSubmit = onSubmit
                            }
                    submitValue = validationState
                    scope.updateRememberedValue(validationState)
                }

                val submitAction = submitValue as Action
                // The test tag lets UI tests find the card, and its width fills the parent.
                val content =
                    withTag(SizeModifiers.FILL_MAX_WIDTH, "documentSigningCard")

                val containerColors =
                    UiUtils.cardColors(
                        (
                            scope.consume(
                                LocalColors.COLORS,
                            ) as ColorScheme
                        ).containerColor,
                        scope,
                    )

                val elevation = UiUtils.cardElevation(62)

                val shape = Shapes.rounded(22f)

                // Every value the card body needs is copied into SigningCardContent, so the body
                // reads this pass's validity and busy state rather than recomputing them.
                Components.Card(
                    content,
                    shape,
                    containerColors,
                    elevation,
                    null,
                    ComposeLambdas.composableLambda(
                        1711266164,
                        SigningCardContent().apply {
                            this.checked = checked
                            this.onPrimary = onPrimary
                            isBusy = busy
                            this.onSecondary = onSecondary
                            this.pinRequired = pinRequired
                            this.pinHolder = pinHolder
                            this.codeHolder = codeHolder
                            this.expanded = expanded
                            this.items = items
                            this.submitAction = submitAction
                            this.showExtra = showExtra
                            this.pinValid = pinValid
                            this.codeValid = codeValid
                            this.status = status
                            this.message = message
                        },
                        scope,
                    ),
                    scope,
                    196614,
                    16,
                )
            } else {
                scope.skipToGroupEnd()
            }

            val endRestartGroup = scope.endRestartGroup()

            if (endRestartGroup != null) {
                // The restart lambda stores the original changedFlags, not the computed flags, so
                // a rerun repeats this call with the same inputs.
                endRestartGroup.block =
                    SigningRender().apply {
                        this.checked = checked
                        this.items = items
                        this.expanded = expanded
                        this.message = message
                        this.pinRequired = pinRequired
                        this.showExtra = showExtra
                        this.status = status
                        this.onPrimary = onPrimary
                        this.onSecondary = onSecondary
                        this.onSubmit = onSubmit
                        this.changedFlags = changedFlags
                    }
            }
        }

        // Shows one status line: a caller message is kept only while signing, finalizing or
        // saving, and otherwise the text comes from the string resource chosen by the status
        // ordinal.
        @JvmStatic
        fun SigningStatusText(status: SigningState, message: String?, scope: Scope, changedFlags: Int) {
            var finalMessage = message
            scope.startRestartGroup(1487368894)
            val flags =
                changedFlags or
                    (if (scope.changed(status.ordinal)) 4 else 2) or
                    (if (scope.changed(message)) 32 else 16)

            // The same two-slot skip test as SigningCard, with status compared by ordinal.
            if (scope.shouldExecute(flags and 1, flags and 19 != 18)) {
                // During these three statuses a non-null caller message replaces the built-in
                // text; an empty group is still opened so the group structure matches the other
                // branch.
                if (message != null &&
                    (status == SigningState.SIGNING || status == SigningState.FINALIZING || status == SigningState.SAVING)
                ) {
                    scope.startReplaceableGroup(-970496576)
                    scope.endGroup(false)
                } else {
                    scope.startReplaceableGroup(-970407668)
                    // Outside those statuses the caller's message is discarded and each ordinal
                    // from 1 to 12 picks its own string resource, each read inside its own group.
                    finalMessage =
                        when (status.ordinal) {
                            // Ordinal 0 produces no text, so nothing is drawn.
                            0 -> {
                                scope.startReplaceableGroup(-970380513)
                                scope.endGroup(false)
                                null
                            }
                            1 -> StringResources.groupedString(scope, -862584833, R.string.card_initializing, scope, false)
                            2 -> StringResources.groupedString(scope, -862582112, R.string.signing_status_pin, scope, false)
                            3 -> StringResources.groupedString(scope, -862579426, R.string.signing_status_pin1, scope, false)
                            4 -> StringResources.groupedString(scope, -862576693, R.string.signing_status_biometric, scope, false)
                            5 -> StringResources.groupedString(scope, -862573699, R.string.signing_status_pin2, scope, false)
                            6 -> StringResources.groupedString(scope, -862571139, R.string.signing_status_puk, scope, false)
                            7 -> StringResources.groupedString(scope, -862568374, R.string.signing_status_pin2_required, scope, false)
                            8 -> StringResources.groupedString(scope, -862565378, R.string.signing_status_reading, scope, false)
                            9 -> StringResources.groupedString(scope, -862562688, R.string.signing_status_hold, scope, false)
                            10 -> StringResources.groupedString(scope, -862559903, R.string.signing_status_signing, scope, false)
                            11 -> StringResources.groupedString(scope, -862557054, R.string.signing_status_finalizing, scope, false)
                            12 -> StringResources.groupedString(scope, -862554372, R.string.signing_status_saving, scope, false)
                            else -> {
                                scope.startReplaceableGroup(-862587466)
                                scope.endGroup(false)
                                Assertions.noWhenBranchMatched()
                                return
                            }
                        }
                    scope.endGroup(false)
                }

                // Each branch opens a group with its own key, so passes that switch between
                // showing and hiding text do not mix their contents.
                if (finalMessage != null) {
                    scope.startReplaceableGroup(-969293125)

                    val semantics =
                        withTag(EmptyModifier.INSTANCE, "documentSigningStatus")

                    // SIGNED text uses the signed status color, and every other status uses the
                    // theme's onSurfaceVariant.
                    val color =
                        if (status == SigningState.SIGNED) {
                            scope.startReplaceableGroup(-969103064)
                            val containerColor = StatusColors.signedColor(scope)
                            scope.endGroup(false)
                            containerColor
                        } else {
                            scope.startReplaceableGroup(-969036910)
                            val onSurfaceVariant =
                                (
                                    scope.consume(
                                        LocalColors.COLORS,
                                    ) as ColorScheme
                                ).onSurfaceVariant
                            scope.endGroup(false)
                            onSurfaceVariant
                        }

                    val textStyle =
                        (
                            scope.consume(
                                LocalTypographyKeys.TYPOGRAPHY,
                            ) as Typography
                        ).body

                    // The test tag on the text lets tests locate the status line, and the style is
                    // the typography's body style.
                    Texts.text(finalMessage, semantics, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle, scope, 48, 0, 131064)

                    scope.endGroup(false)
                } else {
                    scope.startReplaceableGroup(-968884700)
                    scope.endGroup(false)
                }
            } else {
                scope.skipToGroupEnd()
            }

            val endRestartGroup = scope.endRestartGroup()

            // The restart lambda keeps status and message so the line can rerun by itself.
            if (endRestartGroup != null) {
                val payload =
                    RecomposeLambda(14.toByte())
                        .also {
                            it.first = status
                            it.second = message
                        }
                endRestartGroup.block = payload
            }
        }

        // Packs two floats into one Long, the first in the high 32 bits, so 1f and 2f give
        // 0x3F800000_40000000; the low half is masked so a negative second value cannot overwrite
        // the first.
        @JvmStatic
        fun packFloatPair(first: Float, second: Float): Long {
            return (
                first
                    .toRawBits()
                    .toLong() shl 32
            ) or
                (
                    second
                        .toRawBits()
                        .toLong() and UInt.MAX_VALUE.toLong()
                )
        }

        // Same layout as packColor but without clamping the color components, so callers must pass
        // values already inside the space's range; alpha is clamped only in the half-float branch.
        @JvmStatic
        fun packColorExtended(
            r: Float,
            g: Float,
            b: Float,
            a: Float,
            colorSpace: ColorSpaceSpec,
        ): Long {
            if (colorSpace.isSrgb()) {
                // In sRGB each component becomes 0 to 255 with +0.5 rounding, assembled as an ARGB
                // int and moved into the high 32 bits with the low half zero.
                return (((a * 255f + 0.5f).toInt() shl 24) or
                    ((r * 255f + 0.5f).toInt() shl 16) or
                    ((g * 255f + 0.5f).toInt() shl 8) or
                    (b * 255f + 0.5f).toInt())
                    .toLong() and UInt.MAX_VALUE.toLong() shl 32
            }

            // Outside sRGB, red, green and blue are stored as half floats in bits 48, 32 and 16,
            // the 10-bit alpha in bits 6 to 15 and the space id in bits 0 to 5.
            val packedRed = floatToHalf(r)
            val packedGreen = floatToHalf(g)
            val packedBlue = floatToHalf(b)

            // Alpha 0.5 becomes (0.5 * 1023 + 0.5).toInt() = 512 before being shifted into place.
            val packedSpace =
                (colorSpace.id.toLong() and 63L).let { space ->
                    ((packedRed.toLong() and 0xffffL) shl 48) or
                        ((packedGreen.toLong() and 0xffffL) shl 32) or
                        ((packedBlue.toLong() and 0xffffL) shl 16) or
                        (
                            (Math.max(0f, Math.min(a, 1f)) * 1023f + 0.5f)
                                .toInt()
                                .toLong() and 1023L shl 6
                        ) or
                        space
                }

            return packedSpace
        }

        // Converts a float to its IEEE half-precision bits.
        private fun floatToHalf(value: Float): Short {
            val bits = value.toRawBits()
            // The sign moves to bit 15, and the exponent is rebiased from 127 to 15 by subtracting
            // 112, so 1.0f (exponent 127, mantissa 0) becomes 15 shl 10 = 0x3C00.
            val sign = bits ushr 31
            var exponent = (bits ushr 23) and 0xff
            val mantissa = bits and 0x7fffff
            val outMantissa: Int
            val outExponent: Int

            // An all-ones exponent means infinity or NaN: infinity keeps mantissa 0, and any NaN
            // becomes mantissa 512.
            if (exponent == 255) {
                outMantissa = if (mantissa != 0) 512 else 0
                outExponent = 31
            } else {
                exponent -= 112
                if (exponent >= 31) {
                    outMantissa = 0
                    outExponent = 49
                } else if (exponent <= 0) {
                    // Rebiased exponents from -10 to 0 become subnormals by shifting in the
                    // implicit leading one, and anything smaller becomes a signed zero.
                    if (exponent >= -10) {
                        val shifted = (mantissa or 0x800000) shr (1 - exponent)
                        outMantissa = (if ((shifted and 0x1000) != 0) shifted + 8192 else shifted) shr 13
                    } else {
                        outMantissa = 0
                    }
                    outExponent = 0
                } else {
                    // The top 10 mantissa bits are kept, and when bit 12, the highest dropped bit,
                    // is set, one is added to the combined exponent and mantissa so that a carry
                    // can move into the exponent.
                    outMantissa = mantissa shr 13
                    if ((bits and 0x1000) != 0) {
                        return ((((exponent shl 10) or outMantissa) + 1) or (sign shl 15)).toShort()
                    }
                    outExponent = exponent
                }
            }

            return (outMantissa or (sign shl 15) or (outExponent shl 10)).toShort()
        }

        @JvmStatic
        fun toBitmap(bitmap: CanvasImage?): Bitmap {
            // A null or a non-CanvasImage throws UnsupportedOperationException rather than
            // returning null.
            if (bitmap !is CanvasImage) {
                throw UnsupportedOperationException("Unable to obtain android.graphics.Bitmap")
            }
            return bitmap.bitmap
        }

        // Suspends on a cancellable handle that is never resumed.
        @JvmStatic
        fun delayCoroutine(continuation: Continuation<*>) {
            val delayContinuation: DelayCoroutine
            // A DelayCoroutine whose label has the sign bit set is being resumed, so the flag is
            // cleared and the same object is reused; any other continuation gets a fresh wrapper.
            if (continuation is DelayCoroutine && (continuation.label and Int.MIN_VALUE) != 0) {
                delayContinuation = continuation
                delayContinuation.label -= Int.MIN_VALUE
            } else {
                delayContinuation = DelayCoroutine(continuation)
            }

            val result = delayContinuation.result
            val state = delayContinuation.label

            // Label 1 means the wait ended, and throwCause rethrows any failure held in result;
            // any other non-zero label is reported as an illegal resume.
            if (state != 0) {
                if (state != 1) {
                    ErrorReporter.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return
                }
                UtilityFunctions.throwCause(result)
            } else {
                // On first entry the label moves to 1 before suspending, so the next resume takes
                // the branch above.
                UtilityFunctions.throwCause(result)
                delayContinuation.label = 1
                val cancellable = Handle(1, SetUtils.intercepted(delayContinuation))
                cancellable.initCancellability()

                if (cancellable.getResult() === CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return
                }
            }
            ErrorReporter.report()
        }

        // Appends a BorderModifier holding width, brush and shape after the element's chain.
        @JvmStatic
        fun withBorder(
            element: ChainableModifier,
            width: Float,
            color: Brush,
            shape: FieldShape,
        ): ChainableModifier {
            val modifier =
                BorderModifier().apply {
                    this.width = width
                    this.color = color
                    this.shape = shape
                }

            return element.then(modifier)
        }

        // Appends an OffsetModifier whose offset comes from the callback.
        @JvmStatic
        fun withOffset(element: ChainableModifier, offset: Transformer): ChainableModifier {
            val modifier =
                OffsetModifier().apply {
                    this.offset = offset
                }

            return element.then(modifier)
        }

        // Closes the certificate only when the result is a CardSuccess, and ignores any other
        // result; the value must be a QualifiedCertificate or the cast throws.
        @JvmStatic
        fun closeQuietly(result: Any?) {
            if (result is CardSuccess) {
                (result.value as QualifiedCertificate).close()
            }
        }

        // Source-over compositing: the foreground is converted into the background's space and
        // laid over it, and the result stays in that space.
        @JvmStatic
        fun blendColors(foreground: Long, background: Long): Long {
            val sourceSpace = StateValue.colorSpaceOf(background)
            val source = StateValue.convert(foreground, sourceSpace)
            val foregroundAlpha = StateValue.alpha(background)
            val sourceAlpha = StateValue.alpha(source)
            // Foreground alpha 0.5 over an opaque background gives 0.5 + 1 * 0.5 = 1.
            val outputAlpha = sourceAlpha + foregroundAlpha * (1f - sourceAlpha)

            // Each channel is weighted by alpha and divided by the output alpha; red 1 at alpha
            // 0.5 over red 0 at alpha 1 gives 0.5, and zero output alpha yields 0 to avoid
            // dividing by zero.
            val red =
                if (outputAlpha == 0f) {
                    0f
                } else {
                    (
                        StateValue.red(source) * sourceAlpha +
                            StateValue.red(background) * foregroundAlpha * (1f - sourceAlpha)
                    ) /
                        outputAlpha
                }

            val green =
                if (outputAlpha == 0f) {
                    0f
                } else {
                    (
                        StateValue.green(source) * sourceAlpha +
                            StateValue.green(background) * foregroundAlpha * (1f - sourceAlpha)
                    ) /
                        outputAlpha
                }

            val blue =
                if (outputAlpha == 0f) {
                    0f
                } else {
                    (
                        StateValue.blue(source) * sourceAlpha +
                            StateValue.blue(background) * foregroundAlpha * (1f - sourceAlpha)
                    ) /
                        outputAlpha
                }

            // The output alpha is clamped to 0 to 1 inside packColorExtended, but the channels are
            // packed unclamped.
            return packColorExtended(red, green, blue, outputAlpha, sourceSpace)
        }

        // A non-positive delay returns Unit immediately without suspending.
        @JvmStatic
        fun sleepFor(delayMs: Long, cont: Continuation<*>): Any? {
            if (delayMs > 0L) {
                val cancellable = Handle(1, SetUtils.intercepted(cont))
                cancellable.initCancellability()

                // Long.MAX_VALUE schedules no resume, so the handle stays suspended until it is
                // cancelled.
                if (delayMs < Long.MAX_VALUE) {
                    getDispatcherOrDefault(cancellable.context).scheduleResume(delayMs, cancellable)
                }

                val isSuspended = cancellable.getResult()

                // COROUTINE_SUSPENDED goes back to the caller, and any other result ends the call
                // with Unit.
                if (isSuspended === CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return isSuspended
                }
            }

            return Unit
        }

        // Walks up from view, where depth 0 is view itself, and takes the first tag found under
        // key; depth moves to each higher ancestor with an equal tag and the walk stops at a
        // different one; MAX_VALUE means none.
        @JvmStatic
        fun findNearestTagDepth(view: View?, key: Int): Int {
            var index = 0
            var depth = Int.Companion.MAX_VALUE
            var value: Any? = null
            var current: View? = view

            // With view untagged, parent A, grandparent A and great-grandparent B, the result is
            // 2; untagged views between equal tags are skipped.
            while (current != null) {
                val tagged = current.getTag(key)
                if (tagged != null) {
                    if (value == null) {
                        value = tagged
                        depth = index
                    } else if (tagged == value) {
                        depth = index
                    } else {
                        break
                    }
                }

                index++
                val parent = ViewParents.parentOf(current)
                current = if (parent is View) parent else null
            }

            return depth
        }

        // Climbs to the depth of the nearer of the two tag kinds, and stops early at any view
        // whose weak holder is still alive.
        @JvmStatic
        fun findTaggedAncestor(view: View): View {
            // A view not attached to a window is returned as is, without walking its parents.
            if (!view.isAttachedToWindow) {
                return view
            }

            val accessibilityDepth =
                findNearestTagDepth(
                    view,
                    R.id.accessibility_tag,
                )
            val testTagDepth =
                findNearestTagDepth(
                    view,
                    R.id.test_tag_view_config_helper,
                )

            // If neither tag is present, targetDepth stays at Int.MAX_VALUE and only a holder or
            // the end of the chain stops the climb.
            val targetDepth = minOf(accessibilityDepth, testTagDepth)
            var depth = 0
            var beforePrevious = view
            var previous = view
            var current: View? = view

            while (current != null) {
                // At the target depth the view is returned only when its parent is a ViewGroup;
                // otherwise the view one level below is returned.
                if (depth == targetDepth) {
                    if (current.parent is ViewGroup) {
                        return current
                    }
                    return previous
                }

                if (getAttachedHolder(current) != null) {
                    return current
                }

                depth++
                val parent = ViewParents.parentOf(current)
                val nextCurrent = if (parent is View) parent else null
                beforePrevious = previous
                previous = current
                current = nextCurrent
            }

            // The chain ended: for v, its parent p and a root with no tags or holders, p is
            // returned, and a view with no parent returns itself.
            return beforePrevious
        }

        // Reads the WeakReference tag under R.id.border_color and returns its referent, or null
        // when the tag is missing, of another type, or already cleared.
        @JvmStatic
        fun getAttachedHolder(view: View): Any? {
            val holder =
                view.getTag(
                    R.id.border_color,
                ) as? WeakReference<*>

            return holder?.let { it.get() }
        }

        // The set must be a PatternSet, whose values are copied into a new String array.
        @JvmStatic
        fun toStringArray(set: ListHolder): Array<String> {
            val strings = (set as PatternSet).values
            return (strings as Collection<String>).toTypedArray()
        }

        @JvmStatic
        fun getDispatcherOrDefault(context: CoroutineContext): Delay {
            // Falls back to DefaultDelay.instance when the context has no dispatcher
            // or its dispatcher cannot delay.
            val dispatcher =
                context.get(TaskDispatcher.KEY)
                    as? Delay

            return dispatcher ?: DefaultDelay.instance
        }

        // A handler in the context takes the exception and ends the call; with no handler the
        // exception goes to handleUncaught.
        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, throwable: Throwable) {
            var error = throwable
            try {
                val handler = context.get(ExceptionHandlerElement.KEY) as ExceptionHandlerElement?
                if (handler != null) {
                    handler.handleException(context, error)
                    return
                }
            } catch (failure: Throwable) {
                // If the lookup or the handler throws something else, that failure becomes the
                // cause of a new RuntimeException, with the original added as suppressed, and the
                // result goes to handleUncaught; if the same exception is rethrown it is passed on
                // unchanged.
                if (error !== failure) {
                    val wrapped =
                        RuntimeException(
                            "Exception while trying to handle coroutine exception",
                            failure,
                        )
                    wrapped.addSuppressed(error)
                    error = wrapped
                }
                UtilityFunctions.handleUncaught(context, error)
                return
            }
            UtilityFunctions.handleUncaught(context, error)
        }

        // Appends a BrushSpecModifier carrying the shared minimumSizeSpec.
        @JvmStatic
        fun withMinimumSize(parent: ChainableModifier): ChainableModifier {
            val node =
                BrushSpecModifier().apply {
                    spec = minimumSizeSpec
                }

            return parent.then(node)
        }

        // A DATA_TYPE equal to NONE rules fields out even when CONTENT_TYPE is set; otherwise
        // either key being present is enough.
        @JvmStatic
        fun shouldShowFields(settings: SemanticsConfig): Boolean {
            val state = settings.props
            val model = state.get(SemanticsKeys.DATA_TYPE)
            val mode = AndroidDataType.NONE

            if (ObjectUtils.areEqual(model, mode)) {
                return false
            }

            return state.contains(SemanticsKeys.CONTENT_TYPE) ||
                state.contains(SemanticsKeys.DATA_TYPE)
        }

        // prefix, first, middle, second and suffix in a new builder, for toString methods to go on.
        @JvmStatic
        fun startBuilder(first: Int, second: Int, prefix: String, middle: String, suffix: String): StringBuilder =
            StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)
    }
}
