/*
 * An image item with id, url and cover url that implements Parcelable, so it can be passed between
 * screens in a Bundle or Intent.
 */
package com.jaldetor.jiaocheng.bof.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ImgBean implements Parcelable {
    public String id;
    public String url;
    public String coverUrl;

    public ImgBean(String id, String url, String coverUrl) {
        this.id = id;
        this.url = url;
        this.coverUrl = coverUrl;
    }

    protected ImgBean(Parcel in) {
        // Reads the strings in exactly the order writeToParcel writes them; reordering either side
        // swaps the fields.
        this(in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(coverUrl);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public static final Creator<ImgBean> CREATOR = new Creator<ImgBean>() {
        @Override
        public ImgBean createFromParcel(Parcel in) {
            return new ImgBean(in);
        }

        @Override
        public ImgBean[] newArray(int size) {
            return new ImgBean[size];
        }
    };
}
