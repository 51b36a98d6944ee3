/*
 * A RelativeLayout that inflates its done-page network header into itself and keeps three labels.
 * Each setter formats one value into its string resource, and the speeds go through
 * FormatUtils.formatSize first.
 */
package com.ark.hypercleaner.cn;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

/** Done-page header of a network result: delay (ms), download and upload speed (bytes per second). */
public final class NetworkHeaderView extends RelativeLayout {

    private final TextView delayLabel;

    private final TextView downloadLabel;

    private final TextView uploadLabel;

    public NetworkHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_done_page_network_header, this, true);
        delayLabel = findViewById(R.id.done_page_net_delay_label);
        downloadLabel = findViewById(R.id.done_page_net_download_label);
        uploadLabel = findViewById(R.id.done_page_net_upload_label);
    }

    public void setNetDelayTime(long delayMs) {
        // The delay goes in as a raw number; unlike the speeds, it gets no size formatting here.
        delayLabel.setText(getContext().getString(R.string.done_page_net_delay, delayMs));
    }

    public void setNetDownloadSpeed(long bytesPerSecond) {
        // The bytes go through the same formatSize call as JunkHeaderView's size, then into the
        // string's format argument.
        downloadLabel.setText(getContext().getString(R.string.done_page_net_download,
                FormatUtils.INSTANCE.formatSize(bytesPerSecond, true)));
    }

    public void setNetUploadSpeed(long bytesPerSecond) {
        uploadLabel.setText(getContext().getString(R.string.done_page_net_upload,
                FormatUtils.INSTANCE.formatSize(bytesPerSecond, true)));
    }
}
