// Obfuscated name for ButterKnife's butterknife.internal.Utils: c = findRequiredViewAsType,
// a(view, id, who) = findRequiredView, a(view, id, who, class) = castView.
package int_.do_;

import android.view.View;

import butterknife.internal.Utils;

public final class e {
    public static <T> T c(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static View a(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T a(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
