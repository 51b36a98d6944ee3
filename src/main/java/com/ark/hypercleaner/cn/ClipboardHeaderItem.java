/*
 * A header row whose check box switches between all rows checked and none. A tap flips selectState
 * and passes the new state to selectAllAction, which the owner uses to update the rows. State 2 is
 * only set from outside, and the box shows checked for state 0 alone.
 */
package com.ark.hypercleaner.cn;

import android.view.View;
import android.widget.CheckBox;

import com.oh.app.R;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The select-all row above the history. selectState: 0 all rows checked, 1 none, 2 some. */
public final class ClipboardHeaderItem extends AbstractFlexibleItem<ClipboardHeaderItem.ViewHolder> {

    public int selectState = 1;

    /** Called with 0 to check every row, 1 to uncheck them all. */
    private final Function1<Integer, Unit> selectAllAction;

    public ClipboardHeaderItem(Function1<Integer, Unit> selectAllAction) {
        this.selectAllAction = selectAllAction;
    }

    @Override
    public boolean equals(Object o) {
        // Identity equality, so the adapter treats each header instance as its own row.
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_clipboard_header;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        holder.checkBox.setChecked(selectState == 0);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From 1 or 2 this gives 0 (check all); only from 0 does it give 1 (uncheck all).
                selectState = selectState == 0 ? 1 : 0;
                selectAllAction.invoke(selectState);
            }
        });
    }

    public static final class ViewHolder extends FlexibleViewHolder {
        final CheckBox checkBox;

        ViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            super(view, adapter);
            checkBox = view.findViewById(R.id.clipboard_select_all_box);
        }
    }
}
