/*
 * Realm-persisted title and data pair that can also travel through a Parcel. The public getters
 * and setters delegate to the realmGet$/realmSet$ accessors, and the Parcel constructor and
 * writeToParcel use those same accessors in the same order, title then data.
 */
package gardevan.skc.com.backend.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

public class DynemicAttributesBean extends RealmObject implements Parcelable {
    private String title;
    private String data;

    public DynemicAttributesBean() {
    }

    /**
     * Reads must follow writeToParcel's order, title first and then data; swapping either side
     * would exchange the two values.
     */
    public DynemicAttributesBean(Parcel in) {
        realmSet$title(in.readString());
        realmSet$data(in.readString());
    }

    /**
     * CREATOR rebuilds instances through the Parcel constructor, and newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<DynemicAttributesBean> CREATOR = new Creator<DynemicAttributesBean>() {
        @Override
        public DynemicAttributesBean createFromParcel(Parcel in) {
            return new DynemicAttributesBean(in);
        }

        @Override
        public DynemicAttributesBean[] newArray(int size) {
            return new DynemicAttributesBean[size];
        }
    };

    public String getData() {
        return realmGet$data();
    }

    public void setData(String data) {
        realmSet$data(data);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$title());
        dest.writeString(realmGet$data());
    }

    public String realmGet$data() {
        return data;
    }

    public void realmSet$data(String data) {
        this.data = data;
    }

    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }
}
