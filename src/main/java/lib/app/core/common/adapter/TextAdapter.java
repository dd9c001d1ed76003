/*
 * Base of the one-line option lists: subclasses supply textOf for a row's label and onClick for a
 * tap, and this class builds every row in code as a centred TextView, with no layout file.
 */
package lib.app.core.common.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A list of options shown as one line of text each; a tap reports the option's position. */
public abstract class TextAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    protected final List<T> items;

    protected TextAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    protected abstract CharSequence textOf(T item);

    protected abstract void onClick(int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        // Converts 14dp to pixels: at density 2.0 the padding is 28 px on each side.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextSize(16);
        // ViewHolder is abstract, so an empty anonymous subclass is enough.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(textOf(items.get(position)));
        // The position is read at tap time, so a row moved since binding reports where it is now;
        // during a pending layout the value can be RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> onClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return items == null ? 0 : items.size();
    }
}
