package model;

/**
 * One way to earn smart coins ("reward_options") or one entry of the child's coin history: what
 * earned it, when and how much.
 */
public class Buck {

    public String book_id;
    public String type;
    public String date;
    public String points;
    public boolean visibility;
    private int imageDrawable;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public int getImageDrawable() {
        return imageDrawable;
    }

    public void setImageDrawable(int imageDrawable) {
        this.imageDrawable = imageDrawable;
    }

    public String getPoints() {
        return points;
    }
}
