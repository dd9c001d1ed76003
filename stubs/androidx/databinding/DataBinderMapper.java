// Stand-in for the androidx.databinding runtime: maps a layout to its binding class.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(View root, int layoutId);
}
