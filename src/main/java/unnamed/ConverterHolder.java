/*
 * Packs many unrelated helpers into one class: two untyped slots, primary and secondary, hold
 * whatever the chosen constructor and methods cast them to, and kind picks the branch in the
 * boundary and toString switches. One group keeps secrets in SharedPreferences, encrypted with
 * AES-GCM under an Android keystore key and filed under a SHA-256 hash of their lookup key. A
 * second group saves and loads a list of authorities whose passwords live in such a secret store,
 * held in primary. Other methods parse path strings into command objects, find text boundaries,
 * manage saved-state providers, apply edit batches, track path changes, and delegate conversion,
 * flow collection and cancellation. Instance methods cast the slots to the types they need, so a
 * holder only works for the methods that match its contents.
 */
package unnamed;

import kotlin.Unit;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;
import android.view.inputmethod.InputMethodManager;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * One instance serves one role. The kind code set at construction never changes, while primary and
 * secondary may be replaced by lazy setup: the clipboard, the path buffer, the restarter state or
 * the last selection.
 */
public final class ConverterHolder implements WorkerKey, FlowSource, Disposable, Converter {
   /**
    * Role code fixed at construction. The four boundary methods treat 8 as the TextPaint case and
    * any other value as the BreakIterator case, and toString has its own cases for 3, 4 and 23.
    */
   public final byte kind;
   public Object primary;
   /**
    * Shared by every instance, so keystore loads and first-time key generation in getSecretKey and
    * storeEncrypted never run at once, even across holders that use different key aliases.
    */
   public static final Object keyLock = new Object();
   public Object secondary;

   /**
    * Plain two-slot form; the caller must supply objects that match the methods it will call.
    */
   public ConverterHolder(Object first, Object second, byte kind) {
      super();
      this.kind = kind;
      this.primary = first;
      this.secondary = second;
   }

   /**
    * Bare form whose slots stay null until a caller or lazy setup fills them.
    */
   public ConverterHolder(byte kind) {
      super();
      this.kind = kind;
   }

   /**
    * Builds a change list of kind 4, with an empty pending list in secondary. Each change in the
    * source's primary list is copied into a fresh PathChange, so later merges on this copy leave
    * the source's objects untouched. A null source or a null list gives an empty copy.
    */
   public ConverterHolder(ConverterHolder source) {
      this((byte)4);
      // Both lists start with room for 16 changes; the pending list is never copied from the
      // source.
      PathChange[] changeSlots = new PathChange[16];
      this.primary = new NodeList(0, changeSlots);
      PathChange[] pendingSlots = new PathChange[16];
      this.secondary = new NodeList(0, pendingSlots);
      if (source != null) {
         NodeList sourceChanges = (NodeList)source.primary;
         if (sourceChanges != null) {
            Object[] items = sourceChanges.elements;
            int count = sourceChanges.size;

            for(int index = 0; index < count; ++index) {
               PathChange change = (PathChange)items[index];
               NodeList changes = (NodeList)this.primary;
               int start = change.start;
               int end = change.end;
               int newStart = change.newStart;
               int delta = change.delta;
               boolean preserved = change.preserved;
               changes.add(new PathChange(preserved, start, end, newStart, delta));
            }
         }
      }
   }

   /**
    * Path-parser form: secondary is the reusable float buffer that parsePathInto fills and may
    * swap for a larger one, and primary stays null until parsePath creates the command list.
    */
   public ConverterHolder() {
      this((byte)13);
      this.secondary = new float[64];
   }

   /**
    * Throws MALFORMED when two authorities share an address. The addresses go through a
    * LinkedHashSet, and any shrink means a repeat: [a, b, a] gives a set of 2 against 3
    * authorities. Two null addresses also count as a repeat.
    */
   public static void checkUniqueIds(ArrayList authorities) throws StoreError {
      ArrayList addresses = new ArrayList(ObjectUtils.sizeOrDefault(authorities));
      int size = authorities.size();

      for(int index = 0; index < size; ++index) {
         Authority authority = (Authority)authorities.get(index);
         addresses.add(authority.address);
      }

      if (CollectionUtils.toList(new LinkedHashSet(addresses)).size() != authorities.size()) {
         throw malformedError();
      }
   }

   /**
    * Accepts only a 12-byte IV and a ciphertext of 16 to 2064 bytes; anything else is MALFORMED.
    * 16 is the 128-bit GCM tag alone, an empty secret. 2064 is that tag plus 1024 chars at two
    * bytes each, the most that bytesToChars and storeEncrypted allow.
    */
   public static void checkGcmLengths(byte[] iv, byte[] ciphertext) throws DecodeException {
      if (iv.length == 12) {
         int length = ciphertext.length;
         if (16 <= length && length < 2065) {
            return;
         }
      }

      throw malformed();
   }

   /**
    * Preference names for an authority's fields at an index. loadAuthorities and saveAuthorities
    * both build names through these, so a saved list can be found again.
    */
   public static String usernameKey(int index) {
      return StringBuilderUtils.concat("authority.", index, ".username");
   }

   public static String addressKey(int index) {
      return StringBuilderUtils.concat("authority.", index, ".address");
   }

   /**
    * Closes every authority in order and then empties the list, so a failed load hands nothing
    * half-built back.
    */
   public static void closeAll(ArrayList authorities) {
      int size = authorities.size();

      for(int index = 0; index < size; ++index) {
         ((Authority)authorities.get(index)).close();
      }

      authorities.clear();
   }

