/*
 * A Runnable that looks up two labels on the given activity and writes one delay into them; since
 * it touches views, it must run on the UI thread.
 */
package com.ark.hypercleaner.cn;

import android.app.Activity;
import android.widget.TextView;

import com.oh.app.R;

/** Shows a measured network delay (ms, -1 when unknown) and its level word on the game boost screen. */
public final class NetworkDelayUpdater implements Runnable {

    private final Activity activity;
    private final int delay;

    public NetworkDelayUpdater(Activity activity, int delay) {
        this.activity = activity;
        this.delay = delay;
    }

    @Override
    public void run() {
        TextView delayLabel = activity.findViewById(R.id.network_delay_label);
        TextView levelLabel = activity.findViewById(R.id.network_level_label);
        if (delay < 0) {
            // Any negative value is treated as unknown, not only -1.
            delayLabel.setText("--");
            levelLabel.setText(R.string.game_boost_network_delay_level_default);
        } else {
            delayLabel.setText(String.valueOf(delay));
            // The bounds are inclusive: 100 ms counts as good, 101 to 200 as normal, and anything
            // above 200 as bad.
            levelLabel.setText(delay <= 100 ? R.string.game_boost_network_delay_level_good
                    : delay <= 200 ? R.string.game_boost_network_delay_level_normal
                    : R.string.game_boost_network_delay_level_bad);
        }
    }
}
