// Another name the code uses for ZXingLite's FrontLightMode.
package common.scan.decode.mode;

public final class ScanMode {
    public static final com.king.zxing.camera.FrontLightMode AUTO = com.king.zxing.camera.FrontLightMode.AUTO;
}
