/*
 * Receives WeChat SDK callback intents for this app, passes them to the API held by the
 * WxPayHolder singleton, and reports a payment response's error code back to that holder before
 * closing.
 */
package com.allenia.ih.userapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import lib.app.core.common.util.WxPayHolder;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no holder there is no API to handle the intent, so the screen closes at once.
        if (WxPayHolder.getInstance() != null) {
            WxPayHolder.getInstance().getApi().handleIntent(getIntent(), this);
        } else {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent below hands the new callback to the API.
        setIntent(intent);
        if (WxPayHolder.getInstance() != null) {
            WxPayHolder.getInstance().getApi().handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only payment responses are forwarded and close the screen; other response types leave it
        // open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && WxPayHolder.getInstance() != null) {
            WxPayHolder.getInstance().onPayResult(baseResp.errCode);
            finish();
        }
    }
}
