package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.oh.app.R;

/** The bottom bar of a list page: one wide FlashButton, enabled only when there is something to do. */
public class BottomButtonLayout extends FrameLayout {

    private final FlashButton flashButton;

    public BottomButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_button, this, true);
        flashButton = findViewById(R.id.bottom_flash_button);
    }

    public FlashButton getFlashButton() {
        return flashButton;
    }

    public void setPositive(boolean positive) {
        flashButton.setEnabled(positive);
    }
}
