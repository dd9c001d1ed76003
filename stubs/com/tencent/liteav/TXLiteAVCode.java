// Stand-in for TRTC's error codes (com.tencent.liteav).
package com.tencent.liteav;

public class TXLiteAVCode {
    public static final int ERR_ROOM_ENTER_FAIL = -3301;
}
