// Stand-in for ZXingLite 1.x (com.king.zxing): when the torch comes on.
package com.king.zxing.camera;

public enum FrontLightMode {
    ON, AUTO, OFF
}
