package com.ark.hypercleaner.cn;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.graphics.drawable.IconCompat;

/** The parts of a launcher shortcut, set one by one and then built into a ShortcutInfoCompat. */
public final class ShortcutInfoBuilder {

    public Context context;
    public String id;
    public IconCompat icon;
    public CharSequence label;
    public CharSequence longLabel;
    public Intent[] intents;

    private ShortcutInfoCompat build() {
        return new ShortcutInfoCompat.Builder(context, id)
                .setIcon(icon)
                .setShortLabel(label)
                .setLongLabel(longLabel)
                .setIntents(intents)
                .build();
    }

    /** The platform shortcut (Android 7.1 and up). */
    public ShortcutInfo toShortcutInfo() {
        return build().toShortcutInfo();
    }

    /** Puts the shortcut's intent, name and icon into the intent as a legacy install-shortcut broadcast reads them. */
    public Intent addToIntent(Intent intent) {
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intents[intents.length - 1])
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, label.toString());
        icon.addToShortcutIntent(intent, null, context);
        return intent;
    }
}
