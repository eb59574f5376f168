/*
 * Encodes text with ZXing's MultiFormatWriter into a BitMatrix and paints each module black or
 * white into an ARGB bitmap. The barcode is returned to the caller, while the QR code is set
 * straight into the given ImageView.
 */
package com.beltavo.zhyl.user.tools;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the pay code as a CODE_128 barcode and as a QR code (ZXing).
 */
public class QRCodeTools {
    /**
     * QR side in pixels when the ImageView has not been laid out yet.
     */
    private static final int QR_SIZE = 500;

    public static Bitmap createBarcode(String contents, int width, int height) throws WriterException {
        // The bitmap takes the matrix's size, which ZXing may make wider than the requested width
        // when the code needs more room.
        return toBitmap(new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, width, height));
    }

    public static void setQRCodeImage(ImageView imageView, String contents) throws WriterException {
        // The QR code is square, so the larger side of the view is used.
        int size = Math.max(imageView.getWidth(), imageView.getHeight());
        if (size <= 0) {
            size = QR_SIZE;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // Lets non-ASCII text be encoded as UTF-8 bytes.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Quiet zone around the code, measured in modules.
        hints.put(EncodeHintType.MARGIN, 1);
        imageView.setImageBitmap(toBitmap(new MultiFormatWriter().encode(contents, BarcodeFormat.QR_CODE, size, size, hints)));
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: with width 3, module (2, 1) lands at 1 * 3 + 2 = 5.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
