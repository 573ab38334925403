/*
 * Realm-persisted holder of many nullable String fields plus two int counts, covering category,
 * subcategory, level, grade, age group and resource values. Every method only reads or assigns a
 * single field; none validates, converts or ties fields together. The fields use two accessor
 * styles: camel-case get/set pairs for descriptions, icons, pictures, levels and counts, and
 * realmGet$/realmSet$ pairs for ids, names, status, title and resource fields. Field declarations
 * are mixed in among the accessors, which has no effect in Java.
 */
package gardevan.skc.com.backend.model;

import io.realm.RealmObject;

public class AllCategory extends RealmObject {
    /**
     * Ids here are Strings, so they compare as text, and setters store null or empty values
     * exactly as given.
     */
    private String category_id;
    private String category_name;
    private String category_picture;
    private String category_desc;
    private String category_icon;
    private String featured_category;
    private String status;
    /**
     * title is the only public field; it can be read or written directly as well as through
     * realmGet$title and realmSet$title.
     */
    public String title;
    private String image;
    /**
     * age_group, age_group_id and the two age-group description fields are independent; setting
     * one never updates another.
     */
    private String age_group;
    private String age_group_desc;
    private String age_group_math_desc;
    private String age_group_id;
    public String getAgeGroupDesc() {
        return age_group_desc;  // returns the value of age_group_desc
    }

    public void setAgeGroupDesc(String age_group_desc) {
        this.age_group_desc = age_group_desc;  // sets the value of age_group_desc
    }

    public String getAgeGroupMathDesc() {
        return age_group_math_desc;  // returns the value of age_group_math_desc
    }

    public void setAgeGroupMathDesc(String age_group_math_desc) {
        this.age_group_math_desc = age_group_math_desc;  // sets the value of age_group_math_desc
    }

    public String getCounterBgcolor() {
        return counter_bgcolor;  // returns the value of counter_bgcolor
    }

    public void setCounterBgcolor(String counter_bgcolor) {
        this.counter_bgcolor = counter_bgcolor;  // sets the value of counter_bgcolor
    }
    /**
     * Declared after its accessors; position in the class body does not change how the field is
     * accessed.
     */
    private String counter_bgcolor;
    /**
     * grade_id is reached only through realmGet$/realmSet$ and grade_name only through
     * getGradeName/setGradeName; nothing keeps the two in step.
     */
    private String grade_id;
    private String grade_name;
    private String resource_name;
    private String resource_type_id;
    /**
     * book_engine_type is separate from engine_type: realmGet$book_engine_type reads this field
     * while getEngineType reads engine_type, so writing one leaves the other unchanged.
     */
    private String book_engine_type;
    private String id;
    private String subcategory_id;

    /**
     * Reads discription, which is a separate value from category_desc, subcategory_desc,
     * level_desc and the age-group descriptions.
     */
    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    private String discription;
    public String getEngineType() {
        return engine_type;
    }

    public void setEngineType(String engineType) {
        this.engine_type = engineType;
    }

    public String getLevelDesc() {
        return level_desc;
    }

    public void setLevelDesc(String levelDesc) {
        this.level_desc = levelDesc;
    }

    /**
     * Backs getEngineType and setEngineType; it is not book_engine_type.
     */
    private String engine_type;
    private String level_desc;

    public String getLevelName() {
        return level_name;
    }

    public void setLevelName(String levelName) {
        this.level_name = levelName;
    }

    private String level_name;

    public String getLevelIcon() {
        return level_icon;
    }

    public void setLevelIcon(String levelIcon) {
        this.level_icon = levelIcon;
    }

    private String level_icon;

    public String getLevelPicture() {
        return level_picture;
    }

    public void setLevelPicture(String levelPicture) {
        this.level_picture = levelPicture;
    }

    private String level_picture;

    public String getGradeName() {
        return grade_name;
    }

