/*
 * Packs many small callbacks into one Action class: the opcode chosen at construction picks a
 * branch in invoke, and the two operand fields supply that branch's inputs, cast to the types it
 * needs. Branches range from UI state updates and a semantics traversal to reading a document URI
 * and card-based PDF and signature-value signing. Most branches return Unit; the others return a
 * computed value or a result object that wraps failures. Any throwable, checked or not, leaves
 * invoke unchanged through rethrowUnchecked.
 */
package unnamed;

import kotlin.Unit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.VarHandle;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Zero-argument action whose body is selected by the opcode and works on the two captured operands.
public final class OpcodeRunnable implements Action {

  /**
   * Branch selector; opcodes 0 to 28 each have their own case, and any other value runs the
   * default idle-check branch.
   */
  public final byte opcode;

  /**
   * Operand whose type depends entirely on the opcode; a mismatched type fails with
   * ClassCastException inside invoke.
   */
  public Object first;

  public Object second;

  /**
   * Leaves both operands null, so they must be assigned before invoke for any branch that
   * dereferences them.
   */
  public OpcodeRunnable(byte opcode) {
    this.opcode = opcode;
  }

  public OpcodeRunnable(Object first, Object second, byte opcode) {
    this.opcode = opcode;
    this.first = first;
    this.second = second;
  }

