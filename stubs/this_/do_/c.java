// Obfuscated name for DSBridge's OnReturnValue; a = onValue.
package this_.do_;

public interface c<T> extends wendu.dsbridge.OnReturnValue<T> {
    void a(T value);

    @Override
    default void onValue(T value) {
        a(value);
    }
}
