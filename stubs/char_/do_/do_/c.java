// Obfuscated name for greenrobot EventBus: e = getDefault, g = unregister.
package char_.do_.do_;

import org.greenrobot.eventbus.EventBus;

public final class c {
    private static final c INSTANCE = new c();

    public static c e() {
        return INSTANCE;
    }

    public void g(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