  @Override
  public Object invoke() {
    // The whole dispatch sits in one try, so checked exceptions from any branch, such as the
    // IOException in the URI branch, leave through rethrowUnchecked.
    try {
      switch (this.opcode) {
        case 0 -> {
          // Key handling is delegated, and its result is returned unchanged.
          return KeyHandler.handleKey((KeyHandler) this.first, (KeyEvent) this.second);
        }
        case 1 -> {
          ListEntry entry = (ListEntry) this.first;
          AccessibilityBridge owner = (AccessibilityBridge) this.second;

          // Refresh the bounds of the focused and hovered nodes when either value moved,
          // then record the moved value sources for the affected node.
          float hDelta = 0.0f;
          float iDelta = 0.0f;
          ValueSource hCurrent = entry.horizontal;
          ValueSource iCurrent = entry.vertical;
          Float hPrevious = entry.startValue;
          Float iPrevious = entry.endValue;
          // A delta is computed only when both a current source and a previous value exist. On the
          // first run the previous values are null, so the deltas stay 0, nothing is refreshed,
          // and only the stored values are seeded below. Example: previous 10.0 and current 12.5
          // give 2.5, which triggers the refresh.
          if (hCurrent != null && hPrevious != null) {
            hDelta = ((Number) hCurrent.value.run()).floatValue() - hPrevious.floatValue();
          }
          if (iCurrent != null && iPrevious != null) {
            iDelta = ((Number) iCurrent.value.run()).floatValue() - iPrevious.floatValue();
          }
          if (hDelta != 0.0f || iDelta != 0.0f) {
            int recordKey = owner.toVirtualId(entry.index);
            // Focused and hovered nodes are looked up in the current node map; either may be
            // absent, and an absent one is skipped.
            SemanticsNodeWithBounds startState = (SemanticsNodeWithBounds) owner.currentNodes().get(owner.focusedId);
            if (startState != null) {
              // An IllegalStateException from the bounds computation is swallowed, so a failure
              // for one node does not stop the hovered refresh, the invalidation or the recording
              // of pending sources.
              try {
                HandleHolder startHolder = owner.focusedInfo;
                if (startHolder != null) {
                  Rect startRect = owner.boundsInScreen(startState);
                  startHolder.info.setBoundsInScreen(startRect);
                }
              } catch (IllegalStateException ignored) { }
            }
            SemanticsNodeWithBounds endState = (SemanticsNodeWithBounds) owner.currentNodes().get(owner.hoveredId);
            if (endState != null) {
              try {
                HandleHolder endHolder = owner.hoveredInfo;
                if (endHolder != null) {
                  Rect endRect = owner.boundsInScreen(endState);
                  endHolder.info.setBoundsInScreen(endRect);
                }
              } catch (IllegalStateException ignored) { }
            }
            // Invalidation runs after both bounds updates, even when neither node was found.
            owner.view.invalidate();
            SemanticsNodeWithBounds record = (SemanticsNodeWithBounds) owner.currentNodes().get(recordKey);
            if (record != null) {
              SemanticsNodeInfo stackItem = record.node;
              if (stackItem != null) {
                LayoutNode node = stackItem.layoutNode;
                if (node != null) {
                  // The moved sources are stored under the record key only when that node still
                  // has a layout node; the subtree is then reported as changed.
                  if (hCurrent != null) {
                    owner.pendingHorizontal.put(recordKey, hCurrent);
                  }
                  if (iCurrent != null) {
                    owner.pendingVertical.put(recordKey, iCurrent);
                  }
                  owner.notifySubtreeChanged(node);
                }
              }
            }
          }
          // The stored values are updated on every run, whether or not anything moved, so the next
          // delta is measured from this run's values.
          if (hCurrent != null) {
            entry.startValue = (Float) hCurrent.value.run();
          }
          if (iCurrent != null) {
            entry.endValue = (Float) iCurrent.value.run();
          }
          return Unit.INSTANCE;
        }
        case 2 -> {
          ChainLink holder = (ChainLink) this.first;
          Action action = (Action) this.second;
          holder.value = action.run();
          return Unit.INSTANCE;
        }
        case 3 -> {
          Sink sink = (Sink) this.first;
          sink.accept(this.second);
          return Unit.INSTANCE;
        }
        case 4 -> {
          Relay relay = (Relay) this.first;
          // Only replaces the relay's action; nothing runs here.
          relay.action = (Action) this.second;
          return Unit.INSTANCE;
        }
        case 5 -> {
          Slot slot = (Slot) this.first;
          CacheDrawScope layoutHost = (CacheDrawScope) this.second;
          // The outline is rebuilt from the current draw size and layout direction and stored on
          // the slot, replacing the previous one.
          slot.outline = slot.shape.createOutline(layoutHost.drawScope.getSize(), layoutHost.getLayoutDirection(), layoutHost);
          return Unit.INSTANCE;
        }
        case 6 -> {
          FlagSource flagSource = (FlagSource) this.first;
          MutableState mutableState = (MutableState) this.second;
          // Packs the two flags into bits: low adds 1 and high adds 2, so both set gives 3 and
          // neither gives 0.
          int value = 0;
          if (flagSource.hasLowFlag()) {
            ++value;
          }
          if (flagSource.hasHighFlag()) {
            value += 2;
          }
          FlagHolder holder = new FlagHolder();
          holder.flags = value;
          // The fence orders the write of flags before the holder is published through setValue.
          VarHandle.storeStoreFence();
          mutableState.setValue(holder);
          return Unit.INSTANCE;
        }
        case 7 -> {
          Enabled gate = (Enabled) this.first;
          MutableState state = (MutableState) this.second;
          // True only when the state holds true and the gate is enabled; the state is checked
          // first, so isEnabled is not called when the state is false.
          return ((Boolean) state.getValue()).booleanValue() && ((Enabled) gate).isEnabled();
        }
        case 8 -> {
          TextSelection textSelection = (TextSelection) this.first;
          MutableState mutableState = (MutableState) this.second;
          // Writes the new value only when its selection range or its composition differs from the
          // stored one, so an equal value leaves the state untouched.
          if (!OffsetConstants.rangesEqual(textSelection.selection, ((TextSelection) mutableState.getValue()).selection)
              || !ObjectUtils.areEqual(textSelection.composition, ((TextSelection) mutableState.getValue()).composition)) {
            mutableState.setValue(textSelection);
          }
          return Unit.INSTANCE;
        }
        case 9 -> {
          Action shimmerStateAction = (Action) this.first;
          CoordinatesNode node = (CoordinatesNode) this.second;
          // A non-null result from the optional action wins. Otherwise the result is a rectangle
          // at offset 0 with the node's coordinate size, or null when the node is detached.
          if (shimmerStateAction != null) {
            BorderColors cached = (BorderColors) shimmerStateAction.run();
            if (cached != null) {
              return cached;
            }
          }
          CoordinatesNode coord = node.getNode().attached ? node : null;
          Object parentCoord = null;
          if (coord != null) {
            parentCoord = GeometryUtils.rectOf(0L, GeometryUtils.sizeOf(coord.coordinates));
          }
          return parentCoord;
        }
        case 10 -> {
          SearchOwner owner = (SearchOwner) this.first;
          Object search = this.second;
          // Forwards the operand to the owner's callback, discards the result and returns Unit.
          owner.requests.invoke(search);
          return Unit.INSTANCE;
        }
        case 11 -> {
          // Finds the first group whose node or slot holds the handler, collects items from that
          // position and appends the composer's extra items; without a match the list is empty.
          // The composer's active flag travels with the result.
          SlotLookup lookup = (SlotLookup) this.first;
          Object handler = this.second;
          SlotComposer composer = lookup.composer;
          SlotTable slots = composer.slotTable;
          SlotReader cursor = slots.openReader();
          RangeResult found = null;
          try {
            // Look for the handler, directly or wrapped, first in each group's node and then in its slots.
            search:
            for (int cur = 0; cur < slots.groupsSize; cur++) {
              // A group's node is checked before its slots, so a node match records a null slot
              // index.
              if (cursor.isNode(cur)) {
                Object nodeValue = cursor.node(cur);
                IndexedHandler keyStruct = nodeValue instanceof IndexedHandler ? (IndexedHandler) nodeValue : null;
                if (nodeValue == handler || (keyStruct != null ? keyStruct.handler : null) == handler) {
                  found = new RangeResult(cur, null);
                  break;
                }
              }
              int[] groups = cursor.groups;
              int arrStart = SlotUtils.dataIndex(groups, cur);
              int next = cur + 1;
              // Groups are stored as five ints each. The slot count is the value at offset 4 of
              // the next group's record minus this group's data index, or the total slot size for
              // the last group. Example: data index 10 and a next value of 14 give 4 slots.
              int count = (next < cursor.groupsSize ? groups[next * 5 + 4] : cursor.slotsSize) - arrStart;
              for (int slot = 0; slot < count; slot++) {
                Object slotValue = cursor.slot(cur, slot);
                IndexedHandler slotStruct = slotValue instanceof IndexedHandler ? (IndexedHandler) slotValue : null;
                if (slotValue == handler || (slotStruct != null ? slotStruct.handler : null) == handler) {
                  Integer index = slot;
                  found = new RangeResult(cur, index);
                  break search;
                }
              }
            }
          } finally {
            // The scanning reader is closed even if the scan throws; collection opens its own
            // reader below.
            cursor.close();
          }

          List payloads;
          if (found != null) {
            int parent = found.group;
            Integer childIndex = found.slotIndex;
            SlotReader reader = slots.openReader();
            ArrayList collected;
            try {
              // Collection receives the matched group and, for a slot match, the slot index; a
              // node match passes null.
              collected = ListUtils.collect(reader, parent, childIndex);
            } finally {
              reader.close();
            }
            payloads = CollectionUtils.plus(collected, composer.extraItems());
          } else {
            payloads = EmptyItems.INSTANCE;
          }
          boolean active = composer.active;
          return new HandlerMatches(payloads, active);
        }
        case 12 -> {
          CoordinatesResolver resolver = (CoordinatesResolver) this.first;
          Action coordsAction = (Action) this.second;
          // Runs the action for coordinates, resolves them, converts the result to an offset and
          // boxes it for the Object return.
          return BoxUtils.box(CoreUtils.toOffset(resolver.resolve((NodeCoordinates) coordsAction.run())));
        }
        case 13 -> {
          ReportSink sink = (ReportSink) this.first;
          Object report = this.second;
          // The report goes to the listener, and Unit is returned whatever the listener does with
          // it.
          sink.listener.invoke(report);
          return Unit.INSTANCE;
        }
        case 14 -> {
          Context context = (Context) this.first;
          DiagnosticsReport report = (DiagnosticsReport) this.second;

          // Copy the diagnostics report text to the system clipboard and show a toast.
          String reportText = StringUtils.appendAndBuild(new StringBuilder("== Cardwise Android Diagnostics ==\n\n== Application ==\n")
                  .append(report.application).append("\n\n== Device ==\n").append(report.device).append("\n\n== NFC ==\n")
                  .append(report.nfc).append("\n\n== USB CCID ==\n").append(report.usbCcid)
                  .append("\n\n== Card & Identity ==\n"), report.identity,
                  "\n\n== Trace Log (0 lines) ==\n(no trace events recorded)\n");

          // The clipboard is written only when the service is a ClipboardManager; the toast is
          // shown either way.
          Object clipboardEntry = null;
          ClipboardManager clipboardMgr = null;
          Object sysService = context.getSystemService("clipboard");
          if (sysService instanceof ClipboardManager) {
            clipboardMgr = (ClipboardManager) sysService;
            clipboardEntry = clipboardMgr;
          }

          ClipData clipData = ClipData.newPlainText("Cardwise Diagnostics", reportText);
          if (clipboardEntry != null) {
            clipboardMgr.setPrimaryClip(clipData);
          }

          Toast.makeText(context,
                  context.getString(R.string.wave_threat_toast_copied),
                  Toast.LENGTH_SHORT).show();

          return Unit.INSTANCE;
        }
        case 15 -> {
          PinSession pinSession = (PinSession) this.first;
          SigningSession signing = (SigningSession) this.second;
          pinSession.close();
          // The PIN session is closed first in every case; the status moves to HOLD_CARD only if
          // signing has not completed.
          if (!signing.isCompleted()) {
            signing.setStatus(SigningState.HOLD_CARD);
          }
          return Unit.INSTANCE;
        }
        case 16 -> {
          PreparedQualifiedPdfSignature pdf = (PreparedQualifiedPdfSignature) this.first;
          SigningTokens token = (SigningTokens) this.second;
          SessionHandle pdfHandle = token.handle;
          SignatureSession tokenHandle = token.signature;
          SignFailure failure;
          // Each known failure is wrapped as a SignFailure with its own reason. Any other
          // RuntimeException maps to UnexpectedFailure, and anything else propagates.
          try {
            // Every outcome, success or failure, closes the prepared document in the finally
            // block.
            SignedPdfDocument signed = CoreUtils.signPdf(pdf, pdfHandle, tokenHandle);
            return new Success(signed);
          } catch (DetailedArgumentException exception) {
            ErrorDetail dispatchException = exception.detail;
            SignFailure wrapped = new SignFailure();
            wrapped.error = dispatchException;
            return wrapped;
          } catch (ParseException exception) {
            ErrorCode2 dispatchException = exception.errorCode;
            PdfCodeFailure codeFailure = new PdfCodeFailure();
            codeFailure.code = dispatchException;
            // Each fence orders a wrapper's field write before that wrapper is stored in, or
            // returned as, the next object.
            VarHandle.storeStoreFence();
            SignFailure wrapped = new SignFailure();
            wrapped.error = codeFailure;
            VarHandle.storeStoreFence();
            return wrapped;
          } catch (CardAccessException exception) {
            ErrorCode accessError = exception.error;
            CardAccessFailure accessFailure = new CardAccessFailure();
            accessFailure.error = accessError;
            VarHandle.storeStoreFence();
            SignFailure wrapped = new SignFailure();
            wrapped.error = accessFailure;
            VarHandle.storeStoreFence();
            return wrapped;
          } catch (RuntimeException exception) {
            // This catch falls through to the return after the finally; every other outcome
            // returns from inside the try or its catches.
            UnexpectedFailure singleton = UnexpectedFailure.INSTANCE;
            failure = new SignFailure();
            failure.error = singleton;
            VarHandle.storeStoreFence();
          } finally {
            pdf.close();
          }
          return failure;
        }
        case 17 -> {
          // Hashes the serialized signature value with SHA-384 and authorizes that hash with the
          // token. It then opens serials, builds a value from the signature bytes, a copy of the
          // digest and the serials, and looks that value up among the message's serials: a match
          // yields SignValueResult, and no match yields NoMatch.
          SignatureSession message = (SignatureSession) this.first;
          SigningTokens tokens = (SigningTokens) this.second;
          SessionHandle tokenHandle = tokens.handle;
          SignatureSession messageHandle = tokens.signature;
          byte[] sigBytes = (byte[]) message.signatureValue;
          try {
            // The SignatureValue element is hashed in its serialized XML form.
            String formattedValue = "<ds:SignatureValue xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\" Id=\"SIG-1-SIGVAL\">"
                    + ByteEncoding.encode(sigBytes) + "</ds:SignatureValue>";
            Charset charset = Encodings.text;
            byte[] sigValueBytes = formattedValue.getBytes(charset);
            byte[] sigValueHash = MessageDigest.getInstance("SHA-384").digest(sigValueBytes);
            DigestHandle hashes = CryptoLayoutUtils.authorize(tokenHandle, sigValueHash);
            Object authResp;
            try {
              // Resources nest, hashes outside and serials inside. Each is closed before
              // rethrowing on the error path and after the work on the normal path, so both are
              // closed in every outcome, the inner one first.
              SerialSession qualifiedSerials = CryptoLayoutUtils.openSerials(messageHandle, (byte[]) message.trailer, hashes);
              try {
                hashes.check();
                byte[] digestBytes = hashes.bytes;
                // The digest is copied so the value is built from the copy, and only the copy is
                // wiped afterwards.
                byte[] hashCopy = Arrays.copyOf(digestBytes, digestBytes.length);
                try {
                  String computed = ((CardSession) message.encoder).buildValue(sigBytes, ObjectUtils.toPayload(hashCopy), qualifiedSerials);
                  List serials = (List) message.serials;
                  byte[] computedBytes = computed.getBytes(charset);
                  byte[] matched = Validator.findMatch(serials, computedBytes);
                  if (matched == null) {
                    SignFailureResult detached = new SignFailureResult();
                    detached.reason = NoMatch.INSTANCE;
                    VarHandle.storeStoreFence();
                    authResp = detached;
                  } else {
                    SignValueResult output = new SignValueResult();
                    output.value = matched;
                    VarHandle.storeStoreFence();
                    authResp = output;
                  }
                } finally {
                  // Wipe the copied digest handle bytes.
                  Arrays.fill(hashCopy, 0, hashCopy.length, (byte) 0);
                }
              } catch (Throwable serialsError) {
                qualifiedSerials.close();
                throw serialsError;
              }
              qualifiedSerials.close();
            } catch (Throwable hashesError) {
              hashes.close();
              throw hashesError;
            }
            hashes.close();
            return authResp;
          } catch (CardSignException exception) {
            // A card signing error keeps the card's own reason, while any other RuntimeException
            // becomes a transport failure; the message is closed in the finally on every path.
            CardError cardError = exception.error;
            SignFailureResult detached = new SignFailureResult();
            detached.reason = cardError;
            return detached;
          } catch (RuntimeException exception) {
            FailureReason error = FailureReason.TRANSPORT_ERROR;
            TransportFailure transport = new TransportFailure();
            transport.reason = error;
            VarHandle.storeStoreFence();
            SignFailureResult detached = new SignFailureResult();
            detached.reason = transport;
            VarHandle.storeStoreFence();
            return detached;
          } finally {
            message.close();
          }
        }
        case 18 -> {
          Context context = (Context) this.first;
          Uri uri = (Uri) this.second;
          ContentResolver resolver = context.getContentResolver();
          // A null stream from the resolver is reported as an IOException, which leaves invoke
          // unchecked through rethrowUnchecked.
          InputStream input = resolver.openInputStream(uri);
          if (input == null) {
            throw new IOException("document could not be opened");
          }

          byte[] contents;
          try {
            contents = Validator.readBytes(input);
          } catch (Throwable readError) {
            try {
              throw readError;
            } finally {
              // The stream is closed through closeFinally before the read error propagates.
              ObjectUtils.closeFinally(input, readError);
            }
          }

          // On success the stream is closed here, and the failure path closes it in closeFinally
          // instead, so each path closes it once.
          input.close();
          return contents;
        }
        case 19 -> {
          ObservedHandle handle = (ObservedHandle) this.first;
          Transformer scope = (Transformer) this.second;
          // The record id is read before the handle is disposed; the callback runs after disposal,
          // and only when a value was present.
          Object recordId = null;
          if (GeometryUtils.hasValue(handle.current().payload)) {
            recordId = GeometryUtils.valueOf(handle.current().payload);
          }

          CoreUtils.dispose(handle);
          if (recordId != null) {
            scope.invoke(recordId);
          }

          return Unit.INSTANCE;
        }
        case 20 -> {
          StateUpdater updater = (StateUpdater) this.first;
          ToggleEvent event = (ToggleEvent) this.second;
          // The event's enabled flag is applied with the default update source.
          updater.update(event.enabled, UpdateSource.DEFAULT);
          return Unit.INSTANCE;
        }
        case 21 -> {
          KeyCache keyCache = (KeyCache) this.first;
          ChainLink keyHolder = (ChainLink) this.second;
          // The link's value must be a KeyHandle; its inner handle is what the cache releases.
          keyCache.release(((KeyHandle) keyHolder.value).handle);
          return Unit.INSTANCE;
        }
        case 22 -> {
          ChainLink keyHolder = (ChainLink) this.first;
          EncodableValue generator = (EncodableValue) this.second;
          // Same encoding as opcode 24 with the default settings; the encoded result replaces the
          // link's value.
          keyHolder.value = ByteCodec.encode(generator, EncodingDefaults.INSTANCE);
          return Unit.INSTANCE;
        }
        case 23 -> {
          ChainLink keyHolder = (ChainLink) this.first;
          ValueProvider provider = (ValueProvider) this.second;
          keyHolder.value = provider.get();
          return Unit.INSTANCE;
        }
        case 24 -> {
          ChainLink keyHolder = (ChainLink) this.first;
          EncodableValue encodable = (EncodableValue) this.second;
          keyHolder.value = ByteCodec.encode(encodable, EncodingDefaults.INSTANCE);
          return Unit.INSTANCE;
        }
        case 25 -> {
          NodeRegistry registry = (NodeRegistry) this.first;
          ModifierNode node = (ModifierNode) this.second;
          registry.register(node);
          return Unit.INSTANCE;
        }
        case 26 -> {
          LayoutNode layoutNode = (LayoutNode) this.first;
          ChainLink keyHolder = (ChainLink) this.second;
          NodeChain chain = layoutNode.nodes;
          // Kind bit 8 marks the nodes that contribute semantics.
          if ((((ModifierNode) chain.tail).aggregateKindSet & 8) != 0) {
            // Each semantics node in the chain starts a depth-first walk over delegates; a stack
            // is needed only when a delegating node has more than one semantics delegate.
            for (ModifierNode scanStart = chain.head; scanStart != null; scanStart = scanStart.child) {
              if ((scanStart.kindSet & 8) != 0) {
                ModifierNode coord = scanStart;
                NodeStack stack = null;
                while (coord != null) {
                  if (coord instanceof SemanticsModifier) {
                    SemanticsModifier modifier = (SemanticsModifier) coord;
                    // A merging modifier replaces the link's value with a fresh config marked to
                    // merge descendants; the clear flag and applySemantics then act on whatever
                    // config the link holds.
                    if (modifier.shouldMerge()) {
                      SemanticsConfig config = new SemanticsConfig();
                      keyHolder.value = config;
                      config.mergesDescendants = true;
                    }
                    if (modifier.shouldClear()) {
                      ((SemanticsConfig) keyHolder.value).clearsSemantics = true;
                    }
                    modifier.applySemantics((ThemeSetter) keyHolder.value);
                  } else if ((coord.kindSet & 8) != 0 && coord instanceof DelegatingNode) {
                    ModifierNode child = ((DelegatingNode) coord).delegate;
                    int count = 0;
                    for (; child != null; child = child.child) {
                      if ((child.kindSet & 8) != 0) {
                        // The first matching delegate becomes the next node directly. From the
                        // second match on, the held node and each further match are pushed onto
                        // the stack, whose array starts with 16 entries.
                        if (++count == 1) {
                          coord = child;
                        } else {
                          if (stack == null) {
                            ModifierNode[] items = new ModifierNode[16];
                            stack = new NodeStack(0, items);
                          }
                          if (coord != null) {
                            stack.push(coord);
                            coord = null;
                          }
                          stack.push(child);
                        }
                      }
                    }
                    // With exactly one match the loop goes straight into it without popping;
                    // otherwise the next node comes from the stack, and the walk ends when that
                    // yields null.
                    if (count == 1) {
                      continue;
                    }
                  }
                  coord = NodeUtils.pop(stack);
                }
              }
            }
          }
          return Unit.INSTANCE;
        }
        case 27 -> {
          Transformer scope = (Transformer) this.first;
          HandleHolder bridge = (HandleHolder) this.second;
          // The callback receives the holder's info, not the holder itself.
          scope.invoke(bridge.info);
          return Unit.INSTANCE;
        }
        case 28 -> {
          Action shimmerAction = (Action) this.first;
          MutableState emptyState = (MutableState) this.second;
          // The empty flag is cleared before the action runs.
          Boolean isEmpty = false;
          emptyState.setValue(isEmpty);
          shimmerAction.run();
          return Unit.INSTANCE;
        }
        default -> {
          CardSession session = (CardSession) this.first;
          IdleCallback timer = (IdleCallback) this.second;
          // Covers every opcode without its own case; the callback fires only when the session's
          // pending count is zero at the moment of the check.
          if (session.pending.get() == 0) {
            timer.fire();
          }
          return Unit.INSTANCE;
        }
      }
    } catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // The cast is unchecked and erased, so the original throwable is thrown as it is, and T is
    // inferred as RuntimeException at the call site. The declared RuntimeException return is never
    // produced; it only lets callers write throw.
    throw (T) thrown;
  }
}
