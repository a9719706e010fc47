/*
 * Routes many small callbacks through one class: the byte passed to the constructor picks which
 * branch of apply runs, and the three captured fields hold that branch's inputs. The branches
 * cover view drawing, animation coercion, executor launching, scroll cancellation, selection
 * highlight drawing, context menu building, card signing sessions, drag-and-drop start, focus
 * search, key-command listeners, scoped lookups, clipped drawing, pointer matching and text edits.
 * Branch 16 hands a text buffer to handleAction, which applies one editing command (cursor moves,
 * deletes, clipboard, undo and redo) chosen by an ordinal. The default branch checks whether
 * expected bytes match a certificate's public key or one of its email alternative names. Callers
 * must set the captured fields before calling apply, because each branch casts them to the types
 * it needs.
 */
package unnamed;

import kotlin.Unit;

import android.app.RemoteAction;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.textclassifier.TextClassification;

import java.lang.invoke.VarHandle;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each instance acts as one fixed callback: its branch never changes after construction, while the
 * captured fields are public and can be set later.
 */
public final class StateMachineLambda implements Transformer {

   /**
    * Selects the branch in apply; 0 to 20 have their own code, and any other value runs the
    * certificate check in the default branch.
    */
   public final byte state;

   /**
    * These three slots take different types in each branch, which casts them on entry, so an
    * object of the wrong type in any slot fails with ClassCastException when apply runs.
    */
   public Object capturedFirst;
   public Object capturedSecond;
   public Object capturedThird;

   /**
    * Only the branch selector is set here; the captured fields stay null until the caller fills
    * them.
    */
   public StateMachineLambda(byte state) {
      this.state = state;
   }

