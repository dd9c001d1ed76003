// Obfuscated name for DSBridge's CompletionHandler<String>; b = complete.
package this_.do_;

public interface b {
    void b(String value);
}
