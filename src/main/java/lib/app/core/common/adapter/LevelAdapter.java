/*
 * Lists doctor levels by their level text through TextAdapter. Like DeptAdapter, it reports only
 * the tapped position, so the caller finds the level in its own list.
 */
package lib.app.core.common.adapter;

import android.content.Context;

import java.util.List;

import com.allenia.ih.userapp.bean.LevelList;

public class LevelAdapter extends TextAdapter<LevelList.DataBean.DoctorLevelListBean> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final OnItemClickListener listener;

    public LevelAdapter(Context context, List<LevelList.DataBean.DoctorLevelListBean> items, OnItemClickListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    protected CharSequence textOf(LevelList.DataBean.DoctorLevelListBean item) {
        return item.getLevel();
    }

    @Override
    protected void onClick(int position) {
        listener.onItemClick(position);
    }
}