   /**
    * Applies one edit command to a text buffer. capturedFirst is the command, capturedSecond the
    * editor state (controller, history, focus, key handler) and capturedThird a holder for the
    * key-handled flag. Every known ordinal returns Unit; an unknown one reports via Assertions and
    * returns null.
    */
   private Object handleAction(Object input) {
      EditCommand operation = (EditCommand) capturedFirst;
      EditorState state = (EditorState) capturedSecond;
      BooleanHolder handled = (BooleanHolder) capturedThird;
      TextLayoutResult buffer = (TextLayoutResult) input;
      TextSelection restored = null;
      // Ordinals 27 to 42 repeat the moves of earlier ordinals and then call extendSelection, so
      // an extending variant only stays in step with its plain twin when both are changed
      // together.
      switch (operation.ordinal()) {
         // For a collapsed cursor this calls deleteSelectedText. For a range it collapses to the
         // range's start in right-to-left text and to its end otherwise, so a range of 2..7
         // becomes 2..2 in RTL and 7..7 in LTR.
         case 0:
            // The composition is cleared before the buffer changes, and this step runs even when
            // the text is empty.
            buffer.compositionHolder.composition = null;
            if (buffer.textHolder.text.length() > 0) {
               if (OffsetConstants.isCollapsed(buffer.selectionRange)) {
                  buffer.deleteSelectedText();
                  break;
               }

               if (buffer.isRtl()) {
                  int start = OffsetConstants.min(buffer.selectionRange);
                  buffer.setSelection(start, start);
                  break;
               }

               int end = OffsetConstants.max(buffer.selectionRange);
               buffer.setSelection(end, end);
            }
            break;
         // The mirror of case 0: for a collapsed cursor it calls deleteForwards, and for a range
         // it collapses to the end in RTL and to the start in LTR.
         case 1:
            buffer.compositionHolder.composition = null;
            if (buffer.textHolder.text.length() > 0) {
               if (OffsetConstants.isCollapsed(buffer.selectionRange)) {
                  buffer.deleteForwards();
                  break;
               }

               if (buffer.isRtl()) {
                  int end = OffsetConstants.max(buffer.selectionRange);
                  buffer.setSelection(end, end);
                  break;
               }

               int start = OffsetConstants.min(buffer.selectionRange);
               buffer.setSelection(start, start);
            }
            break;
         // Moves the cursor one step using the text direction: RTL uses offsetBefore and LTR uses
         // offsetAfter. A null offset leaves the selection as it was.
         case 2: {
            CompositionHolder compositionHolder = buffer.compositionHolder;
            compositionHolder.composition = null;
            String text = buffer.textHolder.text;
            if (text.length() > 0) {
               if (buffer.isRtl()) {
                  compositionHolder.composition = null;
                  if (text.length() > 0) {
                     // offsetBefore can return null, and then no selection is set, so the cursor
                     // stays where it was instead of jumping to 0.
                     Number offset = buffer.offsetBefore();
                     if (offset != null) {
                        int pos = offset.intValue();
                        buffer.setSelection(pos, pos);
                     }
                  }
                  break;
               }

               compositionHolder.composition = null;
               if (text.length() > 0) {
                  Number offset = buffer.offsetAfter();
                  if (offset != null) {
                     int pos = offset.intValue();
                     buffer.setSelection(pos, pos);
                  }
               }
            }
            break;
         }
         // The opposite of case 2: RTL uses offsetAfter and LTR uses offsetBefore. Case 35 copies
         // this branch and adds extendSelection.
         case 3: {
            CompositionHolder compositionHolder = buffer.compositionHolder;
            compositionHolder.composition = null;
            String text = buffer.textHolder.text;
            if (text.length() > 0) {
               if (buffer.isRtl()) {
                  compositionHolder.composition = null;
                  if (text.length() > 0) {
                     Number offset = buffer.offsetAfter();
                     if (offset != null) {
                        int pos = offset.intValue();
                        buffer.setSelection(pos, pos);
                     }
                  }
                  break;
               }

               compositionHolder.composition = null;
               if (text.length() > 0) {
                  Number offset = buffer.offsetBefore();
                  if (offset != null) {
                     int pos = offset.intValue();
                     buffer.setSelection(pos, pos);
                  }
               }
            }
            break;
         }
         // Ordinals 4 to 7 pass straight to the buffer's moveLeft, moveRight, moveUp and moveDown,
         // without clearing the composition or checking for empty text here.
         case 4:
            buffer.moveLeft();
            break;
         case 5:
            buffer.moveRight();
            break;
         case 6:
            buffer.moveUp();
            break;
         case 7:
            buffer.moveDown();
            break;
         // Picks the vertical move by direction: moveUp in RTL, moveDown in LTR. Case 9 swaps the
         // two, and cases 41 and 42 copy both with extendSelection.
         case 8:
            buffer.compositionHolder.composition = null;
            if (buffer.textHolder.text.length() > 0) {
               if (buffer.isRtl()) {
                  buffer.moveUp();
                  break;
               }

               buffer.moveDown();
            }
            break;
         case 9:
            buffer.compositionHolder.composition = null;
            if (buffer.textHolder.text.length() > 0) {
               if (buffer.isRtl()) {
                  buffer.moveDown();
                  break;
               }

               buffer.moveUp();
            }
            break;
         // Moves to the neighbouring offset in layoutA, one step back here and one step forward in
         // case 11. When layoutA is null nothing happens, and the composition is left in place.
         case 10:
            if (buffer.textHolder.text.length() > 0) {
               TextLayout layout = buffer.layoutA;
               if (layout != null) {
                  int pos = buffer.adjacentOffset(layout, -1);
                  buffer.setSelection(pos, pos);
               }
            }
            break;
         case 11:
            if (buffer.textHolder.text.length() > 0) {
               TextLayout layout = buffer.layoutA;
               if (layout != null) {
                  int pos = buffer.adjacentOffset(layout, 1);
                  buffer.setSelection(pos, pos);
               }
            }
            break;
         // Ordinals 12 and 48 do nothing, but they still return Unit, unlike an unknown ordinal,
         // which returns null.
         case 12:
         case 48:
            break;
         // Same as cases 10 and 11, but it uses layoutB and adjacentOffsetInLine, so the step
         // stays within the current line; case 14 steps forward.
         case 13:
            if (buffer.textHolder.text.length() > 0) {
               TextSelectionHolder layout = buffer.layoutB;
               if (layout != null) {
                  int pos = buffer.adjacentOffsetInLine(layout, -1);
                  buffer.setSelection(pos, pos);
               }
            }
            break;
         case 14:
            if (buffer.textHolder.text.length() > 0) {
               TextSelectionHolder layout = buffer.layoutB;
               if (layout != null) {
                  int pos = buffer.adjacentOffsetInLine(layout, 1);
                  buffer.setSelection(pos, pos);
               }
            }
            break;
         // Puts the cursor at offset 0 when the text is not empty; an empty buffer keeps its
         // selection.
         case 15:
            buffer.compositionHolder.composition = null;
            if (buffer.textHolder.text.length() > 0) {
               buffer.setSelection(0, 0);
            }
            break;
         // Puts the cursor after the last character: for the text "hello" both ends of the
         // selection become 5.
         case 16: {
            buffer.compositionHolder.composition = null;
            AnnotatedText textHolder = buffer.textHolder;
            if (textHolder.text.length() > 0) {
               int pos = textHolder.text.length();
               buffer.setSelection(pos, pos);
            }
            break;
         }
         // Ordinals 17 to 19 go to the editor's controller rather than the buffer; cut is called
         // with false.
         case 17:
            state.controller.cut(false);
            break;
         case 18:
            state.controller.copy();
            break;
         case 19:
            state.controller.paste();
            break;
         // Ordinals 20 to 25 ask the buffer to build a command list with ValueConverter codes 10
         // to 15 and send it through the editor state. A null list sends nothing.
         case 20: {
            List commands = buffer.resolveList(new ValueConverter((byte) 10));
            if (commands != null) {
               state.sendCommands(commands);
            }
            break;
         }
         case 21: {
            List commands = buffer.resolveList(new ValueConverter((byte) 11));
            if (commands != null) {
               state.sendCommands(commands);
            }
            break;
         }
         case 22: {
            List commands = buffer.resolveList(new ValueConverter((byte) 12));
            if (commands != null) {
               state.sendCommands(commands);
            }
            break;
         }
         case 23: {
            List commands = buffer.resolveList(new ValueConverter((byte) 13));
            if (commands != null) {
               state.sendCommands(commands);
            }
            break;
         }
         case 24: {
            List commands = buffer.resolveList(new ValueConverter((byte) 14));
            if (commands != null) {
               state.sendCommands(commands);
            }
            break;
         }
         case 25: {
            List commands = buffer.resolveList(new ValueConverter((byte) 15));
            if (commands != null) {
               state.sendCommands(commands);
            }
            break;
         }
         // Selects the whole text: for "hello" the range becomes 0..5. Empty text leaves the
         // selection as it is.
         case 26: {
            buffer.compositionHolder.composition = null;
            AnnotatedText textHolder = buffer.textHolder;
            if (textHolder.text.length() > 0) {
               buffer.setSelection(0, textHolder.text.length());
            }
            break;
         }
         // Calls deleteSelectedText directly, with no check for a collapsed cursor as in case 0,
         // and then extends the selection.
         case 27:
            buffer.deleteSelectedText();
            buffer.extendSelection();
            break;
         case 28:
            buffer.deleteForwards();
            buffer.extendSelection();
            break;
         // Ordinals 29 to 32 repeat cases 10, 11, 13 and 14 and then extend the selection.
         // extendSelection runs even when the text is empty or the layout is null.
         case 29:
            if (buffer.textHolder.text.length() > 0) {
               TextLayout layout = buffer.layoutA;
               if (layout != null) {
                  int pos = buffer.adjacentOffset(layout, -1);
                  buffer.setSelection(pos, pos);
               }
            }
            buffer.extendSelection();
            break;
         case 30:
            if (buffer.textHolder.text.length() > 0) {
               TextLayout layout = buffer.layoutA;
               if (layout != null) {
                  int pos = buffer.adjacentOffset(layout, 1);
                  buffer.setSelection(pos, pos);
               }
            }
            buffer.extendSelection();
            break;
         case 31:
            if (buffer.textHolder.text.length() > 0) {
               TextSelectionHolder layout = buffer.layoutB;
               if (layout != null) {
                  int pos = buffer.adjacentOffsetInLine(layout, -1);
                  buffer.setSelection(pos, pos);
               }
            }
            buffer.extendSelection();
            break;
         case 32:
            if (buffer.textHolder.text.length() > 0) {
               TextSelectionHolder layout = buffer.layoutB;
               if (layout != null) {
                  int pos = buffer.adjacentOffsetInLine(layout, 1);
                  buffer.setSelection(pos, pos);
               }
            }
            buffer.extendSelection();
            break;
         // Ordinals 33 and 34 repeat the moves to the start and end of the text (cases 15 and 16)
         // and then extend the selection.
         case 33:
            buffer.compositionHolder.composition = null;
            if (buffer.textHolder.text.length() > 0) {
               buffer.setSelection(0, 0);
            }
            buffer.extendSelection();
            break;
         case 34: {
            buffer.compositionHolder.composition = null;
            AnnotatedText textHolder = buffer.textHolder;
            if (textHolder.text.length() > 0) {
               int pos = textHolder.text.length();
               buffer.setSelection(pos, pos);
            }
            buffer.extendSelection();
            break;
         }
         // Repeats case 3's direction-aware step, offsetAfter in RTL and offsetBefore in LTR, and
         // then extends the selection.
         case 35: {
            CompositionHolder compositionHolder = buffer.compositionHolder;
            compositionHolder.composition = null;
            String text = buffer.textHolder.text;
            if (text.length() > 0) {
               if (buffer.isRtl()) {
                  compositionHolder.composition = null;
                  if (text.length() > 0) {
                     Number offset = buffer.offsetAfter();
                     if (offset != null) {
                        int pos = offset.intValue();
                        buffer.setSelection(pos, pos);
                     }
                  }
               } else {
                  compositionHolder.composition = null;
                  if (text.length() > 0) {
                     Number offset = buffer.offsetBefore();
                     if (offset != null) {
                        int pos = offset.intValue();
                        buffer.setSelection(pos, pos);
                     }
                  }
               }
            }
            buffer.extendSelection();
            break;
         }
         // Repeats case 2's direction-aware step, offsetBefore in RTL and offsetAfter in LTR, and
         // then extends the selection.
         case 36: {
            CompositionHolder compositionHolder = buffer.compositionHolder;
            compositionHolder.composition = null;
            String text = buffer.textHolder.text;
            if (text.length() > 0) {
               if (buffer.isRtl()) {
                  compositionHolder.composition = null;
                  if (text.length() > 0) {
                     Number offset = buffer.offsetBefore();
                     if (offset != null) {
                        int pos = offset.intValue();
                        buffer.setSelection(pos, pos);
                     }
                  }
               } else {
                  compositionHolder.composition = null;
                  if (text.length() > 0) {
                     Number offset = buffer.offsetAfter();
                     if (offset != null) {
                        int pos = offset.intValue();
                        buffer.setSelection(pos, pos);
                     }
                  }
               }
            }
            buffer.extendSelection();
            break;
         }
         // Ordinals 37 to 40 repeat the plain arrow moves of cases 4 to 7, each followed by
         // extendSelection.
         case 37:
            buffer.moveLeft();
            buffer.extendSelection();
            break;
         case 38:
            buffer.moveRight();
            buffer.extendSelection();
            break;
         case 39:
            buffer.moveUp();
            buffer.extendSelection();
            break;
         case 40:
            buffer.moveDown();
            buffer.extendSelection();
            break;
         // Cases 41 and 42 repeat cases 8 and 9 with extendSelection. Unlike those cases,
         // extendSelection runs here even when the text is empty.
         case 41:
            buffer.compositionHolder.composition = null;
            if (buffer.textHolder.text.length() > 0) {
               if (buffer.isRtl()) {
                  buffer.moveUp();
               } else {
                  buffer.moveDown();
               }
            }
            buffer.extendSelection();
            break;
         case 42:
            buffer.compositionHolder.composition = null;
            if (buffer.textHolder.text.length() > 0) {
               if (buffer.isRtl()) {
                  buffer.moveDown();
               } else {
                  buffer.moveUp();
               }
            }
            buffer.extendSelection();
            break;
         // Collapses the selection to its end: a packed range whose end is 9 becomes 9..9.
         case 43:
            buffer.compositionHolder.composition = null;
            if (buffer.textHolder.text.length() > 0) {
               // the low 32 bits of the packed range hold its end
               int pos = (int) (buffer.selectionRange & 0xffffffffL);
               buffer.setSelection(pos, pos);
            }
            break;
         // Without focus, Enter becomes an insert of a newline with argument 1, sent as a one-item
         // command list. With focus, the session's key handler decides and its answer goes into
         // the shared holder.
         case 44:
            if (!state.hasFocus) {
               state.sendCommands(ObjectUtils.listOfOne(new InsertTextCommand("\n", 1)));
               break;
            }

            // The key handler must return a Boolean, because the result is unboxed straight into
            // the holder that the caller reads.
            handled.value = (Boolean) state.session.keyHandler.apply(ColorSpecHolder.box(state.keyEvent));
            break;
         // The tab twin of case 44: unfocused, it inserts a tab; focused, it marks the key as not
         // handled so that it can reach other handlers.
         case 45:
            if (!state.hasFocus) {
               state.sendCommands(ObjectUtils.listOfOne(new InsertTextCommand("\t", 1)));
               break;
            }

            handled.value = false;
            break;
         // Undo first records the current text and selection, so the state being left can later be
         // redone.
         case 46: {
            state.history.record(TextSelection.copy(buffer.originalValue, buffer.textHolder, buffer.selectionRange, 4));
            HistoryStack history = state.history;
            HistoryNode undoHead = history.undoHead;
            // Undo needs at least two snapshots. With only the one just recorded, next is null,
            // nothing is popped, and restored stays null.
            if (undoHead != null) {
               HistoryNode previous = (HistoryNode) undoHead.next;
               if (previous != null) {
                  history.undoHead = previous;
                  // The stack keeps totalLength as the sum of the text lengths of the snapshots on
                  // the undo side. A popped snapshot of 12 characters lowers it by 12.
                  history.totalLength -= ((TextSelection) undoHead.value).annotatedText.text.length();
                  TextSelection current = (TextSelection) undoHead.value;
                  HistoryNode redoHead = history.redoHead;
                  history.redoHead = new HistoryNode(redoHead, current);
                  // The new head, not the popped one, is applied. With snapshots A then B (B on
                  // top), B moves to the redo stack and A is restored.
                  restored = (TextSelection) previous.value;
               }
            }

            if (restored != null) {
               state.undoRedo.apply(restored);
            }
            break;
         }
         // Redo pops the redo head, pushes it back onto the undo stack and applies it. With an
         // empty redo stack nothing changes.
         case 47: {
            HistoryStack history = state.history;
            HistoryNode redoHead = history.redoHead;
            if (redoHead != null) {
               history.redoHead = (HistoryNode) redoHead.next;
               TextSelection current = (TextSelection) redoHead.value;
               HistoryNode undoHead = history.undoHead;
               history.undoHead = new HistoryNode(undoHead, current);
               int totalLength = history.totalLength;
               // Keeps the length sum in step with the push: a total of 30 plus a 12-character
               // snapshot gives 42.
               history.totalLength = current.annotatedText.text.length() + totalLength;
               restored = (TextSelection) redoHead.value;
            }

            if (restored != null) {
               state.undoRedo.apply(restored);
            }
            break;
         }
         // Any ordinal outside 0 to 48 reports an unmatched branch and returns null instead of
         // Unit.
         default:
            Assertions.noWhenBranchMatched();
            return null;
      }

      return Unit.INSTANCE;
   }

