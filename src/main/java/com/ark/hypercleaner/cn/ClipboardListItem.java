/*
 * Each history row keeps its own checked flag and the holder it is bound to: bindViewHolder stores
 * the holder and wires the box and row clicks, and unbindViewHolder clears it. A box tap copies
 * the box state into checked and calls selectionChanged so the owner can react; a row tap hands
 * this item to clickAction. Because checked lives on the item, it survives recycling and is
 * restored on the next bind.
 */
package com.ark.hypercleaner.cn;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** A history row: the text, its time and a check box. */
public final class ClipboardListItem extends AbstractFlexibleItem<ClipboardListItem.ViewHolder> {

    public final ClipboardItemInfo info;
    public boolean checked;
    /** The holder this row is bound to, null once recycled (the delete animation moves its view). */
    public RecyclerView.ViewHolder viewHolder;

    private final Function0<Unit> selectionChanged;
    private final Function1<ClipboardListItem, Unit> clickAction;

    public ClipboardListItem(ClipboardItemInfo info, Function0<Unit> selectionChanged,
                             Function1<ClipboardListItem, Unit> clickAction) {
        this.info = info;
        this.selectionChanged = selectionChanged;
        this.clickAction = clickAction;
    }

    @Override
    public boolean equals(Object o) {
        // Identity equality: two rows with the same text and time still stay distinct to the
        // adapter.
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_clipboard_list;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, final ViewHolder holder, int position, List<Object> payloads) {
        // Set on every bind so the owner can reach the row's current view, and paired with the
        // reset in unbindViewHolder.
        viewHolder = holder;
        holder.textLabel.setText(info.text);
        // Formats the epoch-millis time as year-month-day and 24-hour hour:minute in the device's
        // default time zone.
        holder.timeLabel.setText(DateFormat.format("yyyy-MM-dd HH:mm", info.time));
        holder.checkBox.setChecked(checked);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read from the box after the click has already toggled it, so checked matches
                // what the user sees.
                checked = holder.checkBox.isChecked();
                selectionChanged.invoke();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClipboardListItem.this passes the row item, not the anonymous listener.
                clickAction.invoke(ClipboardListItem.this);
            }
        });
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position) {
        viewHolder = null;
    }

    public static final class ViewHolder extends FlexibleViewHolder {
        final TextView textLabel;
        final TextView timeLabel;
        final CheckBox checkBox;

        ViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            super(view, adapter);
            textLabel = view.findViewById(R.id.clipboard_text);
            timeLabel = view.findViewById(R.id.clipboard_time);
            checkBox = view.findViewById(R.id.clipboard_check_box);
        }
    }
}
