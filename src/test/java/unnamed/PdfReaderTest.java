package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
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
}
