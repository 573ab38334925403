/*
 * Realm-persisted record of seven String fields (recommendation, grade, book and teacher ids plus
 * a recommendation date) that can also be passed through a Parcel. The public getters and setters,
 * named with underscores, delegate to realmGet$/realmSet$ accessors, which are the only code that
 * touches the fields. The Parcel constructor reads seven strings in exactly the order
 * writeToParcel writes them: recommended_id, grade_id, grade, id, teacher_id, book_id,
 * date_recommended.
 */
package gardevan.skc.com.backend.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

public class GradeBean extends RealmObject implements Parcelable {

    /* Fields*/
    private String recommended_id;
    /**
     * All fields are Strings, including ids and date_recommended, so nothing is parsed here;
     * Parcel.writeString and readString also carry null values through.
     */
    private String grade_id;
    private String grade;
    private String id;
    private String teacher_id;
    private String book_id;
    private String date_recommended;

    /* Constructor*/
    public GradeBean() {
    }

    /**
     * Order must match writeToParcel exactly; a new field needs a read here and a write there at
     * the same position, or every later value shifts into the wrong field.
     */
    public GradeBean(Parcel in) {
        realmSet$recommended_id(in.readString());
        realmSet$grade_id(in.readString());
        realmSet$grade(in.readString());
        realmSet$id(in.readString());
        realmSet$teacher_id(in.readString());
        realmSet$book_id(in.readString());
        realmSet$date_recommended(in.readString());

    }

    /**
     * CREATOR rebuilds instances through the Parcel constructor, and newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<GradeBean> CREATOR = new Creator<GradeBean>() {
        @Override
        public GradeBean createFromParcel(Parcel in) {
            return new GradeBean(in);
        }

        @Override
        public GradeBean[] newArray(int size) {
            return new GradeBean[size];
        }
    };


    /* Getter and Setter for Recommended Id*/
    public String getRecommended_id(){
        // Public getters and setters go through realmGet$/realmSet$ rather than the field, so all
        // reads and writes share one path.
        return realmGet$recommended_id();
    }
    public void setRecommended_id(String recommended_id){
        realmSet$recommended_id(recommended_id);
    }

    /* Getter and Setter for Grade id*/
    public String getGrade_id(){
        return realmGet$grade_id();
    }
    public void setGrade_id(String grade_id){
        realmSet$grade_id(grade_id);
    }


    /* Getter and Setter for Grade*/
    public String getGrade(){
        return realmGet$grade();
    }
    public void setGrade(String grade){
        realmSet$grade(grade);
    }


    /* Getter and Setter for Id*/
    public String getId(){
        return realmGet$id();
    }
    public void setId(String id){
        realmSet$id(id);
    }

    /* Getter and Setter for Teacher Id*/
    public String getTeacher_id(){
        return realmGet$teacher_id();
    }
    public void setTeacher_id(String teacher_id){
        realmSet$teacher_id(teacher_id);
    }


    /* Getter and Setter for Book Id*/
    public String getBook_id(){
        return realmGet$book_id();
    }
    public void setBook_id(String book_id){
        realmSet$book_id(book_id);
    }


    /* Getter and Setter for Date Recommended*/
    public String getDate_recommended(){
        return realmGet$date_recommended();
    }
    public void setDate_recommended(String date_recommended){
        realmSet$date_recommended(date_recommended);
    }


    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order sets the contract the Parcel constructor reads against; reorder both together or
     * not at all.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$recommended_id());
        dest.writeString(realmGet$grade_id());
        dest.writeString(realmGet$grade());
        dest.writeString(realmGet$id());
        dest.writeString(realmGet$teacher_id());
        dest.writeString(realmGet$book_id());
        dest.writeString(realmGet$date_recommended());
    }

    /**
     * The realmGet$/realmSet$ accessors return and assign fields with no checks, so nulls and
     * empty strings are stored exactly as given.
     */
    public String realmGet$recommended_id() {
        return recommended_id;
    }

    public void realmSet$recommended_id(String value) {
        recommended_id = value;
    }


    public String realmGet$grade_id() {
        return grade_id;
    }

    public void realmSet$grade_id(String value) {
        grade_id = value;
    }

    public String realmGet$grade() {
        return grade;
    }

    public void realmSet$grade(String value) {
        grade = value;
    }

    public String realmGet$id() {
        return id;
    }

    public void realmSet$id(String value) {
        id = value;
    }

    public String realmGet$teacher_id() {
        return teacher_id;
    }

    public void realmSet$teacher_id(String value) {
        teacher_id  = value;
    }

    public String realmGet$book_id() {
        return book_id;
    }

    public void realmSet$book_id(String value) {
        book_id  = value;
    }

    public String realmGet$date_recommended() {
        return date_recommended;
    }

    public void realmSet$date_recommended(String value) {
        date_recommended  = value;
    }
}
