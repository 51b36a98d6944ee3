/*
 * A RelativeLayout that inflates its done-page header layout into itself and keeps the three
 * labels. Callers fill it through the setters: each sets one label's text, and the size and degree
 * setters also set that label's visibility.
 */
package com.ark.hypercleaner.cn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

/** Done-page header of a clean: the size freed and the degrees cooled (each shown only when above 0) over a description. */
public final class JunkHeaderView extends RelativeLayout {

    private final TextView sizeLabel;

    private final TextView degreeLabel;

    private final TextView descLabel;

    public JunkHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_done_page_junk_header, this, true);
        sizeLabel = findViewById(R.id.done_page_junk_size_label);
        degreeLabel = findViewById(R.id.done_page_junk_degree_label);
        descLabel = findViewById(R.id.done_page_junk_desc_label);
    }

    public void setSize(long size) {
        sizeLabel.setText(FormatUtils.INSTANCE.formatSize(size, true));
        // GONE rather than INVISIBLE, so a zero size gives up the label's space in the layout; the
        // text is still set, ready for a later positive size.
        sizeLabel.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
    }

    public void setDegree(int degree) {
        // The degree number goes into the string resource's format argument.
        degreeLabel.setText(getContext().getString(R.string.done_page_junk_degree, degree));
        degreeLabel.setVisibility(degree > 0 ? View.VISIBLE : View.GONE);
    }

    public void setDesc(String desc) {
        descLabel.setText(desc);
    }
}
