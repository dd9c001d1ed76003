package lib.app.core.common.web;

/** What JsBridge tells its screen: the page finished loading, or a message from it. */
public class BridgeClient {
    public interface BridgeListener {
        void onReady();

        void onMessage(String data);
    }
}
