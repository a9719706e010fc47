/*
 * Collects unrelated helpers behind one class whose byte field kind selects instance behaviour.
 * The static methods validate and deep-copy certificate blobs into a trust object, pick or build
 * Android typefaces, parse an X.509 certificate or a bare common name into person card details,
 * look up an authentication profile by name, and wire an HTTP client and timestamp clients into a
 * session handle. The instance methods serve layout, hit-test, key and scaling interfaces. Four of
 * them switch on kind and fall back to a default branch: finalize, mapKeyEvent, computeScaleFactor
 * and toString. Construction has no side effects; kind is fixed at creation.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.KeyEvent;

import com.sun.jna.Native;

import java.io.ByteArrayInputStream;
import java.lang.invoke.VarHandle;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApduOptions implements OffsetMapper, KeyCommandMapper, SessionHandle2, SelectionHandler, Scaling {
   /**
    * Selects per-instance behaviour: 19 makes finalize call the native dispose, 14 picks the first
    * key table in mapKeyEvent, 2 the unconditional scale in computeScaleFactor, and 0 and 1 give
    * names in toString; any other value takes the default branches.
    */
   public final byte kind;


  public ApduOptions(byte kind) {
      this.kind = kind;
  }

   /**
    * Accepts at most 24 blobs, each between 1 and 65536 bytes; an empty list passes, so callers
    * that need at least one must check emptiness themselves. For example, 25 blobs or one
    * zero-length blob return false. Every element is cast to byte[], so any other element type
    * throws ClassCastException.
    */
   public static boolean hasValidBlobs(ArrayList certificates) {
      if (certificates.size() > 24) {
         return false;
      } else {
         if (!certificates.isEmpty()) {
            Iterator iterator = certificates.iterator();
            byte[] blob;
            // The loop returns true once the iterator is exhausted and leaves with false at the
            // first blob that is empty or longer than 65536 bytes.
            do {
               if (!iterator.hasNext()) {
                  return true;
               }
               blob = (byte[]) iterator.next();
            } while (blob.length != 0 && blob.length <= 65536);

            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Builds the trust object only after both lists pass hasValidBlobs and the configured CA list
    * is non-empty; the LTV list may be empty. Each blob is copied with Arrays.copyOf, so later
    * changes to the caller's arrays do not reach the trust object.
    */
   public static QualifiedTrust createQualifiedTrust(ValidationMaterialCollectorDependencies dependencies, ArrayList configuredCaCertificateDerBlobs, ArrayList ltvCertificateDerBlobs) {
      PdfValidationMaterialCollector pdfValidationMaterialCollector = new PdfValidationMaterialCollector();
      // The fence orders the collector's construction stores before any later store that could
      // publish it.
      VarHandle.storeStoreFence();
      // On a failed check the message goes to ErrorReporter.illegalState, and if that call returns
      // the method yields null, so callers must handle a null trust.
      if (configuredCaCertificateDerBlobs.isEmpty() || !hasValidBlobs(configuredCaCertificateDerBlobs) || !hasValidBlobs(ltvCertificateDerBlobs)) {
         ErrorReporter.illegalState("qualified-PDF validation trust is invalid");
         return null;
      }
      // The list capacity comes from ObjectUtils.sizeOrDefault on the source list; the copy keeps
      // element order.
      ArrayList copiedConfiguredBlobs = new ArrayList<>(ObjectUtils.sizeOrDefault(configuredCaCertificateDerBlobs));
      for (Object element : configuredCaCertificateDerBlobs) {
          byte[] blob = (byte[]) element;
          copiedConfiguredBlobs.add(Arrays.copyOf(blob, blob.length));
      }

      ArrayList copiedLtvBlobs = new ArrayList<>(ObjectUtils.sizeOrDefault(ltvCertificateDerBlobs));
      for (Object element : ltvCertificateDerBlobs) {
         byte[] blob = (byte[]) element;
         copiedLtvBlobs.add(Arrays.copyOf(blob, blob.length));
      }

      QualifiedTrust trust = new QualifiedTrust((byte)0);
      trust.dependencies = dependencies;
      trust.caCertificateBlobs = copiedConfiguredBlobs;
      trust.ltvCertificateBlobs = copiedLtvBlobs;
      trust.materialCollector = pdfValidationMaterialCollector;
      // Every field is assigned before this fence, so a thread that receives the returned
      // reference after it is stored elsewhere sees the fields set.
      VarHandle.storeStoreFence();
      return trust;
   }

   /**
    * Returns the platform's shared default or default-bold typeface only for style 0 with no
    * family (null or empty) and a weight equal to NORMAL or BOLD. Every other case builds a new
    * typeface from the family and the numeric weight. For example, style 1 with NORMAL and no
    * family still goes to the build path.
    */
   public static Typeface createTypeface(String fontFamily, FontWeight fontWeight, int fontStyle) {
      if (fontStyle == 0
         && ObjectUtils.areEqual(fontWeight, FontWeight.NORMAL)
         && (fontFamily == null || fontFamily.length() == 0)) {
         Typeface typeface = Typeface.DEFAULT;
         return typeface;
      } else {
         if (fontStyle == 0
            && ObjectUtils.areEqual(fontWeight, FontWeight.BOLD)
            && (fontFamily == null || fontFamily.length() == 0)) {
            Typeface typeface = Typeface.DEFAULT_BOLD;
            return typeface;
         } else {
            Typeface baseTypeface;
            // A non-null empty family reaches Typeface.create with an empty name here; only null
            // selects Typeface.DEFAULT directly.
            if (fontFamily != null) {
               baseTypeface = Typeface.create(fontFamily, 0);
            } else {
               baseTypeface = Typeface.DEFAULT;
            }

            // Style 1 requests italic; any other style value is treated as upright.
            Typeface typeface = Typeface.create(baseTypeface, fontWeight.weight, fontStyle == 1);
            return typeface;
         }
      }
   }

   /**
    * Parses DER or PEM bytes as X.509 and returns null if parsing, the subject CN lookup or any
    * other step before the end date throws. Nationality and issuer fall back to fixed labels when
    * absent. The photo comes from cropped, or from ImageCache keyed by the common name when
    * cropped is null. verified and cardCode pass through unchanged.
    */
   public static PersonCardDetails parseCertificate(byte[] certBytes, byte[] cropped, String cardCode, boolean verified) {
      PersonCardDetails result = null;

      X509Certificate certificate;
      String cardCommonName;
      String fullName;
      String identCode;
      String nationalityName;
      String issuerName;
      DateFormat dateFormat;
      String startDate;
      try {
         Certificate parsed = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(certBytes));
         certificate = (X509Certificate) parsed;
         String fromCert = certificate.getSubjectX500Principal().getName("RFC2253");
         // Takes the first CN attribute, at the start of the RFC 2253 name or after a comma, up to
         // the next comma; no CN returns null.
         Pattern cn = Pattern.compile("(?:^|,)\\s*CN=([^,]+)");
         Matcher cnMatcher = cn.matcher(fromCert);
         RegexMatch matchResult = RegexUtils.findMatch(cnMatcher, 0, fromCert);
         if (matchResult == null) {
            return result;
         }

         cardCommonName = (String) matchResult.groupValues().get(1);
         if (cardCommonName == null) {
            return result;
         }

         // Non-blank words of the common name
         List tokens = new ArrayList<>();
         // The CN is split on single spaces with a limit argument of 6, and blank pieces from
         // repeated spaces are dropped.
         for (Object token : StringUtils.split(cardCommonName, new String[]{" "}, 6)) {
            if (!StringUtils.isBlank((String) token)) {
               tokens.add(token);
            }
         }

         // A trailing alphanumeric word containing a digit is the identification code
         kotlin.Pair split;
         findCode: {
            if (!tokens.isEmpty()) {
               // The last word becomes the identity code only if it is 6 to 12 ASCII letters or
               // digits and holds at least one digit. "DOE JANE A1B2C3D4" gives name "DOE JANE"
               // and code "A1B2C3D4"; "DOE JANE ABCDEFG" has no digit, so the code is null and all
               // three words form the name.
               Pattern idCodeRegex = Pattern.compile("[0-9A-Za-z]{6,12}");
               if (idCodeRegex.matcher((CharSequence) CollectionUtils.last(tokens)).matches()) {
                  CharSequence last = (CharSequence) CollectionUtils.last(tokens);
                  for (int index = 0; index < last.length(); ++index) {
                     if (Character.isDigit(last.charAt(index))) {
                        List nameParts = CollectionUtils.dropLast(tokens);
                        Object codeCandidate = CollectionUtils.last(tokens);
                        split = new kotlin.Pair(nameParts, codeCandidate);
                        break findCode;
                     }
                  }
               }
            }
            split = new kotlin.Pair(tokens, null);
         }

         List fullNameParts = (List) split.getFirst();
         identCode = (String) split.getSecond();
         // With no name words left, for example a CN of only "A1B2C3D4", the whole CN becomes the
         // full name.
         fullName = !fullNameParts.isEmpty() ? CollectionUtils.joinToString(fullNameParts, " ", null, null, null, 62) : cardCommonName;

         Pattern countryRegex = Pattern.compile("(?:^|,)\\s*C=([^,]+)");
         Matcher countryMatcher = countryRegex.matcher(fromCert);
         RegexMatch countryResult = RegexUtils.findMatch(countryMatcher, 0, fromCert);
         // A missing C attribute is treated as "FI" and so becomes the Finnish label below.
         if (countryResult == null || (nationalityName = (String) countryResult.groupValues().get(1)) == null) {
            nationalityName = "FI";
         }

          Locale rootLocale = Locale.ROOT;
         String nat = nationalityName.toUpperCase(rootLocale);
         // The hash cases only narrow the choice and equals decides. The comparison uses the
         // upper-cased code, so "fi" also maps. An unlisted code such as "de" keeps its original
         // spelling.
         switch (nat.hashCode()) {
             case 2208:
                 if (nat.equals("EE")) {
                     nationalityName = "Viro (EST)";
                 }
                 break;
            case 2243:
               if (nat.equals("FI")) {
                  nationalityName = "Suomi (FIN)";
               }
               break;
            case 2497:
               if (nat.equals("NO")) {
                  nationalityName = "Norja (NOR)";
               }
               break;
            case 2642:
               if (nat.equals("SE")) {
                  nationalityName = "Ruotsi (SWE)";
               }
         }

         // Reads the issuer's first CN the same way as the subject's; a missing one becomes the
         // fixed default issuer label.
         String issuerFromCert = certificate.getIssuerX500Principal().getName("RFC2253");
         Pattern issuerCn = Pattern.compile("(?:^|,)\\s*CN=([^,]+)");
         Matcher issuerMatcher = issuerCn.matcher(issuerFromCert);
         RegexMatch issuerResult = RegexUtils.findMatch(issuerMatcher, 0, issuerFromCert);
         String issuerCode;
         if (issuerResult == null || (issuerCode = (String) issuerResult.groupValues().get(1)) == null) {
            issuerCode = "Digi- ja väestötietovirasto (DVV)";
         }

         // Any issuer CN containing VRK, DVV or FINEID (third argument true) is shown as the
         // default issuer label; other issuers keep their own CN.
         if (!StringUtils.contains(issuerCode, "VRK", true)
            && !StringUtils.contains(issuerCode, "DVV", true)
            && !StringUtils.contains(issuerCode, "FINEID", true)) {
            issuerName = issuerCode;
         } else {
            issuerName = "Digi- ja väestötietovirasto (DVV)";
         }

         // Day and month have no zero padding and the locale is Locale.ROOT, so the output does
         // not depend on device settings.
         dateFormat = new SimpleDateFormat("d.M.yyyy", rootLocale);

         startDate = null;
         // A formatting failure leaves the start date null instead of failing the whole parse.
         try {
            startDate = dateFormat.format(certificate.getNotBefore());
         } catch (Exception ignored) {
         }
      } catch (Exception ignored) {
         // Reaching this line means an exception was thrown during parsing, so null is returned.
         return result;
      }

      String endDate = null;
      try {
         // Like the start date, a failure here only leaves the end date null.
         try {
            endDate = dateFormat.format(certificate.getNotAfter());
         } catch (Exception ignored) {
         }

         // Only the card photo lookup depends on the common name; a photo supplied by the caller
         // is never replaced.
         if (cropped == null) {
            cropped = ImageCache.instance.loadImage(cardCommonName);
         }

         // An exception from the constructor or the image lookup is swallowed, and the null result
         // is returned.
         result = new PersonCardDetails(
                  cardCommonName,
                  fullName,
                  identCode,
                  nationalityName,
                  startDate,
                  endDate,
                  issuerName,
                  certificate.getSigAlgName(),
                  verified,
                  cropped,
                  cardCode
         );
      } catch (Exception ignored) {
      }
      return result;
   }

   /**
    * Builds details from a bare common name with the same word split and code rule as
    * parseCertificate. Nationality, issuer and signature algorithm are fixed labels. Both dates
    * and the card code are null, and verified is false. The photo is always looked up in
    * ImageCache by the common name.
    */
   public static PersonCardDetails parseIdentityString(String commonName) {
      // Non-blank words of the common name
      List tokens = new ArrayList<>();
      for (Object token : StringUtils.split(commonName, new String[]{" "}, 6)) {
         if (!StringUtils.isBlank((String) token)) {
            tokens.add(token);
         }
      }

      // A trailing alphanumeric word containing a digit is the identification code
      kotlin.Pair split;
      findCode: {
         if (!tokens.isEmpty()) {
            Pattern idCodeRegex = Pattern.compile("[0-9A-Za-z]{6,12}");
            if (idCodeRegex.matcher((CharSequence) CollectionUtils.last(tokens)).matches()) {
               CharSequence last = (CharSequence) CollectionUtils.last(tokens);
               for (int index = 0; index < last.length(); ++index) {
                  if (Character.isDigit(last.charAt(index))) {
                     List nameParts = CollectionUtils.dropLast(tokens);
                     Object codeCandidate = CollectionUtils.last(tokens);
                     split = new kotlin.Pair(nameParts, codeCandidate);
                     break findCode;
                  }
               }
            }
         }
         split = new kotlin.Pair(tokens, null);
      }

      List fullNameParts = (List) split.getFirst();
      String identCode = (String) split.getSecond();
      String fullName = !fullNameParts.isEmpty() ? CollectionUtils.joinToString(fullNameParts, " ", null, null, null, 62) : commonName;

      byte[] cropped = ImageCache.instance.loadImage(commonName);

      return new PersonCardDetails(
              commonName,
              fullName,
              identCode,
              "Suomi (FIN)",
              null,
              null,
              "Digi- ja väestötietovirasto (DVV)",
              "ECDSA_P384 / SHA-384",
              false,
              cropped,
              null
      );
   }

    /**
     * Walks AuthProfile.entries in order and returns the first profile whose name equals the
     * argument exactly, with case respected; no match or a null argument returns null.
     */
    public static AuthProfile findAuthenticator(String name) {
        EntryIterator iterator = new EntryIterator(AuthProfile.entries);
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (((AuthProfile) element).name.equals(name)) {
                return (AuthProfile) element;
            }
        }

        return null;
    }

   /**
    * Wires the HTTP client into a state cache, the cache into a signer and the signer into the
    * returned handle, with fences between the steps so each object is fully set before the next
    * one refers to it. Only 1 to 8 authorities are accepted; 0 or 9 are rejected.
    */
   public static SessionHandle createTimestampAuthority(HttpClient httpClient, List authorities) {
      PathTextAdapter urls = new PathTextAdapter((byte)0);
      CoroutineScope2 stateCache = new CoroutineScope2();
      stateCache.host = httpClient;
      stateCache.storage = urls;
      VarHandle.storeStoreFence();
      TimestampSigner signer = new TimestampSigner();
      signer.state = stateCache;
      VarHandle.storeStoreFence();
      SessionHandle authority = new SessionHandle((byte)0);
      authority.signer = signer;

      int size = authorities.size();
     // The bound check comes after the handle is built, so the rejected path leaves the handle
     // unused.
     if (1 > size || size >= 9) {
         Iterator iterator = authorities.iterator();

         // On rejection every supplied client is closed before the error is reported, so the
         // caller must not reuse those clients.
         while(iterator.hasNext()) {
            ((TsaClient)iterator.next()).close();
         }

         ErrorReporter.illegalState("timestamp-authority count is outside its bound");
         return null;
      } else {
         // The authorities are stored through CollectionUtils.toList and then fenced before the
         // handle is returned.
         authority.connections = CollectionUtils.toList(authorities);
         VarHandle.storeStoreFence();
         return authority;
      }
   }

    @Override
    public boolean canDrop(ModifierNode dragEvent) {
        return false;
    }

    @Override
    public boolean isEnabled(ModifierNode node2) {
        // Enabled unless Validator reports the nearest layout ancestor as hidden;
        // requireLayoutNode presumes the node is attached to a layout node.
        return !Validator.INSTANCE.isHidden(CoreUtils.findLayoutAncestor(UiUtils.requireLayoutNode(node2), false));
    }

    @Override
    public int getCount() {
        return 8;
    }

    @Override
    public void dispatch(LayoutNode child, long position, HitTestResult hitResults, int type, boolean deep) {
        // The incoming type is not passed on. The hit test always runs with type 1 on the child's
        // coordinator, using the position converted into its space.
        InnerCoordinator measureAndLayoutDelegate = child.nodes.innerCoordinator;
        measureAndLayoutDelegate.hitTest(this, measureAndLayoutDelegate.fromParentPosition(position), hitResults, 1, deep);
    }

    @Override
    public boolean matches(HitTestResult hitResults, LayoutNode node) {
        return false;
    }

    @Override
    public boolean isVisible(LayoutNode node) {
        // A node without settings counts as visible. Only an explicit clearing flag hides it.
        SemanticsConfig owner = node.semanticsConfig();
        return !(owner != null && owner.clearsSemantics);
    }

    @Override
    public void finalize() throws Throwable      {
        // Only kind 19 looks up the private static dispose method of Native by reflection and
        // invokes it before the normal finalization; a missing method throws from finalize.
        switch (kind) {
            case 19:
                java.lang.reflect.Method dispose = Native.class.getDeclaredMethod("dispose");
                dispose.setAccessible(true);
                dispose.invoke(null);
                super.finalize();
                break;
            default:
                super.finalize();
                break;
        }
    }

    @Override
    public EditCommand mapKeyEvent(KeyEvent keyEvent) {
        // Kind 14 uses the four tables below; every other kind uses the default branch, which
        // falls back to BaseKeyMapping.
        switch (kind) {
      case 14: {
         // The modifier value picks one of four tables (10, 2, 8, 0); any other value, or an
         // unmatched key in the 10 table, returns null with no fallback.
         int modifiers = DelayHelper.getModifierFlags(keyEvent);
         if (modifiers == 10) {
             long keyCode = KeyCodeConverter.keyOf(keyEvent.getKeyCode());
             if (KeyCodes.isKey(keyCode, KeyCodes.UNDO_SHORTCUT)) {
               return EditCommand.REDO;
            }
         } else if (modifiers == 2) {
             long keyCode = KeyCodeConverter.keyOf(keyEvent.getKeyCode());
             if (!KeyCodes.isKey(keyCode, KeyCodes.COPY_SHORTCUT) && !KeyCodes.isKey(keyCode, KeyCodes.INSERT) && !KeyCodes.isKey(keyCode, KeyCodes.INSERT_ALTERNATE)) {
               if (KeyCodes.isKey(keyCode, KeyCodes.PASTE_SHORTCUT)) {
                  return EditCommand.PASTE;
               } else if (KeyCodes.isKey(keyCode, KeyCodes.CUT_SHORTCUT)) {
                  return EditCommand.CUT;
               } else if (KeyCodes.isKey(keyCode, KeyCodes.SELECT_ALL_SHORTCUT)) {
                  return EditCommand.SELECT_ALL;
               } else if (KeyCodes.isKey(keyCode, KeyCodes.REDO_SHORTCUT)) {
                  return EditCommand.REDO;
               } else {
                  return KeyCodes.isKey(keyCode, KeyCodes.UNDO_SHORTCUT) ? EditCommand.UNDO : null;
               }
            }

            // Reached when the key is the copy shortcut or either insert key.
            return EditCommand.COPY;
         } else if (modifiers == 8) {
             long keyCode = KeyCodeConverter.keyOf(keyEvent.getKeyCode());
             // With flag value 8 the keys map in order: left, right, up, down, page up, page down,
             // line start and line end to their selection commands, and either insert key to
             // PASTE; anything else gives null.
             if (!KeyCodes.isKey(keyCode, KeyCodes.LEFT) && !KeyCodes.isKey(keyCode, KeyCodes.LEFT_ALTERNATE)) {
               if (!KeyCodes.isKey(keyCode, KeyCodes.RIGHT) && !KeyCodes.isKey(keyCode, KeyCodes.RIGHT_ALTERNATE)) {
                  if (!KeyCodes.isKey(keyCode, KeyCodes.UP) && !KeyCodes.isKey(keyCode, KeyCodes.UP_ALTERNATE)) {
                     if (!KeyCodes.isKey(keyCode, KeyCodes.DOWN) && !KeyCodes.isKey(keyCode, KeyCodes.DOWN_ALTERNATE)) {
                        if (!KeyCodes.isKey(keyCode, KeyCodes.PAGE_UP) && !KeyCodes.isKey(keyCode, KeyCodes.PAGE_UP_ALTERNATE)) {
                           if (!KeyCodes.isKey(keyCode, KeyCodes.PAGE_DOWN) && !KeyCodes.isKey(keyCode, KeyCodes.PAGE_DOWN_ALTERNATE)) {
                              if (!KeyCodes.isKey(keyCode, KeyCodes.LINE_HOME) && !KeyCodes.isKey(keyCode, KeyCodes.LINE_HOME_ALTERNATE)) {
                                 if (!KeyCodes.isKey(keyCode, KeyCodes.LINE_END) && !KeyCodes.isKey(keyCode, KeyCodes.LINE_END_ALTERNATE)) {
                                    return !KeyCodes.isKey(keyCode, KeyCodes.INSERT) && !KeyCodes.isKey(keyCode, KeyCodes.INSERT_ALTERNATE) ? null : EditCommand.PASTE;
                                 }

                                 return EditCommand.SELECT_LINE_END;
                              }

                              return EditCommand.SELECT_LINE_START;
                           }

                           return EditCommand.SELECT_PAGE_DOWN;
                        }

                        return EditCommand.SELECT_PAGE_UP;
                     }

                     return EditCommand.SELECT_DOWN;
                  }

                  return EditCommand.SELECT_UP;
               }

               return EditCommand.SELECT_RIGHT_CHAR;
            }

            return EditCommand.SELECT_LEFT_CHAR;
         } else if (modifiers == 0) {
             long keyCode = KeyCodeConverter.keyOf(keyEvent.getKeyCode());
             if (!KeyCodes.isKey(keyCode, KeyCodes.LEFT) && !KeyCodes.isKey(keyCode, KeyCodes.LEFT_ALTERNATE)) {
               if (!KeyCodes.isKey(keyCode, KeyCodes.RIGHT) && !KeyCodes.isKey(keyCode, KeyCodes.RIGHT_ALTERNATE)) {
                  if (!KeyCodes.isKey(keyCode, KeyCodes.UP) && !KeyCodes.isKey(keyCode, KeyCodes.UP_ALTERNATE)) {
                     if (!KeyCodes.isKey(keyCode, KeyCodes.DOWN) && !KeyCodes.isKey(keyCode, KeyCodes.DOWN_ALTERNATE)) {
                        // With flag value 0 the arrows, center, paging, line start and end and
                        // enter come first, then backspace, delete, paste, cut, copy and tab; an
                        // unlisted key gives null.
                        if (KeyCodes.isKey(keyCode, KeyCodes.CENTER)) {
                           return EditCommand.CENTER;
                        } else if (!KeyCodes.isKey(keyCode, KeyCodes.PAGE_UP) && !KeyCodes.isKey(keyCode, KeyCodes.PAGE_UP_ALTERNATE)) {
                           if (!KeyCodes.isKey(keyCode, KeyCodes.PAGE_DOWN) && !KeyCodes.isKey(keyCode, KeyCodes.PAGE_DOWN_ALTERNATE)) {
                              if (!KeyCodes.isKey(keyCode, KeyCodes.LINE_HOME) && !KeyCodes.isKey(keyCode, KeyCodes.LINE_HOME_ALTERNATE)) {
                                 if (!KeyCodes.isKey(keyCode, KeyCodes.LINE_END) && !KeyCodes.isKey(keyCode, KeyCodes.LINE_END_ALTERNATE)) {
                                    if (!KeyCodes.isKey(keyCode, KeyCodes.ENTER) && !KeyCodes.isKey(keyCode, KeyCodes.ENTER_ALTERNATE)) {
                                       if (KeyCodes.isKey(keyCode, KeyCodes.BACKSPACE)) {
                                          return EditCommand.DELETE_PREV_CHAR;
                                       } else if (KeyCodes.isKey(keyCode, KeyCodes.DELETE)) {
                                          return EditCommand.DELETE_NEXT_CHAR;
                                       } else if (KeyCodes.isKey(keyCode, KeyCodes.PASTE)) {
                                          return EditCommand.PASTE;
                                       } else if (KeyCodes.isKey(keyCode, KeyCodes.CUT)) {
                                          return EditCommand.CUT;
                                       } else if (KeyCodes.isKey(keyCode, KeyCodes.COPY)) {
                                          return EditCommand.COPY;
                                       } else {
                                          return KeyCodes.isKey(keyCode, KeyCodes.TAB) ? EditCommand.TAB : null;
                                       }
                                    } else {
                                       return EditCommand.NEW_LINE;
                                    }
                                 }

                                 return EditCommand.LINE_END;
                              }

                              return EditCommand.LINE_START;
                           }

                           return EditCommand.PAGE_DOWN;
                        }

                        return EditCommand.PAGE_UP;
                     }

                     return EditCommand.DOWN;
                  }

                  return EditCommand.UP;
               }

               return EditCommand.RIGHT_CHAR;
            }

            return EditCommand.LEFT_CHAR;
         } else {
            return null;
         }
         return null;
      }
        default: {
            EditCommand command = null;
             // Flag value 9 maps the four arrows to line and document selection. Flag value 1 maps
             // them to line and document moves, and backspace to deleting up to the line start.
             int modifiers = DelayHelper.getModifierFlags(keyEvent);
            if (modifiers == 9) {
                long keyCode = KeyCodeConverter.keyOf(keyEvent.getKeyCode());
                if (KeyCodes.isKey(keyCode, KeyCodes.LEFT)) {
                    command = EditCommand.SELECT_LINE_LEFT;
                } else if (KeyCodes.isKey(keyCode, KeyCodes.RIGHT)) {
                    command = EditCommand.SELECT_LINE_RIGHT;
                } else if (KeyCodes.isKey(keyCode, KeyCodes.UP)) {
                    command = EditCommand.SELECT_HOME;
                } else if (KeyCodes.isKey(keyCode, KeyCodes.DOWN)) {
                    command = EditCommand.SELECT_END;
                }
            } else if (modifiers == 1) {
                long keyCode = KeyCodeConverter.keyOf(keyEvent.getKeyCode());
                if (KeyCodes.isKey(keyCode, KeyCodes.LEFT)) {
                    command = EditCommand.LINE_LEFT;
                } else if (KeyCodes.isKey(keyCode, KeyCodes.RIGHT)) {
                    command = EditCommand.LINE_RIGHT;
                } else if (KeyCodes.isKey(keyCode, KeyCodes.UP)) {
                    command = EditCommand.HOME;
                } else if (KeyCodes.isKey(keyCode, KeyCodes.DOWN)) {
                    command = EditCommand.END;
                } else if (KeyCodes.isKey(keyCode, KeyCodes.BACKSPACE)) {
                    command = EditCommand.DELETE_FROM_LINE_START;
                }
            }
            // Keys with no command in this table, including every flag value other than 9 and 1,
            // go to the base mapping.
            return command == null ? BaseKeyMapping.INSTANCE.mapKeyEvent(keyEvent) : command;
        }
        }
    }

    /**
     * Returns a scale packed as two floats in one long, with the same value in both halves. Kind 2
     * always uses ObjectUtils.fitScale. Every other kind returns 1.0 when the source already fits
     * the destination in both dimensions, and fitScale otherwise.
     */
    public long computeScaleFactor(long srcSize, long dstSize) {
        switch (kind) {
            case 2: {
                float f = ObjectUtils.fitScale(srcSize, dstSize);
                // The same float bits go into the upper and lower 32 bits; a factor of 0.5 gives
                // 0.5 in both halves.
                long packed = (long) Float.floatToRawIntBits(f) << 32 |
                        Float.floatToRawIntBits(f) & 4294967295L;
                return packed;
            }
            default: {
                float f1 = Float.intBitsToFloat((int) (srcSize >> 32));
                float f2 = Float.intBitsToFloat((int) (srcSize & 4294967295L));
                float f3 = Float.intBitsToFloat((int) (dstSize >> 32));
                float f4 = Float.intBitsToFloat((int) (dstSize & 4294967295L));
                long packed;
                // Source 100 by 50 inside destination 200 by 100 fits on both axes, so the scale
                // stays 1.0 and nothing is enlarged; 300 by 50 exceeds on one axis and goes to
                // fitScale.
                if (f1 <= f3 && f2 <= f4) {
                    packed = (long) Float.floatToRawIntBits(1.0F) << 32 |
                            Float.floatToRawIntBits(1.0F) & 4294967295L;
                } else {
                    float f = ObjectUtils.fitScale(srcSize, dstSize);
                    packed = (long) Float.floatToRawIntBits(f) << 32 |
                            Float.floatToRawIntBits(f) & 4294967295L;
                }
                return packed;
            }
        }
    }

    /**
     * Identity offset mapping: each offset maps to itself in both directions.
     */
    @Override
    public int map(int i) {
        return i;
    }

    @Override
    public int toOriginal(int v) {
        return v;
    }


      @Override
      public String toString() {
          // Kinds 0 and 1 return fixed names; every other kind uses Object's default string.
          switch (kind) {
              case 0:
                  return "Empty";
              case 1:
                  return "CompositionErrorContext";
              default:
                  return super.toString();
          }
    }
}
