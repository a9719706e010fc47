/*
 * Stores a card's CAN in SharedPreferences, encrypted with AES-GCM under an AndroidKeyStore key,
 * along with the card identifier, card material and session token. readPin needs both the Base64
 * IV and the ciphertext entries, then decrypts with a 128-bit tag and the associated data "can".
 * Any failure, such as a missing key, a tag mismatch or invalid Base64, makes it return null
 * instead of throwing. Saves and clear use commit, so they are on disk when the call returns.
 * handle must be a SharedPreferences for every preferences method; the no-argument constructor
 * leaves it null.
 */
package unnamed;

import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * What the NFC reader remembers of a card in handle (SharedPreferences): the CAN, encrypted with an
 * AndroidKeyStore key (AES-GCM, associated data "can"), the card identifier, the card material and
 * the session token. As the reader's feedback, handle holds the ToneGenerator and service the
 * Vibrator.
 */
public final class SessionStore {
    /**
     * Both loadKey and createKey use this alias, so they find the same keystore entry.
     */
    public static final String KEY_ALIAS = "zendavel.nfc.can";
    public Object handle;
    public Object service;

    public SessionStore(Object handle, Object service) {
        this.handle = handle;
        this.service = service;
    }

    private SharedPreferences prefs() {
        return (SharedPreferences) handle;
    }

    public SecretKey loadKey() throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The AndroidKeyStore must be loaded, with null parameters, before any getKey call.
        keyStore.load(null);
        Key key = keyStore.getKey(KEY_ALIAS, null);
        // A missing alias or a key that is not a secret key both give null.
        return key instanceof SecretKey ? (SecretKey) key : null;
    }

    public SecretKey createKey() throws GeneralSecurityException {
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        // GCM with no padding to match readPin's cipher; encrypt and decrypt both allowed. The key
        // size is left to the provider default.
        generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }

    /** The stored CAN, decrypted, or null when none is stored or it cannot be decrypted. */
    public synchronized byte[] readPin() {
        SharedPreferences prefs = prefs();
        String iv = prefs.getString("can.iv", null);
        String ciphertext = prefs.getString("can.ciphertext", null);
        // Both entries must be present; one without the other counts as nothing stored.
        if (iv == null || ciphertext == null) {
            return null;
        }
        try {
            SecretKey key = loadKey();
            if (key == null) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, Base64.getDecoder().decode(iv)));
            // The associated data must match the bytes used when encrypting, or doFinal fails
            // authentication and null is returned.
            cipher.updateAAD("can".getBytes(kotlin.text.Charsets.UTF_8));
            return cipher.doFinal(Base64.getDecoder().decode(ciphertext));
        } catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
            return null;
        }
    }

    public String loadCardIdentifier() {
        return prefs().getString("card.id", null);
    }

    public void saveCardIdentifier(String identifier) {
        // Unlike readPin and clear, the save methods are not synchronized.
        prefs().edit().putString("card.id", identifier).commit();
    }

    public void saveCardMaterial(byte[] material) {
        // Standard Base64, with padding, as used by readPin's decoding.
        prefs().edit().putString("card.material", Base64.getEncoder().encodeToString(material)).commit();
    }

    public void saveSessionToken(byte[] token) {
        prefs().edit().putString("session.token", Base64.getEncoder().encodeToString(token)).commit();
    }

    /** Forgets the CAN, the card and its session token. */
    public synchronized void clear() {
        // All five entries go in one commit; the keystore key stays, so a later save can reuse it.
        prefs().edit().remove("can.iv").remove("can.ciphertext").remove("card.id").remove("card.material")
                .remove("session.token").commit();
    }


    // As a gradient's colour stops: colors holds the int[] colours and offsets the float[] offsets.
    public Object colors;
    /**
     * Left null by both constructors until set directly.
     */
    public Object offsets;

    public SessionStore() {
    }
}
