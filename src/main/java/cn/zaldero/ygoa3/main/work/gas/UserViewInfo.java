/*
 * Holds one image URL for the preview library and makes it parcelable so it can be passed between
 * screens.
 */
package cn.zaldero.ygoa3.main.work.gas;

import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * 预览界面显示的一张图片
 */
public class UserViewInfo implements IThumbViewInfo {
    private String url;

    public UserViewInfo(String url) {
        this.url = url;
    }

    /**
     * Reads the single string in the same order writeToParcel writes it; adding a field means
     * changing both.
     */
    protected UserViewInfo(Parcel in) {
        url = in.readString();
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    /**
     * Android uses this to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<UserViewInfo> CREATOR = new Parcelable.Creator<UserViewInfo>() {
        @Override
        public UserViewInfo createFromParcel(Parcel source) {
            return new UserViewInfo(source);
        }

        @Override
        public UserViewInfo[] newArray(int size) {
            return new UserViewInfo[size];
        }
    };
}
