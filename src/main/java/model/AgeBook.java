/*
 * A Parcelable holder whose Parcel constructor reads title, books and selected in the same order
 * that writeToParcel writes them, with selected stored as one byte.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** An age group offered at sign-up, with the ids of the books given to a child of that age. */
public class AgeBook implements Parcelable {

    public String title;
    public ArrayList<String> books;
    public boolean selected;

    public AgeBook() {
    }

    /**
     * Must stay in step with writeToParcel: a new field has to be added at the same position in
     * both.
     */
    protected AgeBook(Parcel in) {
        title = in.readString();
        books = in.createStringArrayList();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        selected = in.readByte() != 0;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getBooks() {
        return books;
    }

    public boolean isSetected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeStringList(books);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android runtime uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<AgeBook> CREATOR = new Creator<AgeBook>() {
        @Override
        public AgeBook createFromParcel(Parcel in) {
            return new AgeBook(in);
        }

        @Override
        public AgeBook[] newArray(int size) {
            return new AgeBook[size];
        }
    };
}
