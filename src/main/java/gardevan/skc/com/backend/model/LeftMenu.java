/*
 * Models one left-side menu entry as a Realm object that can also travel through an Android
 * Parcel. An entry holds a title, an optional image value, engine and resource type strings, a
 * position, an API method name and two flags. writeToParcel and CREATOR.createFromParcel form a
 * pair: they write and read the same seven values in the same order, so a field added to one must
 * go in at the same spot in the other.
 */
package gardevan.skc.com.backend.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class LeftMenu extends RealmObject implements Parcelable {

    private String title;
    /**
     * Boxed so it can be null; writeValue and readValue carry that null through the parcel.
     */
    private Integer image;
    private String enginType;
    public String resType;
    private int position;
    public String apiMethod;
    /**
     * isCategory travels as one byte. isItemsLoaded is not written to the parcel, so a copy read
     * back from a Parcel starts with it false.
     */
    public boolean isCategory;
    public boolean isItemsLoaded;

    public String getApiMethod() {
        return apiMethod;
    }

    public void setApiMethod(String apiMethod) {
        this.apiMethod = apiMethod;
    }

    public LeftMenu() {
        // Realm proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Builds an entry without the Realm context step of the no-argument constructor; the parcel
     * creator calls it and then sets the fields directly.
     */
    public LeftMenu(int i) {
    }

    // Shared creator class, variant 8 builds LeftMenu instances
    public static final Parcelable.Creator<LeftMenu> CREATOR = new Parcelable.Creator<LeftMenu>() {
        @Override
        public LeftMenu createFromParcel(Parcel in) {
            LeftMenu menu = new LeftMenu(0);
            menu.title = in.readString();
            menu.image = (Integer) in.readValue(Integer.class.getClassLoader());
            menu.enginType = in.readString();
            menu.resType = in.readString();
            menu.position = in.readInt();
            menu.apiMethod = in.readString();
            // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
            menu.isCategory = in.readByte() != 0;
            return menu;
        }

        @Override
        public LeftMenu[] newArray(int size) {
            return new LeftMenu[size];
        }
    };

    public String getEnginType() {
        return enginType;
    }

    public void setEnginType(String enginType) {
        this.enginType = enginType;
    }

    public Integer getImage() {
        return image;
    }

    public void setImage(Integer image) {
        this.image = image;
    }

    public void setIsCategory(boolean category) {
        isCategory = category;
    }

    public void setIsItemsLoaded(boolean category) {
        isItemsLoaded = category;
    }

    public boolean isCategory() {
        return isCategory;
    }

    public boolean isItemsLoaded() {
        return isItemsLoaded;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Plain accessors for resType and title under Realm-style names; they read and write the
     * fields with no checks.
     */
    public String realmGet$resType() {
        return resType;
    }

    public String realmGet$title() {
        return title;
    }

    public void realmSet$resType(String resType) {
        this.resType = resType;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public final int describeContents() {
        // Zero means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$title());
        dest.writeValue(getImage());
        dest.writeString(getEnginType());
        dest.writeString(realmGet$resType());
        dest.writeInt(getPosition());
        dest.writeString(getApiMethod());
        dest.writeByte((byte) (isCategory() ? 1 : 0));
    }
}
