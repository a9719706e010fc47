/*
 * Holds a prepared signing session made of a signer, secret bytes, a pending signature and a
 * certificate, and close releases all of them. sign gets the bytes to sign from a ChainBuilder
 * over this object and the entries. It signs them, wraps the result in a SignedPdfDocument and
 * closes this instance, so a successful sign happens once. digest checks the pending signature's
 * length against its profile, encodes it and returns its SHA-384 hash. Both methods report an
 * error once closed.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

public final class PreparedQualifiedPdfSignature implements AutoCloseable {
   public SignedPdfResult signer;
   public byte[] secret;
   public SessionHandle pending;
   public QualifiedCertificate profile;
   public boolean closed;

   public final SignedPdfDocument sign(List entries) {
      ChainBuilder builder = new ChainBuilder((byte)0);
      builder.first = this;
      builder.second = entries;
      // The fence publishes the builder's fields before it is invoked.
      VarHandle.storeStoreFence();
      if (this.closed) {
         ErrorReporter.error("prepared qualified PDF signature is closed");
         return null;
      } else {
         // The input bytes are zeroed in finally whether signing succeeds or not. If the signer
         // throws, close is skipped and the instance stays open.
         byte[] data = (byte[])builder.invoke();

         SignedPdfDocument document;
         try {
            byte[] signature = this.signer.sign(data);
            document = new SignedPdfDocument();
            document.bytes = signature;
            VarHandle.storeStoreFence();
            this.close();
         } finally {
            Arrays.fill(data, 0, data.length, (byte)0);
         }

         return document;
      }
   }

   public final byte[] digest() {
      try {
         if (this.closed) {
            ErrorReporter.error("prepared qualified PDF signature is closed");
            return null;
         } else {
            byte[] signatureBytes = (byte[]) this.pending.data;
            CoreConfig signatureProfile = (CoreConfig) this.pending.kind;
            // A length that differs from the profile's signatureLength throws
            // DetailedArgumentException carrying SIGNATURE_MALFORMED.
            if (signatureBytes.length != signatureProfile.signatureLength) {
               SignatureFailure fault = SignatureFailure.SIGNATURE_MALFORMED;
               DetailedArgumentException exception = new DetailedArgumentException("SIGNATURE_MALFORMED");
               exception.detail = fault;
               throw exception;
            } else if (this.pending.closed) {
               ErrorReporter.error("qualified signature is closed");
               return null;
            } else {
               byte[] encoded;
               // Ordinal 0 hashes a copy, so zeroing encoded later leaves the pending data intact.
               // Ordinal 1 converts a P-384 signature to DER.
               switch (signatureProfile.ordinal()) {
                  case 0:
                     encoded = Arrays.copyOf(signatureBytes, signatureBytes.length);
                     break;
                  case 1:
                     encoded = CardReaderUtils.convertP384SignatureToDer(signatureBytes);
                     break;
                  default:
                     Assertions.noWhenBranchMatched();
                     return null;
               }

               byte[] hash;
               try {
                  MessageDigest messageDigest = MessageDigest.getInstance("SHA-384");
                  hash = messageDigest.digest(encoded);
                  hash.getClass();
               } finally {
                  // The encoded bytes are wiped after hashing; the returned hash is a separate
                  // array.
                  Arrays.fill(encoded, 0, encoded.length, (byte)0);
               }

               return hash;
            }
         }
      } catch (Throwable thrown) {
         // Checked exceptions such as NoSuchAlgorithmException pass through unchanged and
         // unwrapped.
         throw rethrow(thrown);
      }
   }

   /**
    * A repeat call does nothing. Resources are released in order: signer, zeroed secret, pending,
    * profile. closed becomes true only after all of these succeed.
    */
   public final void close() {
      if (!this.closed) {
         this.signer.close();
         byte[] secret = this.secret;
         Arrays.fill(secret, 0, secret.length, (byte)0);
         this.pending.close();
         this.profile.close();
         this.closed = true;
      }

   }

   public final String toString() {
      return "PreparedQualifiedPdfSignature(profile=" + this.profile.profile + ", closed=" + this.closed + ")";
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The RuntimeException return type lets callers write throw rethrow(...), so the compiler
      // sees that the path ends.
      throw (T) thrown;
   }
}
