/*
 * Exercises the app's PDF parsing primitives on small hand-built inputs. PdfDictionary finds keys,
 * returns raw value text and rewrites entries, while ComplexColor reads an indirect reference.
 * SignedPdfResult fills the signature hole, and ObjectStreamResolver follows the xref map into a
 * Flate-compressed object stream.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import org.junit.Test;

public class PdfReaderTest {
    /**
     * One key is written with a PDF # escape inside the name, and find("Name") still matches it,
     * so names are compared in unescaped form.
     */
    private static final String CATALOG = "<< /Type /Catalog /Pages 2 0 R /Na#6De (x) /Kids [3 0 R 4 0 R] >>";

    @Test
    public void readsObjectDictionaryAndReferences() {
        PdfDictionary catalog = new PdfDictionary(CATALOG);
        assertEquals("Catalog", PdfValues.asName(catalog.valueText(catalog.find("Type"))));
        assertEquals("(x)", catalog.valueText(catalog.find("Name")));
        assertEquals("[3 0 R 4 0 R]", catalog.valueText(catalog.find("Kids")));
        // Keys are passed without the leading slash, so "/Pages" finds nothing.
        assertNull(catalog.find("/Pages"));

        ComplexColor reader = new ComplexColor();
        reader.data = catalog.valueText(catalog.find("Pages")).getBytes(StandardCharsets.ISO_8859_1);
        ObjectId pages = reader.readRef();
        // expectEnd confirms that nothing follows the reference in the value text.
        reader.expectEnd();
        assertEquals(new ObjectId(2, 0), pages);
        assertEquals("2 0 R", pages.reference());

        // withEntry returns new dictionary text: the first call replaces the existing Pages value
        // and the second appends a new AcroForm entry, and re-parsing confirms both.
        String updated = new PdfDictionary(catalog.withEntry("Pages", "5 0 R")).withEntry("AcroForm", "<< /Fields [9 0 R] >>");
        PdfDictionary again = new PdfDictionary(updated);
        assertEquals("5 0 R", again.valueText(again.find("Pages")));
        assertEquals("<< /Fields [9 0 R] >>", again.valueText(again.find("AcroForm")));
    }

    @Test
    public void brokenDictionaryRefused() {
        // These cover a duplicate key, a missing closing >> and text after the dictionary, and
        // each must raise ParseException with STRUCTURE_UNREADABLE.
        for (String broken : new String[] {"<< /Size 3 /Size 4 >>", "<< /Root 1 0 R", "<< /Root 1 0 R >> trailing"}) {
            try {
                new PdfDictionary(broken);
                fail(broken);
            } catch (ParseException e) {
                assertSame(ErrorCode2.STRUCTURE_UNREADABLE, e.errorCode);
            }
        }
    }

    @Test
    public void preparedPdfKeepsItsBytesAndFillsTheContentsHole() {
        byte[] prepared = "/Contents <0000>\n".getBytes(StandardCharsets.ISO_8859_1);
        // The hole runs from the '<' at offset 10 to just past the '>' at offset 16, with room for
        // 2 bytes, or 4 hex digits; signing with AB 01 writes AB01 in upper case.
        SignedPdfResult result = new SignedPdfResult(prepared, 10, 16, 2);
        // Zeroing the caller's array afterwards does not change the output, so the result keeps
        // its own copy of the bytes.
        Arrays.fill(prepared, (byte) 0);
        assertEquals("/Contents <AB01>\n", new String(result.sign(new byte[] {(byte) 0xAB, 1}), StandardCharsets.ISO_8859_1));
    }

    @Test
    public void objectReadFromCompressedObjectStream() throws Exception {
        byte[] content = "7 0 << /A 1 >>".getBytes(StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(deflated, new Deflater())) {
            out.write(content);
        }
        // First 4 points just past the "7 0 " header, which pairs object 7 with offset 0 inside
        // the decoded data.
        String dict = "<< /Type /ObjStm /N 1 /First 4 /Length " + deflated.size() + " /Filter /FlateDecode >>";
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        pdf.write(("%PDF-1.7\n5 0 obj\n" + dict + "\nstream\r\n").getBytes(StandardCharsets.ISO_8859_1));
        deflated.writeTo(pdf);
        pdf.write("\nendstream\nendobj\n".getBytes(StandardCharsets.ISO_8859_1));
        ObjectStreamResolver resolver = new ObjectStreamResolver();
        resolver._xrefTable = new java.util.LinkedHashMap();
        // Object 5 starts at byte 9, right after the 9-byte "%PDF-1.7\n" header, and object 7 sits
        // at index 0 inside stream 5.
        resolver._xrefTable.put(5, new UncompressedEntry(9, 0));
        resolver._xrefTable.put(7, new CompressedObjectEntry(5, 0));

        assertEquals("<< /A 1 >>", resolver.resolveObject(new ObjectId(7, 0), pdf.toByteArray()));
        // A generation mismatch and an object missing from the xref map both give null instead of
        // throwing.
        assertNull(resolver.resolveObject(new ObjectId(7, 1), pdf.toByteArray()));
        assertNull(resolver.resolveObject(new ObjectId(8, 0), pdf.toByteArray()));
    }
}
