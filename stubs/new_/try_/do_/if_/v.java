// Obfuscated name for a null check of an object utility class; c = isNotNull.
package new_.try_.do_.if_;

public final class v {
    public static boolean c(Object object) {
        return object != null;
    }
}
