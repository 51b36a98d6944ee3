/*
 * Holds one clipboard entry's text and time and makes it Parcelable, so it can be sent as an
 * intent extra. writeToParcel writes the text and then the time. The private Parcel constructor
 * reads them back in that same order. CREATOR is the hook through which Parcel rebuilds the
 * object.
 */
package com.oh.app.modules.clipboard.data;

import android.os.Parcel;
import android.os.Parcelable;

/** One entry of the clipboard history: the copied text and when it was found. */
public final class ClipboardItemInfo implements Parcelable {

    public final String text;
    public final long time;

    public ClipboardItemInfo(String text, long time) {
        this.text = text;
        this.time = time;
    }

    /**
     * Must read the fields in the order writeToParcel writes them, or the values come back
     * shifted.
     */
    private ClipboardItemInfo(Parcel in) {
        text = in.readString();
        time = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeLong(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClipboardItemInfo> CREATOR = new Creator<ClipboardItemInfo>() {
        @Override
        public ClipboardItemInfo createFromParcel(Parcel in) {
            return new ClipboardItemInfo(in);
        }

        @Override
        public ClipboardItemInfo[] newArray(int size) {
            return new ClipboardItemInfo[size];
        }
    };
}
