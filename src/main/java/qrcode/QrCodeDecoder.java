/*
 * Reads a QR code from a Bitmap with ZXing. The pixels are copied into an int array, wrapped as a
 * luminance source, binarized with HybridBinarizer and passed to QRCodeReader. The ReaderException
 * that ZXing throws when it finds or reads nothing becomes a null result.
 */
package qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

import decode.DecodeResult;

/** 二维码识别：finds and reads a QR code in a picture. */
public class QrCodeDecoder {

    /** Null when the picture holds no readable QR code. */
    public static DecodeResult decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        // TRY_HARDER trades speed for a more thorough search of the image.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new DecodeResult(new QRCodeReader().decode(image, hints));
        } catch (ReaderException e) {
            return null;
        }
    }
}
