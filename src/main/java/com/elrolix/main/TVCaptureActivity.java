package com.elrolix.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.elrolix.base.VFragmentActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import net.homesafe.R;

import app.call.ResourceUtils;
import app.navigation.Navigator;

/**
 * The QR scanner: it takes a picture with the camera app, reads the QR code in it and hands its
 * text back to the screen that asked (request 4000) under EXTRA_TEXT.
 */
public class TVCaptureActivity extends VFragmentActivity {
    public static final String EXTRA_TEXT = "com.HomeSafe.EXTRA_QR_TEXT";
    static final int REQUEST_PICTURE = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Navigator.startActivityForResultSafe(this, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap picture = data == null ? null : (Bitmap) data.getParcelableExtra("data");
        String text = picture == null ? null : decode(picture);
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_TEXT, text));
        } else if (resultCode == RESULT_OK) {
            ResourceUtils.showToast(R.string.qr_not_found);
        }
        finish();
    }

    /**
     * The text of the QR code in the picture, null when none can be read.
     */
    static String decode(Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
