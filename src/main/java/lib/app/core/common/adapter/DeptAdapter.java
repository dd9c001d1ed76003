/*
 * Lists departments by name through TextAdapter and hands the listener only the tapped adapter
 * position, so the caller maps it back to the department in its own list.
 */
package lib.app.core.common.adapter;

import android.content.Context;

import java.util.List;

import com.allenia.ih.userapp.bean.Dept;

public class DeptAdapter extends TextAdapter<Dept.DataBean> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final OnItemClickListener listener;

    public DeptAdapter(Context context, List<Dept.DataBean> items, OnItemClickListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    protected CharSequence textOf(Dept.DataBean item) {
        return item.getName();
    }

    @Override
    protected void onClick(int position) {
        listener.onItemClick(position);
    }
}
