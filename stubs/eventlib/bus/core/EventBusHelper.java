// Another name the code uses for greenrobot's EventBus.getDefault(): the one bus of the app.
package eventlib.bus.core;

public final class EventBusHelper {
    public static org.greenrobot.eventbus.EventBus getDefault() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
