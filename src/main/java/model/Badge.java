/*
 * A Parcelable badge record with public fields; the Parcel constructor reads the eleven values in
 * exactly the order writeToParcel writes them. count and achieved are primitives, while
 * remainingBooksCount is a boxed Integer that may be null.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A badge from the "badges" node. achieved is worked out from the books the child finished;
 * remainingBooksCount is how many more books it needs.
 */
public class Badge implements Parcelable {

    public String id;
    public String name;
    public String description;
    /**
     * BadgeInfo.isBadgeAchieved treats "category" as counting only books whose category name
     * equals value; any other type counts every finished book.
     */
    public String type;
    public String key;
    public String value;
    public String normalUrl;
    public String filledUrl;
    /**
     * BadgeInfo compares the number of distinct finished book ids against this, so a count of 0 is
     * met even with no finished books.
     */
    public int count;
    public Integer remainingBooksCount;
    public boolean achieved;

    public Badge() {
    }

    protected Badge(Parcel in) {
        id = in.readString();
        name = in.readString();
        description = in.readString();
        type = in.readString();
        key = in.readString();
        value = in.readString();
        normalUrl = in.readString();
        filledUrl = in.readString();
        count = in.readInt();
        // readValue pairs with writeValue, which writes a type tag first, so a null
        // remainingBooksCount comes back as null.
        remainingBooksCount = (Integer) in.readValue(Integer.class.getClassLoader());
        achieved = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public boolean isAchieved() {
        return achieved;
    }

    public void setAchieved(boolean achieved) {
        this.achieved = achieved;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(type);
        dest.writeString(key);
        dest.writeString(value);
        dest.writeString(normalUrl);
        dest.writeString(filledUrl);
        dest.writeInt(count);
        dest.writeValue(remainingBooksCount);
        dest.writeByte((byte) (achieved ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Badge> CREATOR = new Creator<Badge>() {
        @Override
        public Badge createFromParcel(Parcel in) {
            return new Badge(in);
        }

        @Override
        public Badge[] newArray(int size) {
            return new Badge[size];
        }
    };
}
