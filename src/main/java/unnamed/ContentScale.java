/*
 * Bundles many unrelated two-argument operations in one BinaryAction, picked by the byte kind
 * fixed at construction. apply casts its two Objects to the types that kind expects and returns
 * either a value or Unit.INSTANCE. Some kinds merge context chains, some wrap a ByteSource and a
 * byte array in a card byte source, and some map an Integer through a ViewContract. Others turn
 * values into lists through TagRegistry converters. Kinds 19 and 20 run a Scope group that shows a
 * pin input field, then set a new ContentScale of the same kind as the scope's restart block.
 */
package unnamed;

import kotlin.Unit;

import fi.zendavel.android.core.NativeCore;

public final class ContentScale implements BinaryAction {
    /**
     * Selects the branch in apply; any value outside 0 to 28, negative bytes included, falls to
     * the default and reads a BaselineShift multiplier.
     */
    public final /* synthetic */ byte kind;

    public /* synthetic */ ContentScale(byte b) {
        this.kind = b;
    }

    @Override // unnamed.BinaryAction
    public final Object apply(Object obj, Object obj2) {
        Object obj3;
        switch (this.kind) {
            case 0:
                // The host must really be a LayoutNode, or the cast in the next line throws
                // ClassCastException.
                LayoutHost layoutHost = (LayoutHost) obj;
                PointerInput pointerInput = (PointerInput) obj2;
                ((LayoutNode) layoutHost).dispatchPointer(pointerInput);
                return Unit.INSTANCE;
            case 1:
                // Only casts and unboxes its arguments, so a wrong type or a null still throws,
                // and then Unit is returned.
                LayoutHost layoutHost2 = (LayoutHost) obj;
                ((Integer) obj2).intValue();
                ((LayoutNode) layoutHost2).getClass();
                return Unit.INSTANCE;
            case 2:
                ContextChain contextChain2 = (ContextChain) obj;
                ContextElement contextElement = (ContextElement) obj2;
                // Removing the element's key first means the element never ends up in the result
                // twice.
                ContextChain minusKey = contextChain2.minusKey(contextElement.getKey());
                EmptyContext emptyContext = EmptyContext.INSTANCE;
                // When nothing else remains, the element alone is the result.
                if (minusKey == emptyContext) {
                    return contextElement;
                }
                CardReaderUtils cardReaderUtils = CardReaderUtils.KEY;
                // The item under CardReaderUtils.KEY is kept outermost: for a chain of A plus that
                // item, adding E gives CombinedContext(item, CombinedContext(E, A)).
                ContextItem contextItem = (ContextItem) minusKey.get(cardReaderUtils);
                if (contextItem == null) {
                    return new CombinedContext(contextElement, minusKey);
                }
                ContextChain minusKey2 = minusKey.minusKey(cardReaderUtils);
                // If the keyed item was the only other entry, the result pairs just the item and
                // the element.
                if (minusKey2 == emptyContext) {
                    return new CombinedContext(contextItem, contextElement);
                }
                CombinedContext combinedContext = new CombinedContext(contextItem, new CombinedContext(contextElement, minusKey2));
                return combinedContext;
            case 3:
                // Kinds 3 and 4 run the same body.
                return ((ContextChain) obj).combine((ContextElement) obj2);
            case 4:
                return ((ContextChain) obj).combine((ContextElement) obj2);
            case 5:
                // obj2 is ignored, and a null obj throws when it is unboxed.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                return Boolean.valueOf(booleanValue);
            case 6:
                return Boolean.valueOf(ObjectUtils.areEqual(obj, obj2));
            case 7:
                Scope scope = (Scope) obj;
                int intValue = ((Integer) obj2).intValue();
                // The low two bits of the Integer feed shouldExecute: 2 gives 0 and false, 3 gives
                // 1 and true.
                boolean shouldExecute = scope.shouldExecute(intValue & 1, (intValue & 3) != 2);
                Unit unit = Unit.INSTANCE;
                if (shouldExecute) {
                    // When it runs, it opens and closes an empty restart group; otherwise the rest
                    // of the group is skipped.
                    scope.startRestartGroup(-870981867);
                    scope.endGroup(false);
                } else {
                    scope.skipToGroupEnd();
                }
                return unit;
            case 8:
                // Kinds 8 and 13 wrap the source and bytes in a QualifiedCertificate, and kinds 9
                // to 12 wrap them in a CardBytesSource.
                ByteSource byteSource = (ByteSource) obj;
                byte[] bArr = (byte[]) obj2;
                return new QualifiedCertificate(byteSource, bArr);
            case 9:
                ByteSource byteSource2 = (ByteSource) obj;
                byte[] bArr2 = (byte[]) obj2;
                return new CardBytesSource(byteSource2, bArr2);
            case 10:
                ByteSource byteSource3 = (ByteSource) obj;
                byte[] bArr3 = (byte[]) obj2;
                return new CardBytesSource(byteSource3, bArr3);
            case 11:
                ByteSource byteSource4 = (ByteSource) obj;
                byte[] bArr4 = (byte[]) obj2;
                return new CardBytesSource(byteSource4, bArr4);
            case 12:
                ByteSource byteSource5 = (ByteSource) obj;
                byte[] bArr5 = (byte[]) obj2;
                // Reading the field makes sure NativeCore is initialized.
                NativeCore nativeCore = NativeCore.INSTANCE;
                return new CardBytesSource(byteSource5, bArr5);
            case 13:
                ByteSource byteSource6 = (ByteSource) obj;
                byte[] bArr6 = (byte[]) obj2;
                return new QualifiedCertificate(byteSource6, bArr6);
            case 14:
                // Kinds 14 to 17 each send the Integer through one ViewContract mapping and box
                // the result.
                return Integer.valueOf(((ViewContract) obj).mapMid(((Integer) obj2).intValue()));
            case 15:
                return Integer.valueOf(((ViewContract) obj).mapHigh(((Integer) obj2).intValue()));
            case 16:
                return Integer.valueOf(((ViewContract) obj).mapScaled(((Integer) obj2).intValue()));
            case 17:
                return Integer.valueOf(((ViewContract) obj).mapLow(((Integer) obj2).intValue()));
            case 18:
                Scope scope2 = (Scope) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (scope2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    throw null;
                }
                scope2.skipToGroupEnd();
                return Unit.INSTANCE;
            case 19:
                Scope scope3 = (Scope) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags3 = _BOUNDARY.updateChangedFlags(1);
                scope3.startReplaceableGroup(-1627578548);
                // changed(null) adds 4 when true and 2 when false, so the second bit is set only
                // when no change is reported.
                int i = updateChangedFlags3 | (scope3.changed(null) ? 4 : 2);
                if (scope3.shouldExecute(i & 1, (i & 3) != 2)) {
                    // The text state is created once as an empty string and stored in the slot,
                    // and later passes read it back from the same slot.
                    Object nextSlot = scope3.nextSlot();
                    RememberMarker providerValue = RememberMarker.EMPTY;
                    if (nextSlot == providerValue) {
                        nextSlot = StateFactories.mutableStateOf("");
                        scope3.updateValue(nextSlot);
                    }
                    State state = (MutableState) nextSlot;
                    int length = ((String) state.getValue()).length();
                    // The flag holds for lengths 4 to 8: "12345" gives true, while "123" and a
                    // nine-character string give false.
                    boolean z = 4 <= length && length < 9;
                    boolean z2 = z;
                    // This can only be true after changed(null) returned true, because the false
                    // branch sets the 2 bit, which stops i & 14 from equalling 4.
                    boolean z3 = (i & 14) == 4;
                    Object nextSlot2 = scope3.nextSlot();
                    // The callback is rebuilt on a reported change or on the first pass, and
                    // otherwise the stored one is reused.
                    if (z3 || nextSlot2 == providerValue) {
                        obj3 = new ActionCallback((byte) 17);
                        scope3.updateValue(obj3);
                    } else {
                        obj3 = nextSlot2;
                    }
                    Action action = (Action) obj3;
                    AuthMode authMode = AuthMode.BROWSER_AUTH;
                    InputOptions inputOptions = new InputOptions(4, false);
                    AuthScreenKt authScreen = new AuthScreenKt((byte) 0);
                    authScreen.state = state;
                    authScreen.isLoading = z2;
                    // The field gets the remembered callback, four-digit options with false, and a
                    // task node built from the screen holding the state and the length flag.
                    ObjectUtils.PinInputField(action, inputOptions, ComposeUtils.rememberTaskNode(1048903075, authScreen, scope3), scope3, 384, 0);
                } else {
                    scope3.skipToGroupEnd();
                }
                ScopeUpdateRecord endRestartGroup = scope3.endRestartGroup();
                if (endRestartGroup != null) {
                    // Setting the block to a ContentScale of kind 19 makes a restart run this same
                    // case again.
                    endRestartGroup.block = new ContentScale((byte) 19);
                }
                return Unit.INSTANCE;
            case 20:
                Scope scope4 = (Scope) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags4 = _BOUNDARY.updateChangedFlags(1);
                scope4.startReplaceableGroup(1849155638);
                int i3 = updateChangedFlags4 | (scope4.changed(null) ? 4 : 2);
                if (scope4.shouldExecute(i3 & 1, (i3 & 3) != 2)) {
                    // Kind 20 follows kind 19 but holds no text state: it uses the kind 19
                    // callback, options with true, and a FontWeightKind task node.
                    boolean z4 = (i3 & 14) == 4;
                    Object nextSlot3 = scope4.nextSlot();
                    if (z4 || nextSlot3 == RememberMarker.EMPTY) {
                        nextSlot3 = new ActionCallback((byte) 19);
                        scope4.updateValue(nextSlot3);
                    }
                    ObjectUtils.PinInputField((Action) nextSlot3, new InputOptions(4, true), ComposeUtils.rememberTaskNode(706904589, new FontWeightKind((byte) 0), scope4), scope4, 432, 0);
                } else {
                    scope4.skipToGroupEnd();
                }
                ScopeUpdateRecord endRestartGroup2 = scope4.endRestartGroup();
                if (endRestartGroup2 != null) {
                    // Restarts of this group run kind 20 again.
                    endRestartGroup2.block = new ContentScale((byte) 20);
                }
                return Unit.INSTANCE;
            case 21:
                int intValue3 = ((Integer) obj).intValue();
                // Integer.MAX_VALUE wraps to Integer.MIN_VALUE, since int addition does not check
                // for overflow.
                return Integer.valueOf(intValue3 + 1);
            case 22:
                // Returns the second argument unchanged and ignores the first.
                return obj2;
            case 23:
                ConvertContext convertContext2 = (ConvertContext) obj;
                NfcTag nfcTag = (NfcTag) obj2;
                // Gives the tag's label followed by its id, which is converted with the string
                // converter.
                return ObjectUtils.toList(nfcTag.label, TagRegistry.convertValue(nfcTag.id, TagRegistry.stringConverter, convertContext2));
            case 24:
                return ((TextDecoration) obj2).value;
            case 25:
                TextGeometricTransform textGeometricTransform = (TextGeometricTransform) obj2;
                // Boxes scaleX then skewX into a two-element list.
                return ObjectUtils.toList(Float.valueOf(textGeometricTransform.scaleX), Float.valueOf(textGeometricTransform.skewX));
            case 26:
                ConvertContext convertContext4 = (ConvertContext) obj;
                LongPair longPair = (LongPair) obj2;
                // Packs each long and converts it the same way, first then second.
                return ObjectUtils.toList(TagRegistry.convertValue(LongBits.pack(longPair.first), TagRegistry.longBitsConverter, convertContext4), TagRegistry.convertValue(LongBits.pack(longPair.second), TagRegistry.longBitsConverter, convertContext4));
            case 27:
                return ((FontWeight) obj2).value;
            case 28:
                ConvertContext convertContext5 = (ConvertContext) obj;
                EntryPair entryPair = (EntryPair) obj2;
                // The key is kept as it is, and only the value goes through the state converter.
                return ObjectUtils.toList(entryPair.key, TagRegistry.convertValue(entryPair.value, TagRegistry.stateConverter, convertContext5));
            default:
                // Every kind not matched above lands here, so obj2 must be a BaselineShift.
                return ((BaselineShift) obj2).multiplier;
        }
    }
}
