/*
 * Decodes a MaxiCode symbol only in pure-barcode mode. The black matrix's enclosing rectangle is
 * sampled into a 30 by 33 module grid and handed to the ZXing decoder. The text and raw bytes are
 * wrapped in a Result with no result points, plus the error-correction level when the decoder
 * reports one. Checked exceptions from decoding leave as unchecked throws through sneakyThrow.
 */
package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.Map;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.maxicode.decoder.Decoder;

public final class MaxiCodeReader
  implements Reader
{

  /**
   * Shared empty array, since sampling the bounding box locates no finder points to report.
   */
  private static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];
  private final Decoder decoder = new Decoder();

  public void reset()
  {
  }

  private static BitMatrix extractMatrix(BitMatrix image)
    throws NotFoundException
  {
    // The array holds left, top, width and height of the box around all set bits, or is null when
    // the image has none.
    int enclosingRectangle[] = image.getEnclosingRectangle();
    if(enclosingRectangle == null)
    {
      throw NotFoundException.getNotFoundInstance();
    } else
    {
      int left = enclosingRectangle[0];
      int top = enclosingRectangle[1];
      int width = enclosingRectangle[2];
      int height = enclosingRectangle[3];
      // BitMatrix takes width first: 30 columns by 33 rows.
      BitMatrix bits = new BitMatrix(30, 33);
      for(int y = 0; y < 33; y++)
      {
        // Samples the vertical centre of row y; with height 66, row 0 gives (0 + 33) / 33 = pixel
        // 1, the middle of a 2-pixel row.
        int rowPosition = height * y + (height / 2);
        // Odd rows are shifted right by half a module, matching the staggered hexagon grid; with
        // width 60 the offset 30 becomes 30 / 30 = 1 pixel, half of a 2-pixel module.
        int rowOffset = ((y & 1) * width) / 2;
        int imageY = top + rowPosition / 33;
        for(int x = 0; x < 30; x++)
        {
          // An odd row's last cell can land one past the box; it is read at the box's edge.
          int imageX = Math.min((x * width + width / 2 + rowOffset) / 30, width - 1);
          if(image.get(left + imageX, imageY))
            bits.set(x, y);
        }

      }

      return bits;
    }
  }

  public Result decode(BinaryBitmap image)
  {
    return decode(image, null);
  }

  public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
  {
    try
    {
    // Only the hint's presence is checked, not its value; without it decoding fails at once with
    // NotFoundException.
    if(hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE))
      throw NotFoundException.getNotFoundInstance();
    DecoderResult decoderResult = decoder.decode(extractMatrix(image.getBlackMatrix()), hints);
    ResultPoint points[] = EMPTY_POINTS;
    Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.MAXICODE);
    String ecLevel = decoderResult.getECLevel();
    if(ecLevel != null)
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    return result;
    }
    catch(Throwable t)
    {
      // Passes NotFoundException, ChecksumException or FormatException out unchanged even though
      // this signature declares none.
      throw sneakyThrow(t);
    }
  }

  // Rethrows any exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown)
    throws T
  {
    throw (T) thrown;
  }
}