   /**
    * Dispatches on the branch byte. Most branches return Unit. Branches 2, 4 and 11 return handles
    * built from their captures, branch 9 returns a traversal action, and branch 10 and the default
    * branch return a Boolean.
    */
   @Override
   public final Object apply(Object obj) {
      switch (this.state) {
         // Draws an Android view into the current draw scope's canvas. capturedSecond is read as a
         // ViewContainer and used as the View to draw.
         case 0: {
            ViewContainer viewState = (ViewContainer) this.capturedFirst;
            LayoutNode layoutNode = (LayoutNode) this.capturedThird;
            View androidView = (ViewContainer) this.capturedSecond;

            DrawingCanvas drawContext = ((DrawScope) obj).drawContext().canvas();
            // 8 is View.GONE, so a gone view is neither drawn nor flagged as drawing.
            if (viewState.view.getVisibility() != 8) {
               // The drawing flag is raised only around the draw call and lowered afterwards, even
               // when the owner is not an OwnerView.
               viewState.drawing = true;
               Object owner = layoutNode.owner;
               OwnerView ownerView = null;
               if (owner instanceof OwnerView) {
                  ownerView = (OwnerView) owner;
               }

               // Drawing happens only when the layout node's owner is an OwnerView; otherwise the
               // flag is just toggled.
               if (ownerView != null) {
                  Canvas androidCanvas = CanvasHolder.canvasOf(drawContext);
                  ownerView.getAndroidViewsHandler$ui();
                  androidView.draw(androidCanvas);
               }

               viewState.drawing = false;
            }

            return Unit.INSTANCE;
         }
         // Runs on each animation frame: it updates the frame from the holder's state and checks
         // whether the holder's coerce changes the current value.
         case 1: {
            AnimationHolder animation = (AnimationHolder) this.capturedFirst;
            AnimationState animState = (AnimationState) this.capturedSecond;
            BooleanHolder done = (BooleanHolder) this.capturedThird;
            AnimationScope animationFrame = (AnimationScope) obj;

            UiUtils.updateState(animationFrame, animation.animationState);
            DeferredValue deferred = animationFrame.value;
            Object coerced = animation.coerce(deferred.getValue());
            // When coercion changes the value, as when 120 is clamped to 100, both value states
            // get the coerced value. The frame then stops, its cancel callback runs, and the
            // shared done flag is set.
            if (!ObjectUtils.areEqual(coerced, deferred.getValue())) {
               animation.animationState.valueState.setValue(coerced);
               animState.valueState.setValue(coerced);
               animationFrame.running.setValue(Boolean.FALSE);
               animationFrame.onCancel.invoke();
               done.value = true;
            }

            return Unit.INSTANCE;
         }
         // Schedules a ContinuationDispatch on the launcher's executor, or keeps it as the pending
         // task when there is no executor, and returns a ResultHolder that points at the launcher.
         case 2: {
            Launcher launcher = (Launcher) this.capturedFirst;
            ViewHolderCallback callback = (ViewHolderCallback) this.capturedSecond;
            MutableState mutableState = (MutableState) this.capturedThird;
            ContinuationDispatch dispatch = new ContinuationDispatch((byte) 6);
            dispatch.first = callback;
            dispatch.second = mutableState;
            // Each storeStoreFence makes the field writes above it visible before the object is
            // handed to another thread or returned.
            VarHandle.storeStoreFence();
            Executor executor = launcher.executor;
            if (executor != null) {
               try {
                  ExecutorTask task = new ExecutorTask();
                  task.first = callback;
                  task.second = dispatch;
                  task.third = launcher;
                  VarHandle.storeStoreFence();
                  executor.execute(task);
               } catch (RejectedExecutionException rejected) {
                  Runnable runnable = callback.wrap(dispatch);
                  boolean runNow = true;
                  // Disposed and pendingTask are read and written under the launcher's lock, so
                  // the choice between storing and running matches the state at that moment.
                  synchronized (launcher) {
                     if (!launcher.disposed) {
                        launcher.pendingTask = runnable;
                        runNow = false;
                     }
                  }

                  if (runNow) {
                     runnable.run();
                  }
               }
            } else {
               // With no executor, the wrapped callback is only stored; nothing here runs it.
               launcher.pendingTask = callback.wrap(dispatch);
            }

            ResultHolder result = new ResultHolder((byte) 4);
            result.target = launcher;
            VarHandle.storeStoreFence();
            return result;
         }
         // Takes a pending change only while the shared flag is set: the change is stored and the
         // result state is set to false. Otherwise the change's onDiscard runs.
         case 3: {
            AtomicBoolean isComposition = (AtomicBoolean) this.capturedFirst;
            MutableState pendingChange = (MutableState) this.capturedSecond;
            MutableState result = (MutableState) this.capturedThird;
            PendingChange newChange = (PendingChange) obj;
            if (isComposition.get()) {
               pendingChange.setValue(newChange);
               result.setValue(Boolean.FALSE);
            } else {
               newChange.onDiscard.invoke();
            }
            return Unit.INSTANCE;
         }
         // Builds and returns a DisposeAction of kind 0 holding the flag, the lister and the
         // handle; nothing is changed until that action runs.
         case 4: {
            AtomicBoolean flag = (AtomicBoolean) this.capturedFirst;
            ChangeLister lister = (ChangeLister) this.capturedSecond;
            ListenerHandle handle = (ListenerHandle) this.capturedThird;
            DisposeAction disposeAction = new DisposeAction((byte) 0);
            disposeAction.first = flag;
            disposeAction.second = lister;
            disposeAction.third = handle;
            VarHandle.storeStoreFence();
            return disposeAction;
         }
         // Scrolls by one animation delta and cancels the animation's task when the scroll
         // consumes less than asked.
         case 5: {
            ScrollState scrollState = (ScrollState) this.capturedFirst;
            CancellableTask completion = (CancellableTask) this.capturedSecond;
            ScrollScopeHolder scrollScopeHolder = (ScrollScopeHolder) this.capturedThird;
            float delta = (Float) obj;
            // The sign is -1 unless the direction is reversed. It turns the delta into scroll
            // space, and multiplying the result by it again brings consumed back to the delta's
            // sign.
            float sign = scrollState.reverseDirection ? 1.0F : -1.0F;
            float signedDelta = sign * delta;
            ScrollingLogic logic = scrollState.scrollingLogic;
            long adjustedDistance = logic.reverseIfNeeded(logic.toOffset(signedDelta));
            ScrollingLogic scrollingLogic = scrollScopeHolder.logic;
            float consumed = logic.toFloat(logic.reverseIfNeeded(scrollingLogic.performScroll(scrollingLogic.scrollScope, adjustedDistance, 1))) * sign;
            // With a delta of 10 and 6 consumed, the task is cancelled with the message "(6.0 <
            // 10.0)". Equal sizes, or more consumed, let the animation go on.
            if (Math.abs(consumed) < Math.abs(delta)) {
               String message = "Scroll animation cancelled because scroll was not consumed (" + consumed + " < " + delta + ")";
               CancellationException cancellation = new CancellationException(message);
               // The cause is set to null explicitly, so the exception carries only the message.
               cancellation.initCause(null);
               completion.cancel(cancellation);
            }

            return Unit.INSTANCE;
         }
         // Draws a selection background behind the text, then paints the text. Nothing is drawn
         // while the layout result is null.
         case 6: {
            SelectionDrawState drawState = (SelectionDrawState) this.capturedFirst;
            long fallbackRange = ((TextSelection) this.capturedSecond).selection;
            OffsetMapper offsetMapper = (OffsetMapper) this.capturedThird;
            DrawScope drawScope = (DrawScope) obj;
            TextSelectionHolder selectionLayout = drawState.layoutResult();
            if (selectionLayout != null) {
               DrawingCanvas drawContext = drawScope.drawContext().canvas();
               long selectionStart = ((OffsetConstants) drawState.selectionState.getValue()).packedValue;
               long selectionEnd = ((OffsetConstants) drawState.highlightState.getValue()).packedValue;
               TextLayout textLayout = selectionLayout.layout;
               PaintHolder backgroundPaint = drawState.highlightPaint;
               long selectionBackgroundColor = drawState.highlightColor;
               // Only one highlight is drawn: the selection state, if it is not collapsed, wins;
               // then the highlight state; then the captured fallback range.
               if (!OffsetConstants.isCollapsed(selectionStart)) {
                  backgroundPaint.setColor(selectionBackgroundColor);
                  // Offsets are mapped before drawing, and a range that maps to equal offsets,
                  // such as 3..3, draws no path.
                  int start = offsetMapper.map(OffsetConstants.min(selectionStart));
                  int end = offsetMapper.map(OffsetConstants.max(selectionStart));
                  if (start != end) {
                     drawContext.drawPath(textLayout.getPathForRange(start, end), backgroundPaint);
                  }
               } else if (!OffsetConstants.isCollapsed(selectionEnd)) {
                  // The highlight range uses the text's own color, or ColorUtils.defaultColor when
                  // the style color is unspecified, rather than the selection color.
                  ColorUtils textColor = ColorUtils.box(textLayout.input.style.color());
                  // 16 marks an unspecified color
                  long color = textColor.packed != 16L ? textColor.packed : ColorUtils.defaultColor;
                  // The fill keeps the color but scales its alpha by 0.2: an opaque color (alpha
                  // 1.0) becomes alpha 0.2.
                  backgroundPaint.setColor(ColorUtils.copyWithAlpha(ColorUtils.alpha(color) * 0.2F, color));
                  int start = offsetMapper.map(OffsetConstants.min(selectionEnd));
                  int end = offsetMapper.map(OffsetConstants.max(selectionEnd));
                  if (start != end) {
                     drawContext.drawPath(textLayout.getPathForRange(start, end), backgroundPaint);
                  }
               } else if (!OffsetConstants.isCollapsed(fallbackRange)) {
                  backgroundPaint.setColor(selectionBackgroundColor);
                  int start = offsetMapper.map(OffsetConstants.min(fallbackRange));
                  int end = offsetMapper.map(OffsetConstants.max(fallbackRange));
                  if (start != end) {
                     drawContext.drawPath(textLayout.getPathForRange(start, end), backgroundPaint);
                  }
               }

               // The text is painted after the background, so the highlight sits under the glyphs.
               TextLayoutHelper.paint(drawContext, textLayout);
            }

            return Unit.INSTANCE;
         }
         // Turns each component of the context menu data into a menu scope entry. Plain items,
         // classification items and separators are handled; other component types are skipped.
         case 7: {
            TextContextMenuData textContextMenuData = (TextContextMenuData) this.capturedFirst;
            Context context = (Context) this.capturedSecond;
            MenuCloser closer = (MenuCloser) this.capturedThird;
            MenuScope scope = (MenuScope) obj;
            List items = textContextMenuData.components;
            int size = items.size();
            for (int i = 0; i < size; i++) {
               MenuComponent component = (MenuComponent) items.get(i);
               if (component instanceof MenuItem) {
                  Node node = new Node((byte) 8);
                  MenuItem menuItem = (MenuItem) component;
                  node.value = menuItem;
                  VarHandle.storeStoreFence();
                  ComposableContent content;
                  // An icon value of 0 means no icon, so the item gets null content.
                  if (menuItem.icon == 0) {
                     content = null;
                  } else {
                     IconContent iconContent = new IconContent((byte) 0);
                     iconContent.value = menuItem;
                     VarHandle.storeStoreFence();
                     content = new ComposableContent(-1930700965, true, iconContent);
                  }

                  ContinuationDispatch onClick = new ContinuationDispatch((byte) 13);
                  onClick.first = menuItem;
                  onClick.second = closer;
                  VarHandle.storeStoreFence();
                  MenuScope.item(scope, node, content, onClick, 6);
               } else if (component instanceof TextClassificationItem) {
                  TextClassificationItem item = (TextClassificationItem) component;
                  // Classification items are added only when a Context is present; with a null
                  // context they are left out silently.
                  if (context != null) {
                     int actionIndex = item.actionIndex;
                     TextClassification classification = item.classification;
                     Drawable textShortcut = item.icon;
                     // A negative action index builds an entry for the classification as a whole,
                     // whose click handler gets the context and the classification. Index 0 or
                     // above uses that single RemoteAction instead.
                     if (actionIndex < 0) {
                        Node node = new Node((byte) 24);
                        node.value = classification;
                        VarHandle.storeStoreFence();
                        ComposableContent content;
                        if (textShortcut != null) {
                           DrawableIcon icon = new DrawableIcon((byte) 0);
                           icon.value = textShortcut;
                           VarHandle.storeStoreFence();
                           content = new ComposableContent(-1123224187, true, icon);
                        } else {
                           content = null;
                        }
                        ChainBuilder onClick = new ChainBuilder((byte) 6);
                        onClick.first = context;
                        onClick.second = classification;
                        VarHandle.storeStoreFence();
                        MenuScope.item(scope, node, content, onClick, 6);
                     } else {
                        // The index goes straight to getActions().get, so it must be below the
                        // number of actions, or the list throws.
                        RemoteAction action = (RemoteAction) classification.getActions().get(actionIndex);
                        Node node = new Node((byte) 25);
                        node.value = action;
                        VarHandle.storeStoreFence();
                        ComposableContent content;
                        if (textShortcut != null) {
                           DrawableIcon icon = new DrawableIcon((byte) 1);
                           icon.value = textShortcut;
                           VarHandle.storeStoreFence();
                           content = new ComposableContent(1106162332, true, icon);
                        } else {
                           content = null;
                        }
                        ActionLambda onClick = new ActionLambda((byte) 10);
                        onClick.value = action;
                        VarHandle.storeStoreFence();
                        MenuScope.item(scope, node, content, onClick, 6);
                     }
                  }
               } else if (component instanceof MenuSeparator) {
                  // A separator is appended straight to the entries list instead of going through
                  // MenuScope.item.
                  scope.entries.add(MenuItems.separator);
               }
            }

            return Unit.INSTANCE;
         }
         // Starts a signing job for the next mode once a card session opens, or closes the session
         // and runs the completion callback when there is nothing left to sign.
         case 8: {
            SigningMode nextMode = (SigningMode) this.capturedFirst;
            SigningSession signingSession = (SigningSession) this.capturedSecond;
            DispatchHolder signer = (DispatchHolder) this.capturedThird;
            KeyCardSession session = (KeyCardSession) obj;
            int ordinal = nextMode.ordinal();
            // Ordinal 0 takes the PIN2 path and ordinal 1 the default-slot path; any other ordinal
            // reports an unmatched branch and returns null.
            if (ordinal != 0) {
               if (ordinal != 1) {
                  Assertions.noWhenBranchMatched();
                  return null;
               }
               List certificatesToRead = signingSession.certificatesToRead();
               // Signing starts only while the session is unfinished and certificates remain.
               // Otherwise the session closes and the completion action, if set, runs.
               if (!signingSession.finished && !certificatesToRead.isEmpty()) {
                  CardKeySlot slot = CardKeySlot.defaultSlot;
                  HistoryNode signerPair = new HistoryNode();
                  signerPair.next = signer;
                  signerPair.value = slot;
                  VarHandle.storeStoreFence();
                  signingSession.setStatus(SessionStatus.SIGNING);
                  // The status is set to SIGNING before the coroutine is launched, and the job is
                  // stored so the session can reach it later.
                  signingSession.job = Launcher.launch(signingSession.scope, null, new CacheSyncCoroutine(signingSession, session, certificatesToRead, signerPair, null), 3);
               } else {
                  session.close();
                  CompletionHolder completionHolder = ((SigningCallbacks) signingSession.stateHolder.current).completion;
                  if (completionHolder != null) {
                     Action completion = (Action) completionHolder.callback;
                     if (completion != null) {
                        completion.invoke();
                     }
                  }
               }
            } else {
               List certificatesToRead = signingSession.certificatesToRead();
               if (!signingSession.finished && !certificatesToRead.isEmpty()) {
                  AuthKeyRef keyRef = AuthKeyRef.instance;
                  ConverterHolder signerPair = new ConverterHolder((byte) 16);
                  signerPair.first = signer;
                  signerPair.second = keyRef;
                  VarHandle.storeStoreFence();
                  signingSession.setStatus(SessionStatus.SIGNING);
                  int certificateCount = certificatesToRead.size();
                  byte[] pin2Bytes;
                  // PIN2 can be taken only once: it is read and set to null under the session's
                  // lock, so a second call finds null and throws IllegalStateException.
                  synchronized (session) {
                     pin2Bytes = session.pin2;
                     if (pin2Bytes == null) {
                        throw new IllegalStateException("PIN2 submission is no longer available");
                     }

                     session.pin2 = null;
                  }

                  // The coroutine gets a copy, and the original array is zeroed in the finally
                  // block even if copying throws.
                  byte[] pin2Copy;
                  try {
                     pin2Copy = Arrays.copyOf(pin2Bytes, pin2Bytes.length);
                  } finally {
                     Arrays.fill(pin2Bytes, 0, pin2Bytes.length, (byte) 0);  // wipe old pin2
                  }

                  // The certificate count is taken before launch and passed with the PIN copy, the
                  // list and the signer pair.
                  signingSession.job = Launcher.launch(signingSession.scope, null, new PdfExportCoroutine(signingSession, certificateCount, pin2Copy, certificatesToRead, signerPair, null), 3);
               } else {
                  session.close();
                  CompletionHolder completionHolder = ((SigningCallbacks) signingSession.stateHolder.current).completion;
                  if (completionHolder != null) {
                     Action completion = (Action) completionHolder.callback;
                     if (completion != null) {
                        completion.invoke();
                     }
                  }
               }
            }

            return Unit.INSTANCE;
         }
         // Visits one drag target in a tree walk at the start of a drag. Detached nodes have their
         // subtree skipped.
         case 9: {
            DragEventHandler startEvent = (DragEventHandler) this.capturedFirst;
            DragTargetNode rootNode = (DragTargetNode) this.capturedSecond;
            BooleanHolder isHandled = (BooleanHolder) this.capturedThird;

            DragTargetNode node = (DragTargetNode) obj;
            TraversalAction action;
            if (!node.attached) {
               action = TraversalAction.SkipSubtreeAndContinueTraversal;
            } else {
               // A node must not still hold a target from an earlier session; if it does, the
               // check reports an illegal state.
               if (node.currentTarget != null) {
                  Checks.illegalState("DragAndDropTarget self reference must be null at the start of a drag and drop session");
               }

               Transformer onStarted = node.onStarted;
               // A node without an onStarted callback gets a null target and so does not join the
               // session.
               DropTarget target = onStarted != null ? (DropTarget) onStarted.apply(startEvent) : null;
               node.currentTarget = target;
               boolean accepted = target != null;
               // Nodes that accept are added to the owner's manager's interested targets, so later
               // drag events can reach them.
               if (accepted) {
                  ((DragAndDropManager) NodeUtils.requireOwner(rootNode).getDragAndDropManager()).interestedTargets.add(node);
               }

               // The shared flag becomes true once any node accepts and then stays true across
               // later nodes.
               isHandled.value = isHandled.value || accepted;
               action = TraversalAction.ContinueTraversal;
            }

            return action;
         }
         // Used during focus search: landing on the child that was already focused returns false,
         // and landing anywhere else calls enter on that node.
         case 10: {
            FocusNode previouslyFocusedChild = (FocusNode) this.capturedFirst;
            FocusState destination = (FocusState) this.capturedSecond;
            Transformer enter = (Transformer) this.capturedThird;

            FocusNode currentFocusedChild = (FocusNode) obj;
            boolean result = false;
            if (!ObjectUtils.areEqual(currentFocusedChild, previouslyFocusedChild)) {
               // Landing on the root reports an illegal state and returns null, not a Boolean.
               if (ObjectUtils.areEqual(currentFocusedChild, destination.rootNode)) {
                  ErrorReporter.illegalState("Focus search landed at the root.");
                  return null;
               }
               result = (Boolean) enter.apply(currentFocusedChild);
            }

            return result;
         }

         // Adds a dispatcher that joins the key-command mapper, a fresh ValueRef and the exit
         // callback to the surface's listeners. It returns a DisposeAction of kind 1 holding the
         // surface, the dispatcher and the ref.
         case 11: {
            KeyCommandState surface = (KeyCommandState) this.capturedFirst;
            KeyCommandMapper patternHandler = (KeyCommandMapper) this.capturedSecond;
            Transformer exit = (Transformer) this.capturedThird;
            ValueRef ref = new ValueRef((byte) 0);
            PatternDispatcher dispatcher = new PatternDispatcher();
            dispatcher.first = patternHandler;
            dispatcher.second = ref;
            dispatcher.third = exit;
            VarHandle.storeStoreFence();
            surface.getListeners().add(dispatcher);
            DisposeAction disposeAction = new DisposeAction((byte) 1);
            disposeAction.first = surface;
            disposeAction.second = dispatcher;
            disposeAction.third = ref;
            VarHandle.storeStoreFence();
            return disposeAction;
         }

         // Collects the scope entries stored under obj into a list held by the ValueRef, but only
         // when obj is in the key set. The list is created on first use, so it stays null if
         // nothing matches.
         case 12: {
            Set keySet = (Set) this.capturedFirst;
            LookupHolder lookup = (LookupHolder) this.capturedSecond;
            ValueRef collected = (ValueRef) this.capturedThird;
            if (keySet.contains(obj)) {
               Object found = lookup.map.get(obj);
               if (found != null) {
                  // A lookup value is either one entry or a MultiEntry that keeps its entries in
                  // groups of eight slots, with one metadata byte per slot.
                  if (found instanceof MultiEntry) {
                     MultiEntry entries = (MultiEntry) found;
                     Object[] values = entries.elements;
                     long[] metadata = entries.metadata;
                     // The scan goes up to metadata.length - 2; with a 3-word metadata array that
                     // is groups 0 and 1. An array shorter than 2 words yields nothing.
                     int lastGroup = metadata.length - 2;
                     if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                           long word = metadata[group];
                           // scan each group of eight slots for occupied entries
                           if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                              // Groups before the last scan all 8 slots; for the last group ~(0)
                              // >>> 31 is 1, so only 7 slots are scanned and the loop then stops.
                              int slotCount = 8 - (~(group - lastGroup) >>> 31);
                              for (int slot = 0; slot < slotCount; slot++) {
                                 // A slot counts as taken when its metadata byte is below 128 (top
                                 // bit clear); each pass shifts the next slot's byte into the low
                                 // position.
                                 if ((0xffL & word) < 128L) {
                                    // The value index is group times 8 plus slot, so group 2, slot
                                    // 3 reads values[19].
                                    ScopeEntry entry = (ScopeEntry) values[(group << 3) + slot];
                                    Object list = collected.value;
                                    if (list == null) {
                                       list = new ArrayList<>();
                                       collected.value = list;
                                    }
                                    ((List) list).add(entry);
                                 }
                                 word >>= 8;
                              }
                              if (slotCount != 8) {
                                 break;
                              }
                           }
                           if (group == lastGroup) {
                              break;
                           }
                           group++;
                        }
                     }
                  } else {
                     // A single value is cast straight to ScopeEntry and appended like one slot of
                     // a MultiEntry.
                     ScopeEntry entry = (ScopeEntry) found;
                     Object list = collected.value;
                     if (list == null) {
                        list = new ArrayList<>();
                        collected.value = list;
                     }
                     ((List) list).add(entry);
                  }
               }
            }

