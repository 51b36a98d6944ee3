package com.ark.hypercleaner.cn;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

/** Done-page header of a result measured in time: the time (ms) in large type over its title. */
public final class TimeHeaderView extends RelativeLayout {

    private final TextView timeLabel;

    private final TextView titleLabel;

    public TimeHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_done_page_time_header, this, true);
        timeLabel = findViewById(R.id.done_page_time_label);
        titleLabel = findViewById(R.id.done_page_time_title_label);
    }

    public void setTitle(String title) {
        titleLabel.setText(title);
    }

    /** Shown as elapsed time, e.g. 90000 ms as "01:30". */
    public void setTime(long time) {
        timeLabel.setText(DateUtils.formatElapsedTime(time / 1000));
    }
}
