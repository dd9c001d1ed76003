/*
 * Turns two listener shapes into SelectDevelopAdapter's callback with method references.
 * OnItemClickListener extends the parent's interface, and OnItemSelectListener has the same
 * signature under its own name, so both receive the position and the tapped string.
 */
package lib.app.core.common.adapter;

import android.content.Context;

import java.util.List;

/** The environment list under the listener names LoginAcountActivity and PagerActivity use. */
public class DevlopAdapter extends SelectDevelopAdapter {
    public interface OnItemSelectListener {
        void onItemSelected(int position, String name);
    }

    public DevlopAdapter(Context context, List<String> items, OnItemClickListener listener) {
        super(context, items, listener::onItemClick);
    }

    public DevlopAdapter(Context context, List<String> items, OnItemSelectListener listener) {
        super(context, items, listener::onItemSelected);
    }

    public interface OnItemClickListener extends SelectDevelopAdapter.OnItemClickListener {
    }
}
