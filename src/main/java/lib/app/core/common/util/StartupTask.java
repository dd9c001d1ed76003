/*
 * Sets up the Umeng SDK for a phone device and registers the device for push. Incoming push
 * messages and notification clicks are routed to the two handlers held as fields of the
 * application object. run must be called with the app's BaseApplication.
 */
package lib.app.core.common.util;

import android.app.Application;

import com.allenia.ih.userapp.BaseApplication;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/** App start: Umeng with push, whose messages and notification clicks BaseApplication handles. */
public class StartupTask {
    public static void run(Application application) {
        // The cast throws ClassCastException for any other Application, before the SDK is touched;
        // both handlers are then read from this object's fields.
        BaseApplication app = (BaseApplication) application;
        UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, "");
        PushAgent agent = PushAgent.getInstance(application);
        agent.setMessageHandler(app.messageHandler);
        agent.setNotificationClickHandler(app.notificationClickHandler);
        // Both register callbacks are empty, so the returned device token and any registration
        // failure are dropped here.
        agent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }
}
