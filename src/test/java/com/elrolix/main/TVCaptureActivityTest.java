/*
 * The scanner asks the camera for a picture on start, reads the QR code in the returned thumbnail
 * and finishes with RESULT_OK and the code's text.
 */
package com.elrolix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TVCaptureActivityTest {

    @Test
    public void aPictureOfAQrCodeReturnsItsText() throws Exception {
        TVCaptureActivity scanner = Robolectric.buildActivity(TVCaptureActivity.class).setup().get();
        // Setup alone starts an ACTION_IMAGE_CAPTURE request for a result.
        ShadowActivity.IntentForResult camera = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // A 160 by 160 QR matrix is copied pixel by pixel into a bitmap, with set cells black and
        // the rest white.
        BitMatrix code = new QRCodeWriter().encode("tv-4711", BarcodeFormat.QR_CODE, 160, 160);
        Bitmap picture = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 160; x++) {
                picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The bitmap goes under "data", the extra where a capture intent returns its thumbnail.
        shadowOf(scanner).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));

        // The decoded text comes back under EXTRA_TEXT.
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("tv-4711", shadowOf(scanner).getResultIntent().getStringExtra(TVCaptureActivity.EXTRA_TEXT));
    }
}
