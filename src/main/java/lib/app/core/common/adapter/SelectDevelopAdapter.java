/*
 * Lists strings as their own text. Unlike the position-only adapters, it gives the listener both
 * the tapped position and the string at that position in the list.
 */
package lib.app.core.common.adapter;

import android.content.Context;

import java.util.List;

public class SelectDevelopAdapter extends TextAdapter<String> {
    public interface OnItemClickListener {
        void onItemClick(int position, String name);
    }

    private final OnItemClickListener listener;

    public SelectDevelopAdapter(Context context, List<String> items, OnItemClickListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    protected CharSequence textOf(String item) {
        return item;
    }

    @Override
    protected void onClick(int position) {
        listener.onItemClick(position, items.get(position));
    }
}
