// Stand-in for DSBridge (wendu.dsbridge): answers a page's call.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}
