// Another name the code uses for greenrobot's EventBus.getDefault(): the one bus of the app.
package eventkit.core.bus;

public final class EventBus {
    public static org.greenrobot.eventbus.EventBus getInstance() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
