/*
 * Flexible adapter item for one recommendation card on the done page. Its type is the index into
 * three parallel arrays: the title, the text and the screen to open. bindViewHolder reads all
 * three arrays at that index, so type must be 0 to 5, and a larger value throws
 * ArrayIndexOutOfBoundsException at bind time.
 */
package com.ark.hypercleaner.cn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.oh.app.MainActivity;
import com.oh.app.R;
import com.oh.app.modules.antivirus.content.AntivirusContentActivity;
import com.oh.app.modules.batterysaver.BatterySaverActivity;
import com.oh.app.modules.photovideoclean.PhotoVideoCleanHomeActivity;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * A done-page card recommending another module, by type: 0 WxClean, 1 JunkClean, 2 BatterySaver,
 * 3 Security, 4 CpuCooler, 5 SpaceClean. Its button opens the module's screen; WxClean and CpuCooler
 * have none in this app, so their cards show no button.
 */
public final class DonePageItem extends AbstractFlexibleItem<DonePageItem.ViewHolder> {

    /**
     * TITLES, TEXTS and SCREENS are matched by position, so a new card type needs an entry at the
     * same index in all three.
     */
    private static final int[] TITLES = {R.string.done_page_card_wx_title, R.string.done_page_card_junk_title,
            R.string.done_page_card_battery_title, R.string.done_page_card_security_title,
            R.string.done_page_card_cpu_title, R.string.done_page_card_space_title};

    private static final int[] TEXTS = {R.string.done_page_card_wx_text, R.string.done_page_card_junk_text,
            R.string.done_page_card_battery_text, R.string.done_page_card_security_text,
            R.string.done_page_card_cpu_text, R.string.done_page_card_space_text};

    /**
     * A null entry means the card has no screen to open, and bindViewHolder then hides its button.
     */
    private static final Class<?>[] SCREENS = {null, MainActivity.class, BatterySaverActivity.class,
            AntivirusContentActivity.class, null, PhotoVideoCleanHomeActivity.class};

    private final Activity activity;

    public final int type;

    public DonePageItem(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    /** Each build makes new cards, and a repeated name gives a second card. */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        // Identity hash, consistent with the identity equals, so hash-based lookups treat two
        // cards of the same type as different.
        return System.identityHashCode(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_done_page_card;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        holder.titleLabel.setText(TITLES[type]);
        holder.textLabel.setText(TEXTS[type]);
        final Class<?> screen = SCREENS[type];
        // GONE rather than INVISIBLE, so a card without a screen also gives up the button's space.
        holder.button.setVisibility(screen == null ? View.GONE : View.VISIBLE);
        // A new listener is set on every bind because holders are reused across card types, and it
        // captures this bind's screen. A hidden button keeps its listener but cannot be tapped.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started from the Activity passed to the constructor, with no
                // extra intent flags.
                activity.startActivity(new Intent(activity, screen));
            }
        });
    }

    /**
     * Caches the card's three views once per inflated layout, so binding does no view lookups.
     */
    public static final class ViewHolder extends FlexibleViewHolder {

        final TextView titleLabel;

        final TextView textLabel;

        final Button button;

        ViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            super(view, adapter);
            titleLabel = view.findViewById(R.id.done_page_card_title);
            textLabel = view.findViewById(R.id.done_page_card_text);
            button = view.findViewById(R.id.done_page_card_button);
        }
    }
}
