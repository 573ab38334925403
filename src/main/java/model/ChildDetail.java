/*
 * Holds a child's profile as a plain bean in which every field is private and reached only through
 * its getter and setter, whose names keep the underscored keys so the property names match them.
 */
package model;

/** A child's profile as stored under the user's "children/<key>". */
public class ChildDetail {

    private String child_name;
    /**
     * Age is kept as text, not a number, so it is stored and shown just as given.
     */
    private String child_age;
    private String child_avatar;
    private String child_unique_key;
    /**
     * A primitive int, so it reads 0 when never set rather than null.
     */
    private int number_of_books_read;

    public String getChild_name() {
        return child_name;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public String getChild_age() {
        return child_age;
    }

    public void setChild_age(String child_age) {
        this.child_age = child_age;
    }

    public String getChild_avatar() {
        return child_avatar;
    }

    public void setChild_avatar(String child_avatar) {
        this.child_avatar = child_avatar;
    }

    public String getChild_unique_key() {
        return child_unique_key;
    }

    public void setChild_unique_key(String child_unique_key) {
        this.child_unique_key = child_unique_key;
    }

    public int getNumber_of_books_read() {
        return number_of_books_read;
    }

    public void setNumber_of_books_read(int number_of_books_read) {
        this.number_of_books_read = number_of_books_read;
    }
}
