// Another name the code uses for decoding a code from a picture (ZXingLite's CodeUtils).
package common.scan.decode.qr;

import com.renvovik.android.zxing.ZXingUtils;

public final class QrDecoder {
    public static String decode(String imagePath) {
        return ZXingUtils.decodeImage(imagePath);
    }
}
