// Another name the code uses for greenrobot's EventBus.getDefault(): the one bus of the app.
package event.core.tracking;

public final class EventTracker {
    public static org.greenrobot.eventbus.EventBus getDefault() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