            return Unit.INSTANCE;
         }

         // Draws content clipped to a band around a measured element, widened by a 4-unit margin
         // and kept within the canvas width. When the width is zero or unknown, the content is
         // drawn unclipped.
         case 13: {
            SizeState sizeState = (SizeState) this.capturedFirst;
            Insets padding = (Insets) this.capturedSecond;
            HorizontalAlignment alignment = (HorizontalAlignment) this.capturedThird;

            ContentDrawScope scope = (ContentDrawScope) obj;
            // The packed size holds the width's float bits in the high 32 bits and the height's in
            // the low 32 bits.
            long size = ((PackedFloats) sizeState.get()).packed;
            float width = Float.intBitsToFloat((int) (size >> 32));
            if (width > 0.0F) {
               float margin = scope.toPx(4.0F);
               DrawParams drawParams = scope.drawParams;
               float startPadding = scope.toPx(padding.start(scope.getLayoutDirection()));
               float endPadding = scope.toPx(padding.end(scope.getLayoutDirection()));
               // The element is aligned within the width left after both paddings, and the start
               // padding is then added back. With a 300-wide canvas, 10 of padding on each side
               // and a 100-wide element, align places it inside 280.
               float left = alignment.align(kotlin.math.MathKt.roundToInt(width),
                     kotlin.math.MathKt.roundToInt(Float.intBitsToFloat((int) (drawParams.size() >> 32)) - startPadding - endPadding), scope.getLayoutDirection())
                     + startPadding;
               float halfWidth = width / 2.0F;
               float center = left + halfWidth;
               // Example: if left is 100 and the width 100, the center is 150. With a 4-pixel
               // margin the clip runs from 46 to 204, kept between 0 and the canvas width.
               float clipLeft = center - halfWidth - margin;
               float clipStart = clipLeft < 0.0F ? 0.0F : clipLeft;
               float clipRight = center + halfWidth + margin;
               float availableWidth = Float.intBitsToFloat((int) (drawParams.size() >> 32));
               float clipEnd = clipRight > availableWidth ? availableWidth : clipRight;
               float height = Float.intBitsToFloat((int) (size & 0xffffffffL));
               // The clip is height tall, centred on y = 0, so it reaches half the height above
               // and below the origin.
               float clipTop = -height / 2.0F;
               float clipBottom = height / 2.0F;
               DrawTransform transform = drawParams.transform;
               // The transform's size is saved before the canvas save, so the finally block can
               // restore both even if drawContent throws.
               long previousSize = transform.getSize();
               transform.getCanvas().save();
               try {
                  ((DrawTransform) ((TransformHolder) transform.owner).transform).getCanvas().clipRect(clipStart, clipTop, clipEnd, clipBottom, 0);
                  scope.drawContent();
               } finally {
                  DrawUtils.restore(transform, previousSize);
               }
            } else {
               scope.drawContent();
            }

            return Unit.INSTANCE;
         }

         // Consumes a pointer change and sets the shared flag when the matcher accepts its
         // position; other changes are left untouched.
         case 14: {
            GestureMatcher matcher = (GestureMatcher) this.capturedFirst;
            ErrorReporter reporter = (ErrorReporter) this.capturedSecond;
            BooleanHolder consumed = (BooleanHolder) this.capturedThird;

            PointerChange change = (PointerChange) obj;
            if (matcher.matches(change.position, reporter)) {
               change.consume();
               consumed.value = true;
            }

            return Unit.INSTANCE;
         }
         // Applies a command list to build the new text value and records it in the undo manager
         // when one is set. The value is then passed to the change callback.
         case 15: {
            ConverterHolder converter = (ConverterHolder) this.capturedFirst;
            ValueCallback onValueChange = (ValueCallback) this.capturedSecond;
            ValueRef undoManagerRef = (ValueRef) this.capturedThird;

            List commands = (List) obj;
            UndoManager undoManager = (UndoManager) undoManagerRef.value;
            TextSelection newValue = converter.applyCommands(commands);
            // The undo manager is read from its ref on every call, so one set after this callback
            // was built is still used.
            if (undoManager != null) {
               undoManager.record(null, newValue);
            }

            onValueChange.dispatch(newValue);
            return Unit.INSTANCE;
         }

         // Editing commands are handled separately in handleAction, which reads the captured
         // fields as a command, an editor state and a flag holder.
         case 16: {
            return handleAction(obj);
         }
         // Builds the text context menu for the selection manager: Cut, Copy and Paste through
         // MenuUtils, then Select all and Autofill as direct items, with a separator before and
         // after.
         case 17: {
            SelectionManager manager = (SelectionManager) this.capturedFirst;
            BuildersScope scope = (BuildersScope) this.capturedSecond;
            Context context = (Context) this.capturedThird;

            MenuBuilder builder = (MenuBuilder) obj;
            builder.addSeparator();
            MutableItemList items = builder.items;
            // Cut needs a non-collapsed selection, an editable field, no masking transformation
            // and a clipboard.
            MenuUtils.addMenuItem(builder, scope, context, TextMenuAction.Cut, !OffsetConstants.isCollapsed(manager.value().selection) && manager.isEditable() && !(manager.transformation instanceof MaskingTransformation) && manager.clipboard != null, new SelectionMenuTask(manager, null, (byte) 1));
            // Copy has the same rules as Cut, except that the field does not have to be editable.
            MenuUtils.addMenuItem(builder, scope, context, TextMenuAction.Copy, !OffsetConstants.isCollapsed(manager.value().selection) && !(manager.transformation instanceof MaskingTransformation) && manager.clipboard != null, new SelectionMenuTask(manager, null, (byte) 2));
            // Paste needs an editable field, a true canPaste state and a clipboard; the selection
            // itself does not matter.
            MenuUtils.addMenuItem(builder, scope, context, TextMenuAction.Paste, manager.isEditable() && (Boolean) manager.canPaste.getValue() && manager.clipboard != null, new SelectionMenuTask(manager, null, (byte) 3));
            // Select all is offered only when part of the text is unselected: selecting 0..5 of
            // "hello" has length 5, equal to the text length, so the item is hidden.
            boolean canSelectAll = OffsetConstants.length(manager.value().selection) != manager.value().annotatedText.text.length();
            SelectionLambda selectAll = new SelectionLambda((byte) 0);
            selectAll.value = manager;
            VarHandle.storeStoreFence();
            SelectionLambda afterSelectAll = new SelectionLambda((byte) 1);
            afterSelectAll.value = manager;
            VarHandle.storeStoreFence();
            Resources resources = context.getResources();
            TextActionHolder selectAllAction = new TextActionHolder((byte) 4);
            selectAllAction.first = afterSelectAll;
            selectAllAction.second = selectAll;
            VarHandle.storeStoreFence();
            // The click actions are built whether or not the items are shown; only adding to the
            // list depends on the condition.
            if (canSelectAll) {
               Object key = TextConstants.selectAllKey;
               String label = resources.getString(android.R.string.selectAll);
               MenuItem item = new MenuItem(key);
               item.label = label;
               item.icon = android.R.attr.actionModeSelectAllDrawable;
               item.onClick = selectAllAction;
               VarHandle.storeStoreFence();
               items.add(item);
            }

            // Autofill is offered only in an editable field with a collapsed cursor.
            boolean canAutofill = manager.isEditable() && OffsetConstants.isCollapsed(manager.value().selection);
            SelectionLambda autofill = new SelectionLambda((byte) 2);
            autofill.value = manager;
            VarHandle.storeStoreFence();
            Resources autofillResources = context.getResources();
            TextActionHolder autofillAction = new TextActionHolder((byte) 4);
            autofillAction.first = autofill;
            autofillAction.second = null;
            VarHandle.storeStoreFence();
            if (canAutofill) {
               Object key = TextConstants.autofillKey;
               String label = autofillResources.getString(android.R.string.autofill);
               MenuItem item = new MenuItem(key);
               item.label = label;
               item.icon = 0;
               item.onClick = autofillAction;
               VarHandle.storeStoreFence();
               items.add(item);
            }

            builder.addSeparator();
            return Unit.INSTANCE;
         }
         // Starts a cursor-handle drag: the total distance begins at the cursor rectangle's center
         // and the consumed distance at zero, before touch mode is set.
         case 18: {
            LongRef totalDistance = (LongRef) this.capturedFirst;
            TextSelectionState selectionState = (TextSelectionState) this.capturedSecond;
            LongRef consumedDistance = (LongRef) this.capturedThird;

            totalDistance.value = PositionUtils.fromPosition(selectionState.cursorRect().center());
            consumedDistance.value = 0L;
            selectionState.setInTouchMode(true);
            Coordinates coordinates = selectionState.layoutCoordinates();
            // 9205357640488583168L is the packed unspecified position
            long position = coordinates != null ? coordinates.localToRoot(0L) : 9205357640488583168L;
            selectionState.dragPosition.setValue(OffsetBox.box(position));
            selectionState.updateHandle(HandleKind.Cursor, totalDistance.value);
            return Unit.INSTANCE;
         }

         // Handles a tap: the caller's tap action always runs first, and the rest runs only in an
         // enabled, editable field.
         case 19: {
            ChainBuilder onTap = (ChainBuilder) this.capturedFirst;
            TextSelectionState selectionState = (TextSelectionState) this.capturedSecond;
            FocusRequesterHandle focusRequester = (FocusRequesterHandle) this.capturedThird;

            OffsetBox tapPosition = (OffsetBox) obj;
            onTap.invoke();
            boolean enabled = selectionState.enabled;
            TextLayoutState layoutState = selectionState.textLayoutState;
            // Focus is requested before the selection moves, and the cursor handle is shown only
            // when the text is not empty.
            if (enabled && selectionState.editable) {
               focusRequester.requestFocus();
               if (selectionState.textState.current().text.length() > 0) {
                  selectionState.showCursorHandle(true);
               }
               selectionState.setToolbarMode(ToolbarMode.None);
               // The tap position is turned into a text offset, and the selection collapses there,
               // so a tap that lands on offset 4 gives 4..4.
               selectionState.setSelectionRange(RangeUtils.collapsedAt(layoutState, layoutState.offsetAt(tapPosition.packedValue)));
            }
            return Unit.INSTANCE;
         }

         // Builds the same menu as branch 17 for a text selection state. Concealed text disables
         // Cut and Copy, and Paste depends on the clipboard state.
         case 20: {
            TextSelectionState selectionState = (TextSelectionState) this.capturedFirst;
            BuildersScope scope = (BuildersScope) this.capturedSecond;
            Context context = (Context) this.capturedThird;
            MenuBuilder builder = (MenuBuilder) obj;
            builder.addSeparator();
            MutableItemList items = builder.items;
            UiUtils.addMenuItem(builder, scope, context, selectionState, TextMenuAction.Cut, !OffsetConstants.isCollapsed(selectionState.textState.current().selection) && selectionState.isEditable() && !selectionState.concealed, new TextMenuTask(selectionState, null, (byte) 0));
            UiUtils.addMenuItem(builder, scope, context, selectionState, TextMenuAction.Copy, !OffsetConstants.isCollapsed(selectionState.textState.current().selection) && !selectionState.concealed, new TextMenuTask(selectionState, null, (byte) 1));
            TextMenuAction pasteAction = TextMenuAction.Paste;
            boolean canPaste;
            // Paste is enabled only when the field is editable and the clipboard state reports a
            // clip.
            if (selectionState.isEditable()) {
               if (selectionState.clipboardState.hasClip) {
                  canPaste = true;
               } else {
                  // When no clip is reported, canPaste is false whatever the provider returns; a
                  // non-null result also calls ErrorReporter.reportUnexpected.
                  Action clipEntryProvider = selectionState.clipEntryProvider;
                  if (clipEntryProvider != null && clipEntryProvider.invoke() != null) {
                     ErrorReporter.reportUnexpected();
                  }
                  canPaste = false;
               }
            } else {
               canPaste = false;
            }

            UiUtils.addMenuItem(builder, scope, context, selectionState, pasteAction, canPaste, new TextMenuTask(selectionState, null, (byte) 2));
            TextFieldBuffer textState = selectionState.textState;
            // Same rule as in branch 17: Select all is hidden when the selection already spans the
            // whole text.
            boolean canSelectAll = OffsetConstants.length(textState.current().selection) != textState.current().text.length();

            ToolbarMode selectionMode = ToolbarMode.Selection;
            StateLambda afterSelectAll = new StateLambda((byte) 7);
            afterSelectAll.value = selectionState;
            VarHandle.storeStoreFence();
            StateLambda selectAll = new StateLambda((byte) 8);
            selectAll.value = selectionState;
            VarHandle.storeStoreFence();
            Resources resources = context.getResources();
            // The Select all action carries the Selection toolbar mode, while the Autofill action
            // carries None.
            ToolbarAction selectAllAction = new ToolbarAction((byte) 7);
            selectAllAction.first = selectAll;
            selectAllAction.second = afterSelectAll;
            selectAllAction.third = selectionState;
            selectAllAction.fourth = selectionMode;
            VarHandle.storeStoreFence();
            if (canSelectAll) {
               Object key = TextConstants.selectAllKey;
               String label = resources.getString(android.R.string.selectAll);
               MenuItem item = new MenuItem(key);
               item.label = label;
               item.icon = android.R.attr.actionModeSelectAllDrawable;
               item.onClick = selectAllAction;
               VarHandle.storeStoreFence();
               items.add(item);
            }

            // Autofill needs an editable field and a collapsed cursor, as in branch 17.
            boolean canAutofill = selectionState.isEditable() && OffsetConstants.isCollapsed(selectionState.textState.current().selection);

            StateLambda autofill = new StateLambda((byte) 9);
            autofill.value = selectionState;
            VarHandle.storeStoreFence();
            ToolbarMode noneMode = ToolbarMode.None;
            Resources autofillResources = context.getResources();
            ToolbarAction autofillAction = new ToolbarAction((byte) 7);
            autofillAction.first = autofill;
            autofillAction.second = null;
            autofillAction.third = selectionState;
            autofillAction.fourth = noneMode;
            VarHandle.storeStoreFence();
            if (canAutofill) {
               Object key = TextConstants.autofillKey;
               String label = autofillResources.getString(android.R.string.autofill);
               MenuItem item = new MenuItem(key);
               item.label = label;
               item.icon = 0;
               item.onClick = autofillAction;
               VarHandle.storeStoreFence();
               items.add(item);
            }

            builder.addSeparator();
            return Unit.INSTANCE;
         }

         // Checks the expected bytes against a certificate in one of two ways chosen by the mode
         // ordinal: the raw public key for 0, an email alternative name for 1. Any other ordinal
         // returns null.
         default: {
            SessionHandle handle = (SessionHandle) this.capturedFirst;
            byte[] certificateBytes = (byte[]) this.capturedSecond;
            X509Certificate certificate = (X509Certificate) this.capturedThird;
            byte[] expected = (byte[]) obj;
            boolean matches = false;
            int ordinal = ((VerificationMode) handle.mode).ordinal();
            if (ordinal != 0) {
               if (ordinal != 1) {
                  Assertions.noWhenBranchMatched();
                  return null;
               }
               // The expected bytes are decoded with the shared charset before they are compared
               // with name strings.
               Charset charset = CharsetHolder.charset;
               String expectedName = new String(expected, charset);
               Collection subjectAlternativeNames;
               try {
                  // A certificate whose alternative names cannot be parsed counts as having none,
                  // so the result is false rather than an exception.
                  subjectAlternativeNames = certificate.getSubjectAlternativeNames();
               } catch (CertificateParsingException parsingException) {
                  subjectAlternativeNames = null;
               }
               // Each entry must have at least a type and a value; the first matching entry ends
               // the loop.
               if (subjectAlternativeNames != null && !subjectAlternativeNames.isEmpty()) {
                  Iterator iterator = subjectAlternativeNames.iterator();
                  while (iterator.hasNext()) {
                     List entry = (List) iterator.next();
                     // entry type 1 is an rfc822Name
                     if (entry.size() >= 2
                           && ObjectUtils.areEqual(entry.get(0), 1)
                           && ObjectUtils.areEqual(entry.get(1), expectedName)) {
                        matches = true;
                        break;
                     }
                  }
               }
            } else {
               // Walks the certificate's DER encoding by hand, following the X.509 layout, down to
               // the subject public key info.
               int length = certificateBytes.length;
               DerReader reader = new DerReader(0, length, certificateBytes);
               DerTag sequenceTag = reader.nextTag();
               byte[] subjectPublicKey = null;
               // Tag 48 is a DER SEQUENCE. The outer certificate must be one, and the reader must
               // report complete after it, or no key is extracted.
               if (sequenceTag != null && (sequenceTag.tag == 48 && reader.isComplete())) {
                  DerReader certificateReader = reader.enter(sequenceTag);
                  DerTag tbsTag = certificateReader.nextTag();
                  // The first child must be the to-be-signed SEQUENCE; its fields are then read in
                  // order.
                  if (tbsTag != null && tbsTag.tag == 48) {
                     DerReader tbsReader = certificateReader.enter(tbsTag);
                     DerTag serialNumber = tbsReader.nextTag();
                     // an explicit version field (tag 160) precedes the serial number
                     if (serialNumber != null && ((serialNumber.tag != 160 || (serialNumber = tbsReader.nextTag()) != null) && serialNumber.tag == 2)) {
                        // After the serial number, the signature algorithm, issuer, validity and
                        // subject must all be present and all be SEQUENCEs; if any is missing, no
                        // key is read.
                        DerTag signature = tbsReader.nextTag();
                        if (signature != null) {
                           DerTag issuerName = tbsReader.nextTag();
                           if (issuerName != null) {
                              DerTag validity = tbsReader.nextTag();
                              if (validity != null) {
                                 DerTag subjectName = tbsReader.nextTag();
                                 if (subjectName != null
                                       && (signature.tag == 48 && issuerName.tag == 48 && validity.tag == 48 && subjectName.tag == 48)) {
                                    DerTag publicKeyInfo = tbsReader.nextTag();
                                    if (publicKeyInfo != null) {
                                       // The element after the subject is read as the public key
                                       // info content; a missing element leaves the key null and
                                       // the result false.
                                       subjectPublicKey = tbsReader.readContent(publicKeyInfo);
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }

               if (subjectPublicKey != null) {
                  try {
                     // MessageDigest.isEqual compares the whole arrays, so arrays of different
                     // lengths never match.
                     matches = MessageDigest.isEqual(expected, subjectPublicKey);
                  } finally {
                     // The extracted key bytes are zeroed after comparison, even if it throws.
                     Arrays.fill(subjectPublicKey, 0, subjectPublicKey.length, (byte) 0);
                  }
               }
            }

            // The result is boxed to a Boolean; every path that reaches here gives true only on an
            // exact match.
            return matches;
         }
      }
   }

}
