package unnamed;

import static org.junit.Assert.assertArrayEquals;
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
    private static final String CATALOG = "<< /Type /Catalog /Pages 2 0 R /Na#6De (x) /Kids [3 0 R 4 0 R] >>";

    @Test
    public void readsObjectDictionaryAndReferences() {
        PdfDictionary catalog = new PdfDictionary(CATALOG);
        assertEquals("Catalog", PdfValues.asName(catalog.valueText(catalog.find("Type"))));
        assertEquals("(x)", catalog.valueText(catalog.find("Name")));
        assertEquals("[3 0 R 4 0 R]", catalog.valueText(catalog.find("Kids")));
        assertNull(catalog.find("/Pages"));

        ComplexColor reader = new ComplexColor();
        reader.data = catalog.valueText(catalog.find("Pages")).getBytes(StandardCharsets.ISO_8859_1);
        ObjectId pages = reader.readRef();
        reader.expectEnd();
        assertEquals(new ObjectId(2, 0), pages);
        assertEquals("2 0 R", pages.reference());

        String updated = new PdfDictionary(catalog.withEntry("Pages", "5 0 R")).withEntry("AcroForm", "<< /Fields [9 0 R] >>");
        PdfDictionary again = new PdfDictionary(updated);
        assertEquals("5 0 R", again.valueText(again.find("Pages")));
        assertEquals("<< /Fields [9 0 R] >>", again.valueText(again.find("AcroForm")));
    }

    @Test
    public void brokenDictionaryRefused() {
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
        SignedPdfResult result = new SignedPdfResult(prepared, 10, 16, 2);
        Arrays.fill(prepared, (byte) 0);
        assertEquals("/Contents <AB01>\n", new String(result.sign(new byte[] {(byte) 0xAB, 1}), StandardCharsets.ISO_8859_1));
    }

    @Test
    public void streamObjectDecodedThroughFlateAndPngPredictor() throws Exception {
        byte[] rows = {1, 0, 10, 1, 0, 20, 2, 3, 0};
        // PNG "up" rows of 3 columns: each byte is stored as its difference from the row above.
        byte[] encoded = {2, 1, 0, 10, 2, 0, 0, 10, 2, 1, 3, -20};
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(deflated, new Deflater())) {
            out.write(encoded);
        }
        String dict = "<< /Type /ObjStm /Length " + deflated.size() + " /Filter /FlateDecode /DecodeParms << /Columns 3 /Predictor 12 >> >>";
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        pdf.write(("%PDF-1.7\n5 0 obj\n" + dict + "\nstream\r\n").getBytes(StandardCharsets.ISO_8859_1));
        deflated.writeTo(pdf);
        pdf.write("\nendstream\nendobj\n".getBytes(StandardCharsets.ISO_8859_1));
        PathTextAdapter reader = new PathTextAdapter((byte) 28, false);
        reader.payload = pdf.toByteArray();

        kotlin.Pair parsed = DelayHelper.parseObjectAt(reader, 9, new ObjectId(5, 0));
        assertEquals(dict, parsed.getFirst());
        assertArrayEquals(rows, (byte[]) parsed.getSecond());
        try {
            DelayHelper.parseObjectAt(reader, 9, new ObjectId(6, 0));
            fail();
        } catch (ParseException e) {
            assertSame(ErrorCode2.STRUCTURE_UNREADABLE, e.errorCode);
        }
    }
}
