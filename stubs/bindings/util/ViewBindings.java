// Another name the code uses for ButterKnife's view lookups (butterknife.internal.Utils).
package bindings.util;

import android.view.View;

import butterknife.internal.Utils;

public class ViewBindings {
    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