   /**
    * Rebuilds chars from the layout that storeEncrypted writes. The byte count must be even and at
    * most 2048, which means at most 1024 chars; otherwise the result is MALFORMED. The bytes 0x12,
    * 0x34 give the single char 0x1234, and masking with 255 stops negative bytes from
    * sign-extending.
    */
   public static char[] bytesToChars(byte[] bytes) throws DecodeException {
      if (!(bytes.length % 2 != 0) && bytes.length / 2 <= 1024) {
         int length = bytes.length / 2;
         char[] chars = new char[length];

         // Each char is stored as two big-endian bytes.
         for(int index = 0; index < length; ++index) {
            int offset = index * 2;
            chars[index] = (char)((bytes[offset] & 255) << 8 | bytes[offset + 1] & 255);
         }

         return chars;
      } else {
         throw malformed();
      }
   }

   /**
    * Derives the preference name prefix: SHA-256 of the key's UTF-8 bytes, then URL-safe Base64
    * without padding. The 32 digest bytes always give 43 chars, and the plain key never appears in
    * storage. The key bytes are zeroed even when hashing throws.
    */
   public static String hashKey(String key) throws NoSuchAlgorithmException {
      byte[] keyBytes = key.getBytes(kotlin.text.Charsets.UTF_8);
      byte[] digest = null;
      String encoded;
      try {
         digest = MessageDigest.getInstance("SHA-256").digest(keyBytes);
         encoded = Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
      } finally {
         Arrays.fill(keyBytes, 0, keyBytes.length, (byte)0);
         if (digest != null) {
            Arrays.fill(digest, 0, digest.length, (byte)0);
         }
      }

      return encoded;
   }

   /**
    * DecodeException tagged MALFORMED, meaning the stored or given data is bad, as opposed to
    * UNAVAILABLE, where the keystore, crypto or storage fails.
    */
   public static DecodeException malformed() {
      DecodeException exception = new DecodeException("MALFORMED");
      exception.error = ErrorKind.MALFORMED;
      return exception;
   }

   /**
    * StoreError counterpart of malformed, used on the authority and store-writing paths.
    */
   public static StoreError malformedError() {
      return new StoreError("MALFORMED");
   }

   /**
    * Finds a boundary before offset. With kind 8 the TextPaint gives a cursor from offset over the
    * whole text, which counts only if the same query from that cursor also succeeds; otherwise the
    * result is -1.
    */
   public final int previousBoundary(int offset) {
      switch (this.kind) {
         case 8:
            TextPaint paint = (TextPaint)this.secondary;
            CharSequence text = (CharSequence)this.primary;
            int cursor = paint.getTextRunCursor(text, 0, text.length(), false, offset, 2);
            return cursor != -1
                  && ((TextPaint)this.secondary).getTextRunCursor(text, 0, text.length(), false, cursor, 2) != -1
                  ? cursor : -1;
         default:
            // Steps back through BreakIterator boundaries, skipping any that directly follow
            // whitespace. Reaching the text start or running out of boundaries gives -1, so 0 is
            // never returned.
            do {
               offset = ((java.text.BreakIterator)this.secondary).preceding(offset);
               if (offset == -1 || offset == 0) {
                  return -1;
               }
            } while (Character.isWhitespace(((CharSequence)this.primary).charAt(offset - 1)));

            return offset;
      }
   }

   /**
    * With kind 8 the TextPaint's cursor from offset is returned as is, -1 included.
    */
   public final int nextBoundary(int offset) {
      switch (this.kind) {
         case 8:
            TextPaint paint = (TextPaint)this.secondary;
            CharSequence text = (CharSequence)this.primary;
            return paint.getTextRunCursor(text, 0, text.length(), false, offset, 2);
         default:
            // Walks BreakIterator.preceding from offset, skipping boundaries that sit right before
            // a whitespace char; when no boundary is left the result is -1. Unlike
            // previousBoundary, this can return 0.
            do {
               offset = ((java.text.BreakIterator)this.secondary).preceding(offset);
               if (offset == -1) {
                  return -1;
               }
            } while (Character.isWhitespace(((CharSequence)this.primary).charAt(offset)));

            return offset;
      }
   }

   /**
    * Returns the stored secret for key, or null when neither part is stored. It shares this
    * instance's lock with the other synchronized store methods, so reads and writes through one
    * holder run one at a time. The returned chars are not wiped here; loadAuthorities wipes them
    * after copying.
    */
   public final synchronized char[] loadDecrypted(String key) throws DecodeException {
      byte[] iv = null;
      byte[] ciphertext = null;
      byte[] plaintext = null;
      byte[] aad = null;
      try {
         // Entries are stored under the hashed key as "<hash>.iv" and "<hash>.ciphertext".
         String hashedKey = hashKey(key);
         String encodedIv = ((SharedPreferences)this.secondary).getString(hashedKey.concat(".iv"), null);
         String encodedCiphertext = ((SharedPreferences)this.secondary).getString(hashedKey.concat(".ciphertext"), null);
         // A missing entry is a normal miss, but one part without the other means the stored pair
         // is broken.
         if (encodedIv == null && encodedCiphertext == null) {
            return null;
         }

         if (encodedIv == null || encodedCiphertext == null) {
            throw malformed();
         }

         try {
            iv = Base64.getDecoder().decode(encodedIv);
         } catch (IllegalArgumentException e) {
            throw malformed();
         }

         try {
            ciphertext = Base64.getDecoder().decode(encodedCiphertext);
         } catch (IllegalArgumentException e) {
            throw malformed();
         }

         // The lengths are checked before any crypto, so a truncated or padded entry is MALFORMED
         // rather than a cipher failure.
         checkGcmLengths(iv, ciphertext);
         // The lookup key is the associated data, so a ciphertext copied under another key's hash
         // fails the tag check and comes out as MALFORMED.
         aad = key.getBytes(kotlin.text.Charsets.UTF_8);
         Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
         // The IV read from storage must be the one the entry was encrypted with; the tag length
         // matches the 128 bits used at encryption.
         cipher.init(Cipher.DECRYPT_MODE, getSecretKey(), new GCMParameterSpec(128, iv));
         cipher.updateAAD(aad);
         plaintext = cipher.doFinal(ciphertext);
         return bytesToChars(plaintext);
      } catch (AEADBadTagException e) {
         throw malformed();
      } catch (DecodeException e) {
         throw e;
      } catch (IllegalArgumentException | ClassCastException e) {
         throw malformed();
      } catch (GeneralSecurityException | IOException | RuntimeException e) {
         DecodeException unavailable = new DecodeException("UNAVAILABLE");
         unavailable.error = ErrorKind.UNAVAILABLE;
         throw unavailable;
      } finally {
         if (iv != null) {
            Arrays.fill(iv, 0, iv.length, (byte)0);
         }

         if (ciphertext != null) {
            Arrays.fill(ciphertext, 0, ciphertext.length, (byte)0);
         }

         if (plaintext != null) {
            Arrays.fill(plaintext, 0, plaintext.length, (byte)0);
         }

         if (aad != null) {
            Arrays.fill(aad, 0, aad.length, (byte)0);
         }
      }
   }

