// Stand-in for TRTC's beauty settings (com.tencent.liteav.beauty).
package com.tencent.liteav.beauty;

/**
 * Setters only store the values; TRTC's manager applies them to the camera image.
 */
public class TXBeautyManager {
    public static final int TXBeautyStyleNature = 1;
    private int style, beautyLevel, whitenessLevel;

    public void setBeautyStyle(int style) {
        this.style = style;
    }

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public void setWhitenessLevel(int level) {
        whitenessLevel = level;
    }
}