    public void setGradeName(String gradeName) {
        this.grade_name = gradeName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * resType is independent of resource_type_id and resource_name; each field has its own
     * accessor pair.
     */
    private String resType;

    public String getLocalCategoryId() {
        return localCategoryId;
    }

    public void setLocalCategoryId(String localCategoryId) {
        this.localCategoryId = localCategoryId;
    }

    /**
     * localCategoryId is a separate field from category_id; neither setter touches the other.
     */
    private String localCategoryId;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * icon is distinct from category_icon, level_icon and subcategory_icon, each stored on its
     * own.
     */
    private String icon;

    public int getTotalBooks() {
        return total_books;
    }

    public void setTotalBooks(int totalBooks) {
        this.total_books = totalBooks;
    }

    /**
     * As an int, total_books reads 0 until set, whereas an unset String field reads null.
     */
    private int total_books;

    public String getSubcategoryPicture() {
        return subcategory_picture;
    }

    public void setSubcategoryPicture(String subcategoryPicture) {
        this.subcategory_picture = subcategoryPicture;
    }

    private String subcategory_picture;

    public String getSubcategoryName() {
        return subcategory_name;
    }

    public void setSubcategoryName(String subcategoryName) {
        this.subcategory_name = subcategoryName;
    }

    private String subcategory_name;

    public String getSubcategoryIcon() {
        return subcategory_icon;
    }

    public void setSubcategoryIcon(String subcategoryIcon) {
        this.subcategory_icon = subcategoryIcon;
    }

    private String subcategory_icon;
    public String getSubcategoryDesc() {
        return subcategory_desc;
    }
    public void setSubcategoryDesc(String subcategoryDesc) {
        this.subcategory_desc = subcategoryDesc;
    }
    private String subcategory_desc;

    public int getSubcategoriesCount() {
        return subcategories_count;
    }

    public void setSubcategoriesCount(int subcategoriesCount) {
        this.subcategories_count = subcategoriesCount;
    }

    /**
     * Also an int, so an unset count reads 0, the same as a count that was set to zero.
     */
    private int subcategories_count;

    /**
     * The realmGet$/realmSet$ pairs below read and write their fields directly, with no checks,
     * and are the only methods for these fields.
     */
    public String realmGet$grade_id() {
        return grade_id;
    }

    public void realmSet$grade_id(String value) {
        this.grade_id = value;
    }

    public String realmGet$book_engine_type() {
        return book_engine_type;
    }

    public void realmSet$book_engine_type(String value) {
        this.book_engine_type = value;
    }

    public String realmGet$category_desc() {
        return category_desc;
    }

    public void realmSet$category_desc(String category_desc1) {
        this.category_desc = category_desc1;
    }

    public String realmGet$age_group() {
        return age_group;
    }

    public void realmSet$age_group(String age_group1) {
        this.age_group = age_group1;
    }

    public String realmGet$id() {
        return id;
    }

    public void realmSet$id(String id1) {
        this.id = id1;
    }

    public String realmGet$age_group_id() {
        return age_group_id;
    }

    public void realmSet$age_group_id(String age_group_id1) {
        this.age_group_id = age_group_id1;
    }

    public String realmGet$category_name() {
        return category_name;
    }

    public void realmSet$category_name(String category_name1) {
        this.category_name = category_name1;
    }

    public String realmGet$category_picture() {
        return category_picture;
    }

    public void realmSet$category_picture(String category_picture1) {
        this.category_picture = category_picture1;
    }

    public String realmGet$status() {
        return status;
    }

    public void realmSet$status(String status1) {
        this.status = status1;
    }

    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String title1) {
        this.title = title1;
    }

    public String realmGet$category_id() {
        return category_id;
    }

    public void realmSet$category_id(String category_id1) {
        this.category_id = category_id1;
    }

    public String realmGet$category_icon() {
        return category_icon;
    }

    public void realmSet$category_icon(String category_icon1) {
        this.category_icon = category_icon1;
    }

    public String realmGet$subcategory_id() {
        return subcategory_id;
    }

    public void realmSet$subcategory_id(String subcategory_id1) {
        this.subcategory_id = subcategory_id1;
    }

    /**
     * featured_category is stored as a String, not a boolean, so any flag meaning depends on the
     * text stored.
     */
    public String realmGet$featured_category() {
        return featured_category;
    }

    public void realmSet$featured_category(String featured_category) {
        this.featured_category = featured_category;
    }

    public String realmGet$resource_name() {
        return resource_name;
    }

    public void realmSet$resource_name(String resource_name1) {
        this.resource_name = resource_name1;
    }

    public String realmGet$resource_type_id() {
        return resource_type_id;
    }

    public void realmSet$resource_type_id(String resource_type_id1) {
        this.resource_type_id = resource_type_id1;
    }

    /**
     * resType follows the same pattern: a plain read and assignment, with no link to
     * resource_type_id.
     */
    public String realmGet$resType() {
        return resType;
    }

    public void realmSet$resType(String resType) {
        this.resType = resType;
    }
}
