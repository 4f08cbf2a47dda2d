package weblogic.jsp.wlw.util.encoding;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import weblogic.jsp.wlw.filesystem.spi.IEncodingDetector;

class EncodingHelperTest {

    /** A stylesheet's @charset rule declares its encoding. */
    static final IEncodingDetector CSS = new IEncodingDetector() {
        public int getPreferredHeaderSize() { return 64; }
        public String findDeclaredEncoding(String text) {
            Matcher m = Pattern.compile("@charset \"([^\"]+)\"").matcher(text);
            return m.find() ? m.group(1) : null;
        }
        public String guessEncodingFamily(byte[] header) { return null; }
        public String getDefaultEncoding() { return "UTF-8"; }
        public boolean isBomPreferred() { return true; }
    };

    private static String read(byte[] bytes) throws Exception {
        try (Reader r = EncodingHelper.getReader(CSS, new BufferedInputStream(new ByteArrayInputStream(bytes)), true)) {
            StringBuilder sb = new StringBuilder();
            for (int c; (c = r.read()) != -1; )
                sb.append((char)c);
            return sb.toString();
        }
    }

    @Test
    void declaredEncodingAndByteOrderMarkAreHonoured() throws Exception {
        String latin = "@charset \"ISO-8859-1\"; p:before { content: \"\u00e9\" }";
        assertEquals(latin, read(latin.getBytes(StandardCharsets.ISO_8859_1)));

        byte[] body = "p { content: \"\u00fc\" }".getBytes(StandardCharsets.UTF_16LE);
        byte[] withBom = new byte[body.length + 2];
        withBom[0] = (byte)0xFF;
        withBom[1] = (byte)0xFE;
        System.arraycopy(body, 0, withBom, 2, body.length);
        assertEquals("p { content: \"\u00fc\" }", read(withBom));
    }
}