   /**
    * Registers the provider while holding the registry lock. A key already in use throws
    * IllegalArgumentException and leaves the existing provider in place.
    */
   public final void registerProvider(String key, SavedStateProvider provider) {
      SavedStateStore registry = (SavedStateStore)this.primary;
      synchronized (registry.lock) {
         if (registry.providers.containsKey(key)) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
         } else {
            registry.providers.put(key, provider);
         }
      }
   }

   /**
    * Works only while the registry still accepts saved state; otherwise it calls
    * ErrorReporter.illegalState. The ClassesSavedState is created and registered once, then reused
    * from secondary on later calls.
    */
   public final void registerRestarter() {
      if (((SavedStateStore)this.primary).savedStateAllowed) {
         ClassesSavedState savedState = (ClassesSavedState)this.secondary;
         if (savedState == null) {
            savedState = new ClassesSavedState();
            savedState.savedClasses = new LinkedHashSet();
            this.registerProvider("androidx.savedstate.Restarter", savedState);
         }

         this.secondary = savedState;

         try {
            // Reflection check that the restarter class has a no-argument constructor. A missing
            // one throws IllegalArgumentException before the class name is recorded.
            SavedStateRestarter.class.getDeclaredConstructor();
         } catch (NoSuchMethodException e) {
            StringBuilder message = new StringBuilder("Class ");
            message.append(SavedStateRestarter.class.getSimpleName());
            message.append(" must have default constructor in order to be automatically recreated");
            throw new IllegalArgumentException(message.toString(), e);
         }

         ClassesSavedState current = (ClassesSavedState)this.secondary;
         if (current != null) {
            String className = SavedStateRestarter.class.getName();
            // savedClasses is a set, so repeated calls record the name only once.
            current.savedClasses.add(className);
         }
      } else {
         ErrorReporter.illegalState("Can not perform this action after onSaveInstanceState");
      }
   }

   /**
    * Delegates to the Transformer held in secondary.
    */
   @Override
   public final Object convert(Object value) {
      return ((Transformer)this.secondary).apply(value);
   }

   @Override
   public final Object convertWith(ConverterScope holder, Object value) {
      // Delegates to the BinaryAction held in primary.
      return ((BinaryAction)this.primary).apply(holder, value);
   }

   /**
    * Collects the upstream flow in primary through an EmitState. It wraps the downstream
    * collector, the state from secondary and a new flag for each collection, so separate
    * collections never share a flag. A suspension marker is passed up as is; a finished collection
    * returns Unit.
    */
   @Override
   public final Object collect(FlowSink collector, Continuation continuation) {
      BooleanHolder flag = new BooleanHolder();
      FlowSource upstream = (FlowSource)this.primary;
      MutableState state = (MutableState)this.secondary;
      EmitState emitState = new EmitState((byte)1);
      emitState.flag = flag;
      emitState.collector = collector;
      emitState.state = state;
      Object result = upstream.collect(emitState, continuation);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   @Override
   public final void dispose() {
      // Disposal takes the same run-once path as cancel.
      cancel();
   }

   @Override
   public final void cancel() {
      // getAndSet makes the switch to 1 atomic, so of any number of repeated or concurrent calls
      // only the first runs the task in primary.
      boolean unchanged = ((java.util.concurrent.atomic.AtomicInteger)this.secondary).getAndSet(1) == 1;
      if (!unchanged) {
         ((StateTask)this.primary).run();
      }

   }

   /**
    * Appends a change to the pending list in secondary. toString prints each PathChange as
    * (newStart,delta)->(start,end). The last entry's end minus delta is the running shift between
    * start/end and newStart/delta.
    */
   public final void recordChange(PathChange change, int start, int end, int length, boolean preserved) {
      NodeList changes = (NodeList)this.secondary;
      int count = changes.size;
      int offset;
      // With no earlier change the shift is 0.
      if (count == 0) {
         offset = 0;
      } else {
         if (count == 0) {
            throw new NoSuchElementException("MutableVector is empty.");
         }

         PathChange last = (PathChange)changes.elements[count - 1];
         offset = last.end - last.delta;
      }

      // For a new change, newStart is start minus the shift. With a last end of 10 and delta 7
      // (shift 3), start 12, end 14 and length 2 give start 12, end 16, newStart 9 and delta 11.
      if (change == null) {
         int originalStart = start - offset;
         change = new PathChange(preserved, start, end + length, originalStart, end - start + originalStart);
      } else {
         // Merging widens an existing change: it stays preserved if either side is, and an earlier
         // start moves both start and newStart to it.
         change.preserved = change.preserved || preserved;
         if (change.start > start) {
            change.start = start;
            change.newStart = start;
         }

         int previousEnd = change.end;
         // A later end moves delta by the same amount, keeping the change's own shift. Start 5,
         // end 8, delta 6 (shift 2) with end 10 gives delta 8; length is then added, so length 1
         // makes end 11.
         if (end > previousEnd) {
            int originalOffset = previousEnd - change.delta;
            change.end = end;
            change.delta = end - originalOffset;
         } else {
            end = previousEnd;
         }

         change.end = end + length;
      }

      changes.add(change);
   }

   /**
    * Applies the commands in order to the buffer in secondary and returns a new TextSelection
    * snapshot. The snapshot is also kept in primary as the base for the next call, so primary must
    * already hold the previous one.
    */
   public final TextSelection applyEdits(List commands) {
      OffsetConstants keptSelection = null;
      EditOperation current = null;
      try {
         int size = commands.size();
         current = null;
         for(int index = 0; index < size; ++index) {
            current = (EditOperation)commands.get(index);
            current.applyTo((EditingBuffer)this.secondary);
         }
      } catch (Exception e) {
         StringBuilder message = new StringBuilder();
         int length = ((EditingBuffer)this.secondary).text.length();
         OffsetConstants composition = ((EditingBuffer)this.secondary).composition();
         EditingBuffer buffer = (EditingBuffer)this.secondary;
         String selection = OffsetConstants.format(OffsetPacker.pack(buffer.selectionStart, buffer.selectionEnd));
         message.append("Error while applying EditCommand batch to buffer (length=" + length + ", composition=" + composition + ", selection=" + selection + "):");
         message.append('\n');
         ProvidedValueHolder formatter = new ProvidedValueHolder((byte)20);
         formatter.command = current;
         CollectionUtils.joinTo(commands, message, formatter, 60);
         throw new RuntimeException(message.toString(), e);
      }

      EditingBuffer buffer = (EditingBuffer)this.secondary;
      NfcTag text = new NfcTag(buffer.text.toString());
      EditingBuffer current2 = (EditingBuffer)this.secondary;
      long selection = OffsetPacker.pack(current2.selectionStart, current2.selectionEnd);
      OffsetConstants selectionRange = OffsetConstants.of(selection);
      // The new selection keeps the direction of the previous snapshot. If that one was reversed,
      // the buffer's range is packed end-first, so selection 2..5 becomes (5, 2); otherwise it is
      // used as is.
      if (!OffsetConstants.isReversed(((TextSelection)this.primary).selection)) {
         keptSelection = selectionRange;
      }

      long finalSelection;
      if (keptSelection != null) {
         finalSelection = keptSelection.packedValue;
      } else {
         finalSelection = OffsetPacker.pack(OffsetConstants.max(selection), OffsetConstants.min(selection));
      }

      OffsetConstants composition = ((EditingBuffer)this.secondary).composition();
      TextSelection result = new TextSelection(text, finalSelection, composition);
      this.primary = result;
      return result;
   }

   /**
    * Empties the change list in primary; the pending list in secondary is untouched.
    */
   public final void clearChanges() {
      ((NodeList)this.primary).clear();
   }

   /**
    * Hands out the restored bundle for key once. The key is removed even when it is absent, and
    * the whole restored state is dropped once empty, so later calls return null. Calling before
    * restore goes to ErrorReporter.illegalState and returns null.
    */
   public final Bundle consumeRestoredState(String key) {
      SavedStateStore registry = (SavedStateStore)this.primary;
      if (registry.restored) {
         Bundle restoredState = registry.restoredState;
         if (restoredState == null) {
            return null;
         } else {
            Bundle bundle = null;
            if (restoredState.containsKey(key)) {
               bundle = MiscUtils.restoreBundle(key, restoredState);
            }

            restoredState.remove(key);
            if (restoredState.isEmpty()) {
               registry.restoredState = null;
            }

            return bundle;
         }
      } else {
         ErrorReporter.illegalState("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state");
         return null;
      }
   }

   /**
    * Looks up the key whose alias is in primary but never creates it; storeEncrypted does that. A
    * missing alias, or one holding something other than a secret key, is UNAVAILABLE.
    */
   public final SecretKey getSecretKey() throws GeneralSecurityException, IOException, DecodeException {
      synchronized (keyLock) {
         KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
         // Loading with a null parameter is how the Android keystore is opened before any lookup.
         keyStore.load((KeyStore.LoadStoreParameter)null);
         Key storedKey = keyStore.getKey((String)this.primary, (char[])null);
         SecretKey secretKey = storedKey instanceof SecretKey ? (SecretKey)storedKey : null;
         if (secretKey == null) {
            DecodeException unavailable = new DecodeException("UNAVAILABLE");
            unavailable.error = ErrorKind.UNAVAILABLE;
            throw unavailable;
         } else {
            return secretKey;
         }
      }
   }

   /**
    * Fetches the clipboard service from the Context in primary on first use and caches it in
    * secondary.
    */
   public final ClipboardManager getClipboard() {
      ClipboardManager clipboard = (ClipboardManager)this.secondary;
      if (clipboard == null) {
         Object service = ((Context)this.primary).getSystemService("clipboard");
         clipboard = (ClipboardManager)service;
         this.secondary = clipboard;
      }

      return clipboard;
   }

   public final InputMethodManager getInputMethodManager() {
      return (InputMethodManager)((LazyHolder)this.secondary).getValue();
   }

   /**
    * Scans the providers linearly under the registry lock and returns the one whose key equals
    * key, or null when none match.
    */
   public final SavedStateProvider findProvider(String key) {
      SavedStateStore registry = (SavedStateStore)this.primary;
      synchronized (registry.lock) {
         Iterator iterator = registry.providers.entrySet().iterator();
         while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String entryKey = (String)entry.getKey();
            SavedStateProvider provider = (SavedStateProvider)entry.getValue();
            SavedStateProvider match = null;
            if (ObjectUtils.areEqual(entryKey, key)) {
               match = provider;
            }

            if (match != null) {
               return match;
            }
         }

         return null;
      }
   }

   /**
    * Loads the list written by saveAuthorities, taking passwords from the secret store in primary.
    * Each address is opened and closed once as a check before it is accepted. When no count is
    * saved, a single default authority with no username or password is returned, after passing the
    * same check.
    */
   public final synchronized List loadAuthorities() throws StoreError {
      SharedPreferences preferences = (SharedPreferences)this.secondary;
      if (!preferences.contains("authority.count")) {
         AuthorityClients.open("http://timestamp.sectigo.com/qualified", null, null).close();
         Authority authority = new Authority();
         authority.address = "http://timestamp.sectigo.com/qualified";
         authority.username = null;
         authority.password = null;
         return ObjectUtils.listOfOne(authority);
      }

      ArrayList authorities = new ArrayList();
      try {
         int count = preferences.getInt("authority.count", -1);
         // Only 1 to 8 authorities are valid. A count outside that range, or one stored as another
         // type, is MALFORMED.
         if (1 > count || count >= 9) {
            throw malformedError();
         }

         for (int index = 0; index < count; index++) {
            String address = preferences.getString(addressKey(index), null);
            if (address == null) {
               throw malformedError();
            }

            // An authority with a username must have a password stored; one without a username has
            // none.
            String username = preferences.getString(usernameKey(index), null);
            char[] password;
            if (username == null) {
               password = null;
            } else {
               // The password is looked up by address, the same key that saveAuthorities stores it
               // under.
               password = ((ConverterHolder)this.primary).loadDecrypted(address);
               if (password == null) {
                  throw malformedError();
               }
            }

            try {
               AuthorityClients.open(address, username, password).close();
               // Each authority gets its own copy, so the loaded password can be wiped in finally
               // whether or not the check passed.
               char[] passwordCopy = password != null ? Arrays.copyOf(password, password.length) : null;
               Authority authority = new Authority();
               authority.address = address;
               authority.username = username;
               authority.password = passwordCopy;
               authorities.add(authority);
            } finally {
               if (password != null) {
                  ByteArrays.wipe(password);
               }
            }
         }

         // Duplicate addresses are checked only after every entry has loaded.
         checkUniqueIds(authorities);
         return authorities;
      } catch (StoreError e) {
         closeAll(authorities);
         throw e;
      } catch (DecodeException e) {
         closeAll(authorities);
         int ordinal = e.error.ordinal();
         StoreError error;
         if (ordinal != 0) {
            if (ordinal != 1) {
               throw new DefaultException();
            }

            error = new StoreError("UNAVAILABLE");
         } else {
            error = malformedError();
         }

         throw error;
      } catch (IllegalArgumentException e) {
         closeAll(authorities);
         throw malformedError();
      } catch (ClassCastException e) {
         closeAll(authorities);
         throw malformedError();
      } catch (RuntimeException e) {
         closeAll(authorities);
         throw new StoreError("UNAVAILABLE");
      }
   }

   @Override
   public final String toString() {
      // The text depends on kind. Kind 3 names the key algorithm and chain length, 4 lists each
      // change as (newStart,delta)->(start,end), 23 prints both insets, and any other kind uses
      // Object.toString.
      switch (this.kind) {
         case 3:
            return "BrowserClientIdentity(keyAlgorithm=" + ((CardBackedPrivateKey)this.primary).algorithm + ", chainLength=" + ((X509Certificate[])this.secondary).length + ")";
         case 4:
            StringBuilder builder = new StringBuilder("ChangeList(changes=[");
            NodeList changes = (NodeList)this.primary;
            Object[] items = changes.elements;
            int count = changes.size;

            for(int index = 0; index < count; ++index) {
               PathChange change = (PathChange)items[index];
               int newStart = change.newStart;
               int delta = change.delta;
               int start = change.start;
               int end = change.end;
               builder.append(StringBuilderUtils.formatPair(newStart, delta, "(", ",", ")->(").append(start).append(",").append(end).append(")").toString());
               // A separator goes between entries, never after the last one.
               if (index < ((NodeList)this.primary).size - 1) {
                  builder.append(", ");
               }
            }

            return builder.append("])").toString();
         case 23:
            return "Bounds{lower=" + ((EdgeInsets)this.primary) + " upper=" + ((EdgeInsets)this.secondary) + "}";
         default:
            return super.toString();
      }
   }

   /**
    * Asks the ContentCaptureSession in secondary for an AutofillId for virtualId, under the id of
    * the View in primary.
    */
   public final AutofillId newAutofillId2(long virtualId) {
      View autofill = (View)this.primary;
      ContentCaptureSession session = (ContentCaptureSession)this.secondary;
      return session.newAutofillId(autofill.getAutofillId(), virtualId);
   }

   /**
    * Kind 8 returns the TextPaint cursor after offset directly, -1 included.
    */
   public final int nextTextBoundary(int offset) {
      switch (this.kind) {
         case 8:
            TextPaint paint = (TextPaint)this.secondary;
            CharSequence text = (CharSequence)this.primary;
            return paint.getTextRunCursor(text, 0, text.length(), false, offset, 0);
         default:
            // Walks forward with following, skipping boundaries right after whitespace, so a
            // result always ends a run of non-space chars; when none remain the result is -1.
            do {
               offset = ((java.text.BreakIterator)this.secondary).following(offset);
               if (offset == -1) {
                  return -1;
               }
            } while (Character.isWhitespace(((CharSequence)this.primary).charAt(offset - 1)));

            return offset;
      }
   }

   /**
    * Kind 8 applies the same check as previousBoundary: a cursor counts only if a second query
    * from it succeeds.
    */
   public final int previousTextBoundary(int offset) {
      switch (this.kind) {
         case 8:
            TextPaint paint = (TextPaint)this.secondary;
            CharSequence text = (CharSequence)this.primary;
            int cursor = paint.getTextRunCursor(text, 0, text.length(), false, offset, 0);
            return cursor != -1
                  && ((TextPaint)this.secondary).getTextRunCursor(text, 0, text.length(), false, cursor, 0) != -1
                  ? cursor : -1;
         default:
            CharSequence content = (CharSequence)this.primary;
            // Walks forward with following, skipping boundaries right before whitespace. The text
            // end counts as no boundary and gives -1.
            do {
               offset = ((java.text.BreakIterator)this.secondary).following(offset);
               if (offset == -1 || offset == content.length()) {
                  return -1;
               }
            } while (Character.isWhitespace(content.charAt(offset)));

            return offset;
      }
   }

   /**
    * Reuses the list in primary after clearing it, or creates one, so each call leaves only this
    * path's commands there.
    */
   public final void parsePath(String path) {
      ArrayList commands = (ArrayList)this.primary;
      if (commands == null) {
         commands = new ArrayList();
         this.primary = commands;
      } else {
         commands.clear();
      }

      this.parsePathInto(path, commands);
   }

   /**
    * Turns an SVG-style path string into command objects appended to commands. Leading and
    * trailing chars with codes up to 32 are trimmed first. Each command letter is followed by
    * numbers split by whitespace or commas, gathered in the float buffer in secondary.
    */
   public final void parsePathInto(String path, ArrayList commands) {
      int end = path.length();
      int start;
      for (start = 0; start < end && Integer.compare(path.charAt(start), 32) <= 0; start++) {
      }

      while (end > start && Integer.compare(path.charAt(end - 1), 32) <= 0) {
         --end;
      }

      int count = 0;
      while (start < end) {
         int next;
         char command;
         // Scan forward to the next command letter (any ASCII letter except the exponent 'e').
         while (true) {
            next = start + 1;
            command = path.charAt(start);
            // OR-ing with 0x20 lowercases ASCII letters, and the product is at most 0 only for 'a'
            // to 'z'. 'e' is excluded because it belongs to a number's exponent.
            int lowered = command | 0x20;
            if ((lowered - 122) * (lowered - 97) <= 0 && lowered != 101) {
               break;
            }

            // With no letter before the end, start reaches end and the outer loop stops.
            if (next >= end) {
               command = '\0';
               break;
            }

            start = next;
         }

         if (command != '\0') {
            int lowered = command | 0x20;
            // 'z' and 'Z' take no numbers, so parsing is skipped and next stays just after the
            // letter.
            if (lowered != 122) {
               while (next < end && Integer.compare(path.charAt(next), 32) <= 0) {
                  ++next;
               }

               boolean isArc = lowered == 97;
               // count restarts for each command, so each case reads only its own numbers.
               count = 0;
               float value;
               do {
                  long parsed;
                  // Arc flags are single characters and may be written without separators.
                  if (isArc && 3 <= count % 7 && count % 7 < 5) {
                     parsed = FloatParser.nextFloat(next, Math.min(next + 1, end), path);
                  } else {
                     parsed = FloatParser.nextFloat(next, end, path);
                  }

                  // nextFloat packs the index after the number into the high 32 bits and the float
                  // bits into the low 32. A NaN is not stored and ends this command's numbers.
                  next = (int)(parsed >>> 32);
                  value = Float.intBitsToFloat((int)(0xffffffffL & parsed));
                  if (!Float.isNaN(value)) {
                     float[] values = (float[])this.secondary;
                     int newCount = count + 1;
                     values[count] = value;
                     // The buffer grows ahead of need: when 64 values fill a 64-slot buffer it
                     // becomes 128 slots, so values[count] always has room.
                     if (newCount >= values.length) {
                        float[] grown = new float[newCount * 2];
                        System.arraycopy(values, 0, grown, 0, values.length);
                        this.secondary = grown;
                     }

                     count = newCount;
                  }

                  while (next < end && (Integer.compare(path.charAt(next), 32) <= 0 || path.charAt(next) == ',')) {
                     ++next;
                  }
               } while (next < end && !Float.isNaN(value));
            }

            float[] values = (float[])this.secondary;
            // Index where the implied line pairs start after an M or m move.
            int lineIndex = 2;
            // Each case uses whole groups of its size and ignores a trailing partial group, so L
            // with 5 numbers makes 2 lines and drops the fifth. Uppercase and lowercase letters
            // build different command classes.
            switch (command) {
               case 'A': {
                  int last = count - 7;
                  for (int index = 0; index <= last; index += 7) {
                     ArcToSegment arc = new ArcToSegment(3);
                     arc.horizontalEllipseRadius = values[index];
                     arc.verticalEllipseRadius = values[index + 1];
                     arc.theta = values[index + 2];
                     arc.isMoreThanHalf = Float.compare(values[index + 3], 0.0F) != 0;
                     arc.isPositiveArc = Float.compare(values[index + 4], 0.0F) != 0;
                     arc.arcStartX = values[index + 5];
                     arc.arcStartY = values[index + 6];
                     commands.add(arc);
                  }
                  break;
               }
               case 'C': {
                  int last = count - 6;
                  for (int index = 0; index <= last; index += 6) {
                     commands.add(new CubicCommand(values[index], values[index + 1], values[index + 2], values[index + 3], values[index + 4], values[index + 5]));
                  }
                  break;
               }
               case 'H': {
                  int last = count - 1;
                  for (int index = 0; index <= last; index++) {
                     commands.add(new HorizontalCommand(values[index]));
                  }
                  break;
               }
               case 'L': {
                  int last = count - 2;
                  for (int index = 0; index <= last; index += 2) {
                     commands.add(new LineCommand(values[index], values[index + 1]));
                  }
                  break;
               }
               // The first pair is the move and each further pair is an implied line, so "M1 2 3
               // 4" gives MoveTo(1,2) then LineCommand(3,4). Fewer than two numbers add nothing.
               case 'M': {
                  int last = count - 2;
                  if (last >= 0) {
                     commands.add(new MoveTo(values[0], values[1]));
                     for (; lineIndex <= last; lineIndex += 2) {
                        commands.add(new LineCommand(values[lineIndex], values[lineIndex + 1]));
                     }
                  }
                  break;
               }
               case 'Q': {
                  int last = count - 4;
                  for (int index = 0; index <= last; index += 4) {
                     QuadToSegment quad = new QuadToSegment(1);
                     quad.x1 = values[index];
                     quad.y1 = values[index + 1];
                     quad.x2 = values[index + 2];
                     quad.y2 = values[index + 3];
                     commands.add(quad);
                  }
                  break;
               }
               case 'S': {
                  int last = count - 4;
                  for (int index = 0; index <= last; index += 4) {
                     commands.add(new ReflectiveCubicCommand(values[index], values[index + 1], values[index + 2], values[index + 3]));
                  }
                  break;
               }
               case 'T': {
                  int last = count - 2;
                  for (int index = 0; index <= last; index += 2) {
                     ReflectiveQuadCommand quad = new ReflectiveQuadCommand(1);
                     quad.x = values[index];
                     quad.y = values[index + 1];
                     commands.add(quad);
                  }
                  break;
               }
               case 'V': {
                  int last = count - 1;
                  for (int index = 0; index <= last; index++) {
                     commands.add(new VerticalToCommand(values[index]));
                  }
                  break;
               }
               case 'Z':
               case 'z':
                  commands.add(CloseCommand.INSTANCE);
                  break;
               case 'a': {
                  int last = count - 7;
                  for (int index = 0; index <= last; index += 7) {
                     RelArcCommand arc = new RelArcCommand(3);
                     arc.radiusX = values[index];
                     arc.radiusY = values[index + 1];
                     arc.rotation = values[index + 2];
                     arc.largeArc = Float.compare(values[index + 3], 0.0F) != 0;
                     arc.sweep = Float.compare(values[index + 4], 0.0F) != 0;
                     arc.endX = values[index + 5];
                     arc.endY = values[index + 6];
                     commands.add(arc);
                  }
                  break;
               }
               case 'c': {
                  int last = count - 6;
                  for (int index = 0; index <= last; index += 6) {
                     commands.add(new RelCubicCommand(values[index], values[index + 1], values[index + 2], values[index + 3], values[index + 4], values[index + 5]));
                  }
                  break;
               }
               case 'h': {
                  int last = count - 1;
                  for (int index = 0; index <= last; index++) {
                     commands.add(new RelHorizontalCommand(values[index]));
                  }
                  break;
               }
               case 'l': {
                  int last = count - 2;
                  for (int index = 0; index <= last; index += 2) {
                     commands.add(new RelLineCommand(values[index], values[index + 1]));
                  }
                  break;
               }
               case 'm': {
                  int last = count - 2;
                  if (last >= 0) {
                     commands.add(new RelMoveCommand(values[0], values[1]));
                     for (; lineIndex <= last; lineIndex += 2) {
                        commands.add(new RelLineCommand(values[lineIndex], values[lineIndex + 1]));
                     }
                  }
                  break;
               }
               case 'q': {
                  int last = count - 4;
                  for (int index = 0; index <= last; index += 4) {
                     RelativeQuadCurve quad = new RelativeQuadCurve(1);
                     quad.dx1 = values[index];
                     quad.dy1 = values[index + 1];
                     quad.dx2 = values[index + 2];
                     quad.dy2 = values[index + 3];
                     commands.add(quad);
                  }
                  break;
               }
               case 's': {
                  int last = count - 4;
                  for (int index = 0; index <= last; index += 4) {
                     commands.add(new RelReflectiveCubicCommand(values[index], values[index + 1], values[index + 2], values[index + 3]));
                  }
                  break;
               }
               case 't': {
                  int last = count - 2;
                  for (int index = 0; index <= last; index += 2) {
                     RelReflectiveQuadCommand quad = new RelReflectiveQuadCommand(1);
                     quad.x = values[index];
                     quad.y = values[index + 1];
                     commands.add(quad);
                  }
                  break;
               }
               case 'v': {
                  int last = count - 1;
                  for (int index = 0; index <= last; index++) {
                     commands.add(new VerticalCommand(values[index]));
                  }
                  break;
               }
               // Any other letter, such as 'x', throws IllegalArgumentException naming it.
               default: {
                  String message = "Unknown command for: " + command;
                  throw new IllegalArgumentException(message);
               }
            }

            // Parsing resumes where the numbers stopped, normally at the next command letter.
            start = next;
         } else {
            start = next;
         }
      }
   }


   /**
    * Stores a secret encrypted under the keystore key named in primary (made on first use), in the
    * form loadDecrypted reads: the hashed key's ".iv" and ".ciphertext", the lookup key bound as
    * associated data and each char as two big-endian bytes.
    */
   public final synchronized void storeEncrypted(String key, char[] secret) throws StoreError {
      // This is the same 1024-char cap that bytesToChars applies when the secret is read back.
      if (secret.length > 1024) {
         throw malformedError();
      }
      byte[] plaintext = new byte[secret.length * 2];
      byte[] aad = null;
      byte[] ciphertext = null;
      byte[] iv = null;
      try {
         for (int index = 0; index < secret.length; index++) {
            // High byte first, then low byte. A 3-char secret gives 6 plaintext bytes and, with
            // the 16-byte tag, 22 ciphertext bytes.
            plaintext[index * 2] = (byte)(secret[index] >> 8);
            plaintext[index * 2 + 1] = (byte)secret[index];
         }
         SecretKey secretKey;
         synchronized (keyLock) {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load((KeyStore.LoadStoreParameter)null);
            Key storedKey = keyStore.getKey((String)this.primary, (char[])null);
            // The key is made on first use inside the shared lock, so two holders with the same
            // alias cannot both generate one. It is a 256-bit AES key limited to GCM without
            // padding, with randomized encryption required.
            if (storedKey instanceof SecretKey) {
               secretKey = (SecretKey)storedKey;
            } else {
               javax.crypto.KeyGenerator generator = javax.crypto.KeyGenerator.getInstance("AES", "AndroidKeyStore");
               generator.init(new android.security.keystore.KeyGenParameterSpec.Builder((String)this.primary, 3)
                       .setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256)
                       .setRandomizedEncryptionRequired(true).build());
               secretKey = generator.generateKey();
            }
         }
         aad = key.getBytes(kotlin.text.Charsets.UTF_8);
         Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
         // No IV is passed, so the cipher picks a fresh random one for each write. It is read back
         // after doFinal and stored beside the ciphertext.
         cipher.init(Cipher.ENCRYPT_MODE, secretKey);
         cipher.updateAAD(aad);
         ciphertext = cipher.doFinal(plaintext);
         iv = cipher.getIV();
         String hashedKey = hashKey(key);
         // commit writes synchronously and reports failure, which becomes UNAVAILABLE. Both parts
         // go in one edit so they are replaced together.
         boolean written = ((SharedPreferences)this.secondary).edit()
                 .putString(hashedKey.concat(".iv"), Base64.getEncoder().encodeToString(iv))
                 .putString(hashedKey.concat(".ciphertext"), Base64.getEncoder().encodeToString(ciphertext))
                 .commit();
         if (!written) {
            throw new StoreError("UNAVAILABLE");
         }
      } catch (GeneralSecurityException | IOException | RuntimeException e) {
         // Crypto, keystore and storage failures all become UNAVAILABLE, with the cause attached.
         StoreError unavailable = new StoreError("UNAVAILABLE");
         unavailable.initCause(e);
         throw unavailable;
      } finally {
         // The plaintext and every byte array derived from the secret are zeroed on all exits; the
         // caller's char array is left as it is.
         Arrays.fill(plaintext, (byte)0);
         if (aad != null) {
            Arrays.fill(aad, (byte)0);
         }
         if (ciphertext != null) {
            Arrays.fill(ciphertext, (byte)0);
         }
         if (iv != null) {
            Arrays.fill(iv, (byte)0);
         }
      }
   }

   /** Drops the encrypted entry stored under the key, if any. */
   public final synchronized void removeEncrypted(String key) throws StoreError {
      try {
         // Removing names that are absent leaves the stored preferences as they were.
         String hashedKey = hashKey(key);
         ((SharedPreferences)this.secondary).edit().remove(hashedKey.concat(".iv")).remove(hashedKey.concat(".ciphertext")).commit();
      } catch (NoSuchAlgorithmException e) {
         // Only a missing SHA-256 provider is mapped to UNAVAILABLE here.
         throw new StoreError("UNAVAILABLE");
      }
   }

   /**
    * Writes the authority list in the form loadAuthorities reads: 1 to 8 authorities with distinct
    * usable addresses, each password kept encrypted under its address in the secret store held in
    * primary. Entries of a longer earlier list, and passwords no longer used, are dropped.
    */
   public final synchronized void saveAuthorities(List authorities) throws StoreError {
      int count = authorities.size();
      // Applies the same 1 to 8 range and duplicate check as loadAuthorities, before anything is
      // written.
      if (1 > count || count >= 9) {
         throw malformedError();
      }
      checkUniqueIds(new ArrayList(authorities));
      SharedPreferences preferences = (SharedPreferences)this.secondary;
      ConverterHolder secrets = (ConverterHolder)this.primary;
      // Collects addresses that had a username, and so a stored password, under the previous list.
      // Those still in use are struck off below, and the rest are deleted at the end.
      ArrayList oldSecrets = new ArrayList();
      int oldCount = preferences.getInt("authority.count", 0);
      for (int index = 0; index < oldCount; index++) {
         String address = preferences.getString(addressKey(index), null);
         if (address != null && preferences.getString(usernameKey(index), null) != null) {
            oldSecrets.add(address);
         }
      }
      SharedPreferences.Editor editor = preferences.edit();
      for (int index = 0; index < count; index++) {
         Authority authority = (Authority)authorities.get(index);
         if (authority.address == null) {
            throw malformedError();
         }
         // Each authority is opened and closed with its credentials as a check before it is saved;
         // a null address has already thrown MALFORMED.
         AuthorityClients.open(authority.address, authority.username, authority.password).close();
         editor.putString(addressKey(index), authority.address);
         if (authority.username != null) {
            editor.putString(usernameKey(index), authority.username);
            // A null password is stored as an empty one, so loadAuthorities, which needs a stored
            // secret for every username, still finds an entry. Passwords reach the secret store at
            // once, ahead of the list commit.
            secrets.storeEncrypted(authority.address, authority.password != null ? authority.password : new char[0]);
            oldSecrets.remove(authority.address);
         } else {
            editor.remove(usernameKey(index));
         }
      }
      // Slots left over from a longer earlier list are removed, so saving 2 authorities over 5
      // clears indices 2 to 4.
      for (int index = count; index < oldCount; index++) {
         editor.remove(addressKey(index)).remove(usernameKey(index));
      }
      editor.putInt("authority.count", count);
      if (!editor.commit()) {
         throw new StoreError("UNAVAILABLE");
      }
      // Unused passwords are deleted only after the list commit succeeds, so a failed commit never
      // leaves the stored list pointing at deleted passwords.
      for (Object address : oldSecrets) {
         secrets.removeEncrypted((String)address);
      }
   }
}
