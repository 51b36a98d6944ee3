/*
 * Opens DonePageListActivity for a module and passes it what the module did. The result travels as
 * a parcelled DoneParam under EXTRA_KEY_DONE_PAGE_PARAM, and the module name as a string under
 * EXTRA_KEY_MODULE_NAME. Callers fill in a DoneParam, usually just a title and a content line, and
 * pass it to startDonePage.
 */
package com.oh.app.modules.donepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.oh.app.modules.donepage.list.DonePageListActivity;

public final class DonePageUtils {

    /**
     * Private so the class is never instantiated; it only holds the static helper and DoneParam.
     */
    private DonePageUtils() {
    }

    /** Opens the done page of a module with the result it shows in its header. */
    public static void startDonePage(Activity activity, DoneParam param, String moduleName) {
        // The extra keys must match the ones the done page reads; a key that differs arrives as
        // missing.
        Intent intent = new Intent(activity, DonePageListActivity.class);
        intent.putExtra("EXTRA_KEY_DONE_PAGE_PARAM", param);
        intent.putExtra("EXTRA_KEY_MODULE_NAME", moduleName);
        activity.startActivity(intent);
    }

    /** What a module did: the done page picks its header by time, then network speed, else size. */
    public static final class DoneParam implements Parcelable {

        /**
         * Empty defaults mean a param that never gets a title or content still parcels non-null
         * strings.
         */
        public String title = "";
        public String subtitle = "";
        public long time;
        public long netDelayTime;
        public long netDownloadSpeed;
        public long netUploadSpeed;
        public long size;
        public int degree;

        public DoneParam() {
        }

        /**
         * Reads two strings, five longs and one int in the order writeToParcel writes them. A new
         * field must be added at the same place in both methods.
         */
        private DoneParam(Parcel in) {
            title = in.readString();
            subtitle = in.readString();
            time = in.readLong();
            netDelayTime = in.readLong();
            netDownloadSpeed = in.readLong();
            netUploadSpeed = in.readLong();
            size = in.readLong();
            degree = in.readInt();
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * The content line is stored in subtitle; there is no separate content field.
         */
        public void setContent(String content) {
            this.subtitle = content;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(subtitle);
            dest.writeLong(time);
            dest.writeLong(netDelayTime);
            dest.writeLong(netDownloadSpeed);
            dest.writeLong(netUploadSpeed);
            dest.writeLong(size);
            dest.writeInt(degree);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DoneParam> CREATOR = new Creator<DoneParam>() {
            @Override
            public DoneParam createFromParcel(Parcel in) {
                return new DoneParam(in);
            }

            @Override
            public DoneParam[] newArray(int size) {
                return new DoneParam[size];
            }
        };
    }
}
