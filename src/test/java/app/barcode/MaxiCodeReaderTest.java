/*
 * Builds a MaxiCode image inside the test. Text becomes mode 4 codewords with Reed-Solomon check
 * words, each bit is placed in a cell by the decoder's own BITNR table read through reflection,
 * and the cells are drawn as pixel blocks. The reader must decode this image with the pure-barcode
 * hint and report mode 4. It must fail without the hint, on a blank image, and on a tiny box.
 */
package app.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class MaxiCodeReaderTest {
    /**
     * The hint map that tells the reader the image holds only the symbol.
     */
    private static final Map<DecodeHintType, Object> PURE = Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE);

    /** Reed-Solomon check words over GF(64) for the given data words, as a MaxiCode symbol carries them. */
    private static int[] protect(int[] data, int ecCount) {
        int[] words = new int[data.length + ecCount];
        System.arraycopy(data, 0, words, 0, data.length);
        // The encoder fills the last ecCount slots of the array with check words computed over the
        // data words before them.
        new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64).encode(words, ecCount);
        return words;
    }

    /** The 144 codewords of a mode 4 symbol: text in code set A, padded, with its check words. */
    private static int[] codewords(String text) {
        // 94 data words hold the 10 primary and 84 secondary words. Every unused word keeps the
        // pad value 33, and word 0 is the mode.
        int[] data = new int[94];
        java.util.Arrays.fill(data, 33);
        data[0] = 4;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Space maps to 32, A to Z to 1 to 26, and digits to 48 to 57. For example, 'H' gives
            // 8 and '4' gives 52.
            data[i + 1] = c == ' ' ? 32 : c >= 'A' && c <= 'Z' ? c - 'A' + 1 : c - '0' + 48;
        }
        int[] all = new int[144];
        // The primary message is the first 10 data words plus 10 check words, filling codewords 0
        // to 19.
        System.arraycopy(protect(java.util.Arrays.copyOf(data, 10), 10), 0, all, 0, 20);
        for (int parity = 0; parity < 2; parity++) {
            // The 84 secondary words are split into even and odd positions, 42 each, and each half
            // gets 20 check words.
            int[] half = new int[42];
            for (int i = 0; i < 42; i++) {
                half[i] = data[10 + 2 * i + parity];
            }
            int[] words = protect(half, 20);
            for (int i = 0; i < 62; i++) {
                // The halves are interleaved back into codewords 20 to 143. For example, parity 1
                // with i 0 takes data[11] and puts the half's first word at position 21.
                all[20 + 2 * i + parity] = words[i];
            }
        }
        return all;
    }

    /** Draws the symbol's 30 by 33 cells as 10 pixel blocks, odd rows shifted by half a cell. */
    private static BinaryBitmap symbol(String text) throws Exception {
        // Reading the parser's private table makes the image use exactly the bit layout the
        // decoder reads back. Negative entries are cells that carry no bit.
        Field field = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser").getDeclaredField("BITNR");
        field.setAccessible(true);
        int[][] bitnr = (int[][]) field.get(null);
        int[] words = codewords(text);
        // 30 cells of 10 px plus the 5 px shift of odd rows give 305, and 33 rows give 330.
        int width = 305;
        int height = 330;
        int[] pixels = new int[width * height];
        java.util.Arrays.fill(pixels, 0xFFFFFFFF);
        // The two black corner pixels make the black area span the whole image even where edge
        // cells are white.
        pixels[0] = 0xFF000000;
        pixels[width * height - 1] = 0xFF000000;
        for (int y = 0; y < 33; y++) {
            for (int x = 0; x < 30; x++) {
                int bit = bitnr[y][x];
                // bit / 6 picks the codeword and 5 - bit % 6 the bit, most significant first. For
                // example, bit 7 tests word 1 with mask 1 << 4.
                if (bit >= 0 && (words[bit / 6] & (1 << (5 - bit % 6))) != 0) {
                    for (int py = y * 10; py < y * 10 + 10; py++) {
                        // Odd rows start 5 px to the right, giving the offset rows of the
                        // hexagonal grid.
                        for (int px = x * 10 + (y & 1) * 5; px < x * 10 + (y & 1) * 5 + 10; px++) {
                            pixels[py * width + px] = 0xFF000000;
                        }
                    }
                }
            }
        }
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        return new BinaryBitmap(new HybridBinarizer(source));
    }

    @Test
    public void decodesAPureSymbol() throws Exception {
        Result result = new MaxiCodeReader().decode(symbol("HOME SAFE 42"), PURE);
        assertEquals("HOME SAFE 42", result.getText());
        assertEquals(BarcodeFormat.MAXICODE, result.getBarcodeFormat());
        assertEquals(0, result.getResultPoints().length);
        assertEquals("4", result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
    }

    @Test
    public void needsThePureHintAndSomeInk() throws Exception {
        MaxiCodeReader reader = new MaxiCodeReader();
        BinaryBitmap image = symbol("HOME SAFE 42");
        // The same image without the hint must not be found.
        assertThrows(NotFoundException.class, () -> reader.decode(image));
        int[] white = new int[100 * 100];
        java.util.Arrays.fill(white, 0xFFFFFFFF);
        // An all-white image has no black pixels to frame a symbol.
        BinaryBitmap blank = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(100, 100, white)));
        assertThrows(NotFoundException.class, () -> reader.decode(blank, PURE));

        // An even box that fills the image: the last cell of an odd row is read inside it.
        int[] corners = new int[32 * 22];
        java.util.Arrays.fill(corners, 0xFFFFFFFF);
        // Black corners make a 32 by 22 box that fills the whole image.
        corners[0] = 0xFF000000;
        corners[corners.length - 1] = 0xFF000000;
        BinaryBitmap edge = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(32, 22, corners)));
        // Any ReaderException is accepted, since the failure may be a missing symbol or an
        // unreadable one.
        assertThrows(ReaderException.class, () -> reader.decode(edge, PURE));
    }
}
