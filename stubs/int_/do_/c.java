// Obfuscated name for ButterKnife's DebouncingOnClickListener; a = doClick.
package int_.do_;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public abstract class c extends DebouncingOnClickListener {
    public abstract void a(View v);

    @Override
    public void doClick(View v) {
        a(v);
    }
}
