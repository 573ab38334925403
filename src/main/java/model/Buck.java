package model;

/** One entry of the child's smart-coin history ("bucks"): what earned it, when and how much. */
public class Buck {

    public String book_id;
    public String type;
    public String date;
    public String points;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getPoints() {
        return points;
    }
}
