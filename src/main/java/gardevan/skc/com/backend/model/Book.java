/*
 * Holds one book record as a Realm object keyed by book_id and lets it travel between Android
 * components as a Parcelable. Every public getter and setter goes through a realmGet$/realmSet$
 * pair instead of touching a field directly, and those pairs read and write the backing fields.
 * The Parcel constructor and writeToParcel handle about eighty values in one fixed order, so the
 * two methods must change together. The two nested lists, grades and dynemic attributes, are
 * copied through normalizedParcelableList into plain ArrayLists, with foreign element objects
 * converted by Gson, before they are parcelled, re-set by normalizeNestedLists or returned by
 * getNormalizedDynemicAttributes.
 */
package gardevan.skc.com.backend.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Almost every value is kept as a String, including ids, counts, prices and flag-like values such
 * as has_quiz or published, so callers parse them themselves. The only non-String values are the
 * boolean and int flags and the two RealmList fields.
 */
public class Book extends RealmObject
        implements Parcelable {


    /**
     * Realm treats this as the primary key, so two stored Book objects cannot share the same
     * book_id. It is also the first value written to and read from the parcel.
     */
    @PrimaryKey
    private String book_id;
    /**
     * A primitive boolean, so a Book built by the no-arg constructor starts with false here.
     */
    private boolean isRead;
    private String synced;
    private String user_book_id;
    private String user_id;
    private String unregistered_user_id;
    private String purchase_id;
    private String date_purchased;
    private String cart_id;
    private String deviceId;
    private String last_sync;
    private String added_by;
    private String payment_mode;
    private String sync_with_user;
    private String book_title;
    private String book_desc;
    private String has_activity;
    private String has_quiz;
    private String readinglevel_id;
    private String author_id;
    private String illustrator_id;
    private String publisher_id;
    private String book_type_id;
    private String book_id_type;
    private String category_id;
    private String subcategory_id;
    private String age_group_id;
    private String age_group;
    private String book_picture;
    private String book_price;
    private String preview_counts;
    private String download_counts;
    private String published;
    private String date_published;
    private String last_modified;
    private String notified;
    private String booktype;
    private String cover_page_audio;
    private String search_keywords;
    private String book_thumbnail;
    private String apple_store_id;
    private String status;
    private String created_by;
    private String modified_by;
    private String attributes;
    private String book_engine_type;
    private String book_runtime;
    private String book_math_grade;
    private String resource_type_id;
    private String resource_name;
    private String common_content;
    private String category_name;
    private String author_name;
    private String illustrator_name;
    private String publisher_name;
    private String category_desc;
    private String category_picture;
    private String category_icon;
    private String featured_category;
    /**
     * Held as an int, not a boolean, and parcelled with writeInt and readInt. A fresh Book has 0.
     */
    private int isQuizEnabledForBook;
    private String book_activity_name;
    private String bookActivities;
    private String current_date;

    /**
     * A separate value from the int is_recomended field below: setting one through its setter
     * leaves the other unchanged.
     */
    private boolean isRecommended;
    private String book_thumbnail_path;

    private String is_subscribed;
    private String other_category;
    private String other_age_group;
    private String otherCategoryBooks;
    private String otherReadingLevelBooks;
    private String allrecommendegrades;
    private String code;
    private String category_ids;
    private String age_group_ids;
    private String resType;
    /**
     * This boolean, isMyResources, isRecommended and downloadStatus are each parcelled as a single
     * byte, 1 for true and 0 for false.
     */
    private boolean isThumbnailLoaded;
    private String filterType;
    private boolean isMyResources;
    /**
     * An int kept apart from the boolean isRecommended. Both are parcelled, with writeInt for this
     * one and a byte for the boolean.
     */
    private int is_recomended;
    /**
     * Read through isDownloading() and written through setDownloadStatus(), whose names differ
     * from the field's.
     */
    private boolean downloadStatus;

    /**
     * Null on a Book made with the no-arg constructor until setGrade is called. The Parcel
     * constructor always gives it a fresh, non-null RealmList.
     */
    private RealmList<GradeBean> grade;
    /**
     * Same lifecycle as grade: null after the no-arg constructor and never null after the Parcel
     * constructor.
     */
    private RealmList<DynemicAttributesBean> dynemic_attributes;


    /**
     * Realm needs a public no-argument constructor to build objects. The instanceof test only
     * succeeds for a Realm proxy subclass, so for a plain Book made with new the body does
     * nothing.
     */
    public Book() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    /**
     * Each public accessor delegates to its realmGet$ or realmSet$ method rather than to the
     * field. A RealmObjectProxy subclass can then override those methods to read and write stored
     * data, while a standalone Book just uses its own fields.
     */
    public String getBook_id() {
        return realmGet$book_id();
    }

    public void setBook_id(String book_id) {
        realmSet$book_id(book_id);
    }

    public String getUser_book_id() {
        return realmGet$user_book_id();
    }

    public void setUser_book_id(String user_book_id) {
        realmSet$user_book_id(user_book_id);
    }

    public String getUser_id() {
        return realmGet$user_id();
    }

    public void setUser_id(String user_id) {
        realmSet$user_id(user_id);
    }

    public String getUnregistered_user_id() {
        return realmGet$unregistered_user_id();
    }

    public void setUnregistered_user_id(String unregistered_user_id) {
        realmSet$unregistered_user_id(unregistered_user_id);
    }

    public String getPurchase_id() {
        return realmGet$purchase_id();
    }

    public void setPurchase_id(String purchase_id) {
        realmSet$purchase_id(purchase_id);
    }

    public String getDate_purchased() {
        return realmGet$date_purchased();
    }

    public void setDate_purchased(String date_purchased) {
        realmSet$date_purchased(date_purchased);
    }

    public String getCart_id() {
        return realmGet$cart_id();
    }

    public void setCart_id(String cart_id) {
        realmSet$cart_id(cart_id);
    }

    public String getSynced() {
        return realmGet$synced();
    }

    public void setSynced(String synced) {
        realmSet$synced(synced);
    }

    public String getDeviceId() {
        return realmGet$deviceId();
    }

    public void setDeviceId(String deviceId) {
        realmSet$deviceId(deviceId);
    }

    public String getLast_sync() {
        return realmGet$last_sync();
    }

    public void setLast_sync(String last_sync) {
        realmSet$last_sync(last_sync);
    }

    public String getAdded_by() {
        return realmGet$added_by();
    }

    public void setAdded_by(String added_by) {
        this.realmSet$added_by(added_by);
    }

    public String getPayment_mode() {
        return realmGet$payment_mode();
    }

    public void setPayment_mode(String payment_mode) {
        realmSet$payment_mode(payment_mode);
    }

    public String getSync_with_user() {
        return realmGet$sync_with_user();
    }

    public void setSync_with_user(String sync_with_user) {
        realmSet$sync_with_user(sync_with_user);
    }

    public String getBook_title() {
        return realmGet$book_title();
    }

    public void setBook_title(String book_title) {
        realmSet$book_title(book_title);
    }

    public String getBook_desc() {
        return realmGet$book_desc();
    }

    public void setBook_desc(String book_desc) {
        realmSet$book_desc(book_desc);
    }

    public String getHas_activity() {
        return realmGet$has_activity();
    }

    public void setHas_activity(String has_activity) {
        realmSet$has_activity(has_activity);
    }

    public String getHas_quiz() {
        return realmGet$has_quiz();
    }

    public void setHas_quiz(String has_quiz) {
        realmSet$has_quiz(has_quiz);
    }

    public String getReadinglevel_id() {
        return realmGet$readinglevel_id();
    }

    public void setReadinglevel_id(String readinglevel_id) {
        realmSet$readinglevel_id(readinglevel_id);
    }

    public String getAuthor_id() {
        return realmGet$author_id();
    }

    public void setAuthor_id(String author_id) {
        realmSet$author_id(author_id);
    }

    public String getIllustrator_id() {
        return realmGet$illustrator_id();
    }

    public void setIllustrator_id(String illustrator_id) {
        realmSet$illustrator_id(illustrator_id);
    }

    public String getPublisher_id() {
        return realmGet$publisher_id();
    }

    public void setPublisher_id(String publisher_id) {
        realmSet$publisher_id(publisher_id);
    }

    public String getBook_type_id() {
        return realmGet$book_type_id();
    }

    public void setBook_type_id(String book_id_type) {
        realmSet$book_type_id(book_id_type);
    }

    public String getBook_id_type() {
        return realmGet$book_id_type();
    }

    public void setBook_id_type(String book_id_type) {
        realmSet$book_id_type(book_id_type);
    }

    public String getCategory_id() {
        return realmGet$category_id();
    }

    public void setCategory_id(String category_id) {
        realmSet$category_id(category_id);
    }

    public String getSubcategory_id() {
        return realmGet$subcategory_id();
    }

    public void setSubcategory_id(String subcategory_id) {
        realmSet$subcategory_id(subcategory_id);
    }

    public String getAge_group_id() {
        return realmGet$age_group_id();
    }

    public void setAge_group_id(String age_group_id) {
        realmSet$age_group_id(age_group_id);
    }

    public String getAge_group() {
        return realmGet$age_group();
    }

    public void setAge_group(String age_group) {
        realmSet$age_group(age_group);
    }

    public String getBook_picture() {
        return realmGet$book_picture();
    }

    public void setBook_picture(String book_picture) {
        realmSet$book_picture(book_picture);
    }

    public String getBook_price() {
        return realmGet$book_price();
    }

    public void setBook_price(String book_price) {
        realmSet$book_price(book_price);
    }

    public String getPreview_counts() {
        return realmGet$preview_counts();
    }

    public void setPreview_counts(String preview_counts) {
        realmSet$preview_counts(preview_counts);
    }

    public String getDownload_counts() {
        return realmGet$download_counts();
    }

    public void setDownload_counts(String download_counts) {
        realmSet$download_counts(download_counts);
    }

    public String getPublished() {
        return realmGet$published();
    }

    public void setPublished(String published) {
        realmSet$published(published);
    }

    public String getDate_published() {
        return realmGet$date_published();
    }

    public void setDate_published(String date_published) {
        realmSet$date_published(date_published);
    }

    public String getLast_modified() {
        return realmGet$last_modified();
    }

    public void setLast_modified(String last_modified) {
        realmSet$last_modified(last_modified);
    }

    public String getNotified() {
        return realmGet$notified();
    }

    public void setNotified(String notified) {
        realmSet$notified(notified);
    }

    public String getBooktype() {
        return realmGet$booktype();
    }

    public void setBooktype(String booktype) {
        realmSet$booktype(booktype);
    }

    public String getCover_page_audio() {
        return realmGet$cover_page_audio();
    }

    public void setCover_page_audio(String cover_page_audio) {
        realmSet$cover_page_audio(cover_page_audio);
    }

    public String getSearch_keywords() {
        return realmGet$search_keywords();
    }

    public void setSearch_keywords(String search_keywords) {
        realmSet$search_keywords(search_keywords);
    }

    public String getBook_thumbnail() {
        return realmGet$book_thumbnail();
    }

    public void setBook_thumbnail(String book_thumbnail) {
        realmSet$book_thumbnail(book_thumbnail);
    }

    public String getApple_store_id() {
        return realmGet$apple_store_id();
    }

    public void setApple_store_id(String apple_store_id) {
        realmSet$apple_store_id(apple_store_id);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public String getCreated_by() {
        return realmGet$created_by();
    }

    public void setCreated_by(String created_by) {
        realmSet$created_by(created_by);
    }

    public String getModified_by() {
        return realmGet$modified_by();
    }

    public void setModified_by(String modified_by) {
        realmSet$modified_by(modified_by);
    }

    public String getAttributes() {
        return realmGet$attributes();
    }

    public void setAttributes(String attributes) {
        realmSet$attributes(attributes);
    }

    public String getBook_engine_type() {
        return realmGet$book_engine_type();
    }

    public void setBook_engine_type(String book_engine_type) {
        realmSet$book_engine_type(book_engine_type);
    }

    public String getBook_runtime() {
        return realmGet$book_runtime();
    }

    public void setBook_runtime(String book_runtime) {
        realmSet$book_runtime(book_runtime);
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it act on this Book. On
     * a standalone Book that never had setGrade called, this is null.
     */
    public RealmList<GradeBean> getGrade() {
        return realmGet$grade();
    }

    /**
     * Takes an ArrayList and copies its elements into a new RealmList, so later changes to the
     * caller's ArrayList do not reach this Book. The argument must not be null, because the loop
     * calls grade.size() straight away.
     */
    public void setGrade(ArrayList<GradeBean> grade) {
        // A new unmanaged RealmList is built each time, so an empty argument leaves an empty list
        // here, not null.
        RealmList<GradeBean> realmList = new RealmList<>();
        for (int i = 0; i < grade.size(); i++) {
            realmList.add(grade.get(i));
        }
        // Replaces the whole list reference. Anyone still holding the old list from getGrade no
        // longer sees this Book's grades.
        realmSet$grade(realmList);
    }

    public String getBook_math_grade() {
        return realmGet$book_math_grade();
    }

    public void setBook_math_grade(String book_math_grade) {
        realmSet$book_math_grade(book_math_grade);
    }

    public String getResource_type_id() {
        return realmGet$resource_type_id();
    }

    public void setResource_type_id(String resource_type_id) {
        realmSet$resource_type_id(resource_type_id);
    }

    public String getResource_name() {
        return realmGet$resource_name();
    }

    public void setResource_name(String resource_name) {
        realmSet$resource_name(resource_name);
    }

    public String getCommon_content() {
        return realmGet$common_content();
    }

    public void setCommon_content(String common_content) {
        realmSet$common_content(common_content);
    }

    public String getCategory_name() {
        return realmGet$category_name();
    }

    public void setCategory_name(String category_name) {
        realmSet$category_name(category_name);
    }

    public String getAuthor_name() {
        return realmGet$author_name();
    }

    public void setAuthor_name(String author_name) {
        realmSet$author_name(author_name);
    }

    public String getIllustrator_name() {
        return realmGet$illustrator_name();
    }

    public void setIllustrator_name(String illustrator_name) {
        realmSet$illustrator_name(illustrator_name);
    }

    public String getPublisher_name() {
        return realmGet$publisher_name();
    }

    public void setPublisher_name(String publisher_name) {
        realmSet$publisher_name(publisher_name);
    }

    public String getCategory_desc() {
        return realmGet$category_desc();
    }

    public void setCategory_desc(String category_desc) {
        realmSet$category_desc(category_desc);
    }

    public String getCategory_picture() {
        return realmGet$category_picture();
    }

    public void setCategory_picture(String category_picture) {
        realmSet$category_picture(category_picture);
    }

    /**
     * Gives back the live RealmList, which may be null. Use getNormalizedDynemicAttributes when a
     * detached, non-null ArrayList is needed.
     */
    public RealmList<DynemicAttributesBean> getDynemic_attributes() {
        return realmGet$dynemic_attributes();
    }

    /**
     * Builds a new ArrayList each call, so callers may change it freely without affecting this
     * Book. For example, a stored list of [a, null, b] yields [a, b], and a null stored list
     * yields an empty list.
     */
    public ArrayList<DynemicAttributesBean> getNormalizedDynemicAttributes() {
        // The helper drops null elements and converts any element that is not a
        // DynemicAttributesBean through Gson, and it returns null only when the stored list itself
        // is null.
        ArrayList<DynemicAttributesBean> dynemicAttributesBeans = normalizedParcelableList(realmGet$dynemic_attributes(), DynemicAttributesBean.class);
        // Swaps the helper's null for an empty list, so callers never need a null check.
        return dynemicAttributesBeans != null ? dynemicAttributesBeans : new ArrayList<>();
    }

    /**
     * Copies the given ArrayList into a fresh RealmList element by element. A null argument fails
     * at dynemic_attributes.size(), so pass an empty list to clear the value.
     */
    public void setDynemic_attributes(ArrayList<DynemicAttributesBean> dynemic_attributes) {
        RealmList<DynemicAttributesBean> realmList = new RealmList<>();
        for (int i = 0; i < dynemic_attributes.size(); i++) {
            realmList.add(dynemic_attributes.get(i));
        }
        realmSet$dynemic_attributes(realmList);
    }

    public String getBook_thumbnail_path() {
        return realmGet$book_thumbnail_path();
    }

    public void setBook_thumbnail_path(String book_thumbnail_path) {
        realmSet$book_thumbnail_path(book_thumbnail_path);
    }

    public String getCategory_icon() {
        return realmGet$category_icon();
    }

    public void setCategory_icon(String category_icon) {
        realmSet$category_icon(category_icon);
    }

    public String getFeatured_category() {
        return realmGet$featured_category();
    }

    public void setFeatured_category(String featured_category) {
        realmSet$featured_category(featured_category);
    }

    /**
     * Returns the raw int, 0 on a fresh Book. Callers decide which values count as enabled.
     */
    public int getIsQuizEnabledForBook() {
        return realmGet$isQuizEnabledForBook();
    }

    public void setIsQuizEnabledForBook(int isQuizEnabledForBook) {
        realmSet$isQuizEnabledForBook(isQuizEnabledForBook);
    }

    public String getBook_activity_name() {
        return realmGet$book_activity_name();
    }

    public void setBook_activity_name(String book_activity_name) {
        realmSet$book_activity_name(book_activity_name);
    }

    public String getBookActivities() {
        return realmGet$bookActivities();
    }

    public void setBookActivities(String bookActivities) {
        realmSet$bookActivities(bookActivities);
    }


    public String getCurrent_date() {
        return realmGet$current_date();
    }

    public void setCurrent_date(String current_date) {
        realmSet$current_date(current_date);
    }

    /**
     * The boolean isRead field is read through this accessor pair.
     */
    public boolean isRead() {
        return realmGet$isRead();
    }

    public void setRead(boolean read) {
        realmSet$isRead(read);
    }

    public boolean isRecommended() {
        return realmGet$isRecommended();
    }

    public void setRecommended(boolean recommended) {
        realmSet$isRecommended(recommended);
    }

    public String getIs_subscribed() {
        return realmGet$is_subscribed();
    }

    public void setIs_subscribed(String is_subscribe) {
        this.realmSet$is_subscribed(is_subscribe);
    }

    public String getOther_category() {
        return realmGet$other_category();
    }

    public void setOther_category(String other_category) {
        realmSet$other_category(other_category);
    }

    public String getOther_age_group() {
        return realmGet$other_age_group();
    }

    public void setOther_age_group(String other_age_group) {
        realmSet$other_age_group(other_age_group);
    }

    public String getOtherCategoryBooks() {
        return realmGet$otherCategoryBooks();
    }

    public void setOtherCategoryBooks(String otherCategoryBooks) {
        realmSet$otherCategoryBooks(otherCategoryBooks);
    }

    public String getOtherReadingLevelBooks() {
        return realmGet$otherReadingLevelBooks();
    }

    public void setOtherReadingLevelBooks(String otherReadingLevelBooks) {
        realmSet$otherReadingLevelBooks(otherReadingLevelBooks);
    }

    public String getAllrecommendegrades() {
        return realmGet$allrecommendegrades();
    }

    public void setAllrecommendegrades(String allrecommendegrades) {
        this.realmSet$allrecommendegrades(allrecommendegrades);
    }

    public String getCode() {
        return realmGet$code();
    }

    public void setCode(String code) {
        this.realmSet$code(code);
    }

    public String getCategory_ids() {
        return realmGet$category_ids();
    }

    public void setCategory_ids(String category_ids) {
        this.realmSet$category_ids(category_ids);
    }

    public String getAge_group_ids() {
        return realmGet$age_group_ids();
    }

    public void setAge_group_ids(String age_group_ids) {
        this.realmSet$age_group_ids(age_group_ids);
    }

    /**
     * Returns the int field, which is distinct from the boolean returned by isRecommended().
     */
    public int getIs_recomended() {
        return realmGet$is_recomended();
    }

    public void setIs_recomended(int is_recomended) {
        this.realmSet$is_recomended(is_recomended);
    }


    public String getResType() {
        return realmGet$resType();
    }

    public void setResType(String resType) {
        this.realmSet$resType(resType);
    }

    public boolean isThumbnailLoaded() {
        return realmGet$isThumbnailLoaded();
    }

    public void setThumbnailLoaded(boolean thumbnailLoaded) {
        this.realmSet$isThumbnailLoaded(thumbnailLoaded);
    }

    public String getFilterType() {
        return realmGet$filterType();
    }

    public void setFilterType(String filterType) {
        this.realmSet$filterType(filterType);
    }

    public boolean isMyResources() {
        return realmGet$isMyResources();
    }

    public void setMyResources(boolean myResources) {
        this.realmSet$isMyResources(myResources);
    }

    /**
     * Returns the downloadStatus field. The name differs from the setter below, which is
     * setDownloadStatus.
     */
    public boolean isDownloading() {
        return realmGet$downloadStatus();
    }

    public void setDownloadStatus(boolean downloadStatus1) {
        realmSet$downloadStatus(downloadStatus1);
    }

    /**
     * Rebuilds both nested lists of a standalone Book as fresh RealmLists whose elements are all
     * of the declared bean type. Attributes are done first, then grades. A list that is null stays
     * null, because the helper returns null for it and the matching setter is then skipped.
     */
    public void normalizeNestedLists() {
        // A managed object's lists are backed by the Realm, and changing them needs a write
        // transaction, so only standalone copies are rewritten here.
        if (isManaged()) {
            return;
        }
        // Reads through realmGet$ rather than the public getter. The helper yields a new ArrayList
        // with nulls dropped and foreign elements converted.
        ArrayList<DynemicAttributesBean> normalizedDynemicAttributes = normalizedParcelableList(realmGet$dynemic_attributes(), DynemicAttributesBean.class);
        // Skipping on null matters: setDynemic_attributes would throw on a null argument when it
        // calls size().
        if (normalizedDynemicAttributes != null) {
            setDynemic_attributes(normalizedDynemicAttributes);
        }
        // The same normalisation for grades, with GradeBean as the target class.
        ArrayList<GradeBean> normalizedGrades = normalizedParcelableList(realmGet$grade(), GradeBean.class);
        // The null guard here protects setGrade from a null argument in the same way.
        if (normalizedGrades != null) {
            setGrade(normalizedGrades);
        }
    }

    /**
     * Rebuilds a Book from a parcel, reading values in exactly the order writeToParcel wrote them.
     * Parcel values carry no names, so one read out of step would shift every later value into the
     * wrong field.
     */
    public Book(Parcel in) {
        // Mirrors the no-arg constructor, so a proxy subclass built from a parcel still gets its
        // object context.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The primary key comes first, matching the first writeString in writeToParcel.
        realmSet$book_id(in.readString());
        realmSet$user_book_id(in.readString());
        realmSet$user_id(in.readString());
        realmSet$unregistered_user_id(in.readString());
        realmSet$purchase_id(in.readString());
        // cart_id is read before date_purchased, which is the reverse of the field declaration
        // order. It matches writeToParcel, which also writes cart_id first.
        realmSet$cart_id(in.readString());
        realmSet$date_purchased(in.readString());
        realmSet$synced(in.readString());
        realmSet$deviceId(in.readString());
        realmSet$last_sync(in.readString());
        realmSet$added_by(in.readString());
        realmSet$payment_mode(in.readString());
        realmSet$sync_with_user(in.readString());
        realmSet$book_title(in.readString());
        realmSet$book_desc(in.readString());
        realmSet$has_activity(in.readString());
        realmSet$has_quiz(in.readString());
        realmSet$readinglevel_id(in.readString());
        realmSet$author_id(in.readString());
        realmSet$illustrator_id(in.readString());
        realmSet$publisher_id(in.readString());
        realmSet$book_type_id(in.readString());
        realmSet$book_id_type(in.readString());
        realmSet$category_id(in.readString());
        realmSet$subcategory_id(in.readString());
        realmSet$age_group_id(in.readString());
        realmSet$age_group(in.readString());
        realmSet$book_picture(in.readString());
        realmSet$book_price(in.readString());
        realmSet$preview_counts(in.readString());
        realmSet$download_counts(in.readString());
        realmSet$published(in.readString());
        realmSet$date_published(in.readString());
        realmSet$last_modified(in.readString());
        realmSet$notified(in.readString());
        realmSet$booktype(in.readString());
        realmSet$cover_page_audio(in.readString());
        realmSet$search_keywords(in.readString());
        realmSet$book_thumbnail(in.readString());
        realmSet$apple_store_id(in.readString());
        realmSet$status(in.readString());
        realmSet$created_by(in.readString());
        realmSet$modified_by(in.readString());
        realmSet$attributes(in.readString());
        realmSet$book_engine_type(in.readString());
        realmSet$book_runtime(in.readString());
        realmSet$book_math_grade(in.readString());
        realmSet$resource_type_id(in.readString());
        realmSet$resource_name(in.readString());
        realmSet$common_content(in.readString());
        realmSet$category_name(in.readString());
        realmSet$author_name(in.readString());
        realmSet$illustrator_name(in.readString());
        realmSet$publisher_name(in.readString());
        realmSet$category_desc(in.readString());
        realmSet$category_picture(in.readString());
        realmSet$category_icon(in.readString());
        realmSet$featured_category(in.readString());
        // A readInt where the other values are read as strings, matching the writeInt of this
        // field in writeToParcel.
        realmSet$isQuizEnabledForBook(in.readInt());
        realmSet$book_activity_name(in.readString());
        realmSet$bookActivities(in.readString());
        realmSet$current_date(in.readString());
        realmSet$is_subscribed(in.readString());
        realmSet$other_category(in.readString());
        realmSet$other_age_group(in.readString());
        realmSet$otherCategoryBooks(in.readString());
        realmSet$otherReadingLevelBooks(in.readString());
        realmSet$allrecommendegrades(in.readString());
        realmSet$code(in.readString());
        // The second int in the stream, placed between code and category_ids just as writeToParcel
        // places it.
        realmSet$is_recomended(in.readInt());
        realmSet$category_ids(in.readString());
        realmSet$age_group_ids(in.readString());
        realmSet$resType(in.readString());
        // Booleans arrive as one byte each, and any non-zero byte gives true. writeToParcel only
        // writes 1 or 0.
        realmSet$isThumbnailLoaded(in.readByte() != 0);
        realmSet$filterType(in.readString());
        realmSet$isMyResources(in.readByte() != 0);
        realmSet$isRecommended(in.readByte() != 0);
        realmSet$downloadStatus(in.readByte() != 0);
        // The list is set to a new empty RealmList before reading, so grade is never null after
        // unparcelling, even if the writer had a null list.
        realmSet$grade(new RealmList<GradeBean>());
        // Android's createTypedArrayList returns null when the writer passed a null list.
        // Otherwise it builds each element with GradeBean.CREATOR.
        ArrayList<GradeBean> parceledGrades = in.createTypedArrayList(GradeBean.CREATOR);
        if (parceledGrades != null) {
            // addAll copies the parceled elements into the RealmList set just above. Nothing is
            // added when the parcel held a null list.
            realmGet$grade().addAll(parceledGrades);
        }
        // Same pattern as grades: start from an empty list so the field is never null.
        realmSet$dynemic_attributes(new RealmList<DynemicAttributesBean>());
        // Must come after the grades list, because writeToParcel writes grades first and dynemic
        // attributes last.
        ArrayList<DynemicAttributesBean> parceledAttributes = in.createTypedArrayList(DynemicAttributesBean.CREATOR);
        if (parceledAttributes != null) {
            realmGet$dynemic_attributes().addAll(parceledAttributes);
        }
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling. Both
     * methods just forward to the Parcel constructor or a plain array.
     */
    public static final Creator<Book> CREATOR = new Creator<Book>() {
        @Override
        public Book createFromParcel(Parcel in) {
            // Delegates all field reading to the Parcel constructor, so the read order lives in
            // one place.
            return new Book(in);
        }

        @Override
        public Book[] newArray(int size) {
            // Returns an array of the given size with every slot null. Android fills it
            // afterwards.
            return new Book[size];
        }
    };

    /**
     * Returns 0 because no value in this object is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Reads go through realmGet$ accessors, so a managed proxy is written from its stored
        // values and not from empty Java fields.
        parcel.writeString(realmGet$book_id());
        parcel.writeString(realmGet$user_book_id());
        parcel.writeString(realmGet$user_id());
        parcel.writeString(realmGet$unregistered_user_id());
        parcel.writeString(realmGet$purchase_id());
        // cart_id is written before date_purchased, and the constructor reads them back in that
        // order.
        parcel.writeString(realmGet$cart_id());
        parcel.writeString(realmGet$date_purchased());
        parcel.writeString(realmGet$synced());
        parcel.writeString(realmGet$deviceId());
        parcel.writeString(realmGet$last_sync());
        parcel.writeString(realmGet$added_by());
        parcel.writeString(realmGet$payment_mode());
        parcel.writeString(realmGet$sync_with_user());
        parcel.writeString(realmGet$book_title());
        parcel.writeString(realmGet$book_desc());
        parcel.writeString(realmGet$has_activity());
        parcel.writeString(realmGet$has_quiz());
        parcel.writeString(realmGet$readinglevel_id());
        parcel.writeString(realmGet$author_id());
        parcel.writeString(realmGet$illustrator_id());
        parcel.writeString(realmGet$publisher_id());
        parcel.writeString(realmGet$book_type_id());
        parcel.writeString(realmGet$book_id_type());
        parcel.writeString(realmGet$category_id());
        parcel.writeString(realmGet$subcategory_id());
        parcel.writeString(realmGet$age_group_id());
        parcel.writeString(realmGet$age_group());
        parcel.writeString(realmGet$book_picture());
        parcel.writeString(realmGet$book_price());
        parcel.writeString(realmGet$preview_counts());
        parcel.writeString(realmGet$download_counts());
        parcel.writeString(realmGet$published());
        parcel.writeString(realmGet$date_published());
        parcel.writeString(realmGet$last_modified());
        parcel.writeString(realmGet$notified());
        parcel.writeString(realmGet$booktype());
        parcel.writeString(realmGet$cover_page_audio());
        parcel.writeString(realmGet$search_keywords());
        parcel.writeString(realmGet$book_thumbnail());
        parcel.writeString(realmGet$apple_store_id());
        parcel.writeString(realmGet$status());
        parcel.writeString(realmGet$created_by());
        parcel.writeString(realmGet$modified_by());
        parcel.writeString(realmGet$attributes());
        parcel.writeString(realmGet$book_engine_type());
        parcel.writeString(realmGet$book_runtime());
        parcel.writeString(realmGet$book_math_grade());
        parcel.writeString(realmGet$resource_type_id());
        parcel.writeString(realmGet$resource_name());
        parcel.writeString(realmGet$common_content());
        parcel.writeString(realmGet$category_name());
        parcel.writeString(realmGet$author_name());
        parcel.writeString(realmGet$illustrator_name());
        parcel.writeString(realmGet$publisher_name());
        parcel.writeString(realmGet$category_desc());
        parcel.writeString(realmGet$category_picture());
        parcel.writeString(realmGet$category_icon());
        parcel.writeString(realmGet$featured_category());
        // This int pairs with the readInt in the constructor. Turning it into a String write would
        // break every value after it.
        parcel.writeInt(realmGet$isQuizEnabledForBook());
        parcel.writeString(realmGet$book_activity_name());
        parcel.writeString(realmGet$bookActivities());
        parcel.writeString(realmGet$current_date());
        parcel.writeString(realmGet$is_subscribed());
        parcel.writeString(realmGet$other_category());
        parcel.writeString(realmGet$other_age_group());
        parcel.writeString(realmGet$otherCategoryBooks());
        parcel.writeString(realmGet$otherReadingLevelBooks());
        parcel.writeString(realmGet$allrecommendegrades());
        parcel.writeString(realmGet$code());
        parcel.writeInt(realmGet$is_recomended());
        parcel.writeString(realmGet$category_ids());
        parcel.writeString(realmGet$age_group_ids());
        parcel.writeString(realmGet$resType());
        // A boolean becomes the byte 1 or 0, and the constructor turns any non-zero byte back into
        // true.
        parcel.writeByte((byte) (realmGet$isThumbnailLoaded() ? 1 : 0));
        parcel.writeString(realmGet$filterType());
        parcel.writeByte((byte) (realmGet$isMyResources() ? 1 : 0));
        parcel.writeByte((byte) (realmGet$isRecommended() ? 1 : 0));
        parcel.writeByte((byte) (realmGet$downloadStatus() ? 1 : 0));
        // The helper gives an ArrayList whose elements are all GradeBean, so writeTypedList can
        // call each element's own writeToParcel. A null grade list becomes null here, and the
        // reader then sees null and keeps its empty list.
        parcel.writeTypedList(normalizedParcelableList(realmGet$grade(), GradeBean.class));
        // Written last, after grades, which matches the order in which the constructor calls
        // createTypedArrayList.
        parcel.writeTypedList(normalizedParcelableList(realmGet$dynemic_attributes(), DynemicAttributesBean.class));
    }

    // Copies the list, converting elements that are not already of targetType through Gson; null elements are skipped.
    private static <T> ArrayList<T> normalizedParcelableList(List<?> source, Class<T> targetType) {
        // A null source gives null rather than an empty list, so callers can tell an unset list
        // from an empty one. getNormalizedDynemicAttributes and normalizeNestedLists both rely on
        // this.
        if (source == null) {
            return null;
        }

        // One Gson instance is built per call and shared by every element that needs conversion.
        Gson gson = new Gson();
        // Sized to the source. The result may end up shorter when null elements or failed
        // conversions are skipped.
        ArrayList<T> normalized = new ArrayList<>(source.size());
        for (Object item : source) {
            // Null elements are dropped, so a source of [a, null, b] becomes [a, b] and its
            // indexes shift.
            if (item == null) {
                continue;
            }
            // Elements already of the target class are kept as the same object, with no copy made.
            if (targetType.isInstance(item)) {
                normalized.add(targetType.cast(item));
                continue;
            }
            // Any other element is turned into a JSON tree based on its own class, then read back
            // as targetType. Properties whose names match are carried over, and the rest keep the
            // target's defaults; for example, a map with the same keys as a GradeBean's fields
            // becomes a GradeBean.
            T converted = gson.fromJson(gson.toJsonTree(item), targetType);
            // When Gson yields null for an element, it is left out instead of adding a null entry.
            if (converted != null) {
                normalized.add(converted);
            }
        }
        // Always a new list, separate from the source, so changing it never changes this Book's
        // RealmList.
        return normalized;
    }

    /**
     * From here on, each realmGet$ and realmSet$ method reads or writes its backing field
     * directly. On a standalone Book that field is where the value lives; a Realm proxy subclass
     * can override these methods to use stored data instead.
     */
    public String realmGet$added_by() {
        return added_by;
    }

    public void realmSet$added_by(String added_by) {
        this.added_by = added_by;
    }

    /**
     * The backing getter for isDownloading(). Parcelling reads it here as well, turning it into a
     * byte.
     */
    public boolean realmGet$downloadStatus() {
        return downloadStatus;
    }

    public void realmSet$downloadStatus(boolean downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * Used by isRead() and setRead(); these methods are the only ones in this class that touch the
     * isRead field.
     */
    public boolean realmGet$isRead() {
        return isRead;
    }

    public void realmSet$isRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean realmGet$isRecommended() {
        return isRecommended;
    }

    public void realmSet$isRecommended(boolean isRecommended) {
        this.isRecommended = isRecommended;
    }

    public String realmGet$is_subscribed() {
        return is_subscribed;
    }

    public void realmSet$is_subscribed(String is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public String realmGet$allrecommendegrades() {
        return allrecommendegrades;
    }

    public void realmSet$allrecommendegrades(String allrecommendegrades) {
        this.allrecommendegrades = allrecommendegrades;
    }

    public String realmGet$code() {
        return code;
    }

    public void realmSet$code(String code) {
        this.code = code;
    }

    /**
     * Returns the int field as stored, 0 by default, without any conversion to the boolean
     * isRecommended.
     */
    public int realmGet$is_recomended() {
        return is_recomended;
    }

    public void realmSet$is_recomended(int is_recomended) {
        this.is_recomended = is_recomended;
    }

    public String realmGet$category_ids() {
        return category_ids;
    }

    public void realmSet$category_ids(String category_ids) {
        this.category_ids = category_ids;
    }

    public String realmGet$age_group_ids() {
        return age_group_ids;
    }

    public void realmSet$age_group_ids(String age_group_ids) {
        this.age_group_ids = age_group_ids;
    }

    public String realmGet$resType() {
        return resType;
    }

    public void realmSet$resType(String resType) {
        this.resType = resType;
    }

    public boolean realmGet$isThumbnailLoaded() {
        return isThumbnailLoaded;
    }

    public void realmSet$isThumbnailLoaded(boolean isThumbnailLoaded) {
        this.isThumbnailLoaded = isThumbnailLoaded;
    }

    public String realmGet$filterType() {
        return filterType;
    }

    public void realmSet$filterType(String filterType) {
        this.filterType = filterType;
    }

    public boolean realmGet$isMyResources() {
        return isMyResources;
    }

    public void realmSet$isMyResources(boolean isMyResources) {
        this.isMyResources = isMyResources;
    }

    /**
     * Reads the primary key field. writeToParcel calls this first, so the key leads the parcel.
     */
    public String realmGet$book_id() {
        return book_id;
    }

    /**
     * On a standalone Book this simply sets the field. Uniqueness of the key is only enforced once
     * the object is stored in a Realm.
     */
    public void realmSet$book_id(String book_id) {
        this.book_id = book_id;
    }

    public String realmGet$user_book_id() {
        return user_book_id;
    }

    public void realmSet$user_book_id(String user_book_id) {
        this.user_book_id = user_book_id;
    }

    public String realmGet$user_id() {
        return user_id;
    }

    public void realmSet$user_id(String user_id) {
        this.user_id = user_id;
    }

    public String realmGet$unregistered_user_id() {
        return unregistered_user_id;
    }

    public void realmSet$unregistered_user_id(String unregistered_user_id) {
        this.unregistered_user_id = unregistered_user_id;
    }

    public String realmGet$purchase_id() {
        return purchase_id;
    }

    public void realmSet$purchase_id(String purchase_id) {
        this.purchase_id = purchase_id;
    }

    public String realmGet$date_purchased() {
        return date_purchased;
    }

    public void realmSet$date_purchased(String date_purchased) {
        this.date_purchased = date_purchased;
    }

    public String realmGet$cart_id() {
        return cart_id;
    }

    public void realmSet$cart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String realmGet$synced() {
        return synced;
    }

    public void realmSet$synced(String synced) {
        this.synced = synced;
    }

    public String realmGet$deviceId() {
        return deviceId;
    }

    public void realmSet$deviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String realmGet$last_sync() {
        return last_sync;
    }

    public void realmSet$last_sync(String last_sync) {
        this.last_sync = last_sync;
    }

    public String realmGet$payment_mode() {
        return payment_mode;
    }

    public void realmSet$payment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public String realmGet$sync_with_user() {
        return sync_with_user;
    }

    public void realmSet$sync_with_user(String sync_with_user) {
        this.sync_with_user = sync_with_user;
    }

    public String realmGet$book_title() {
        return book_title;
    }

    public void realmSet$book_title(String book_title) {
        this.book_title = book_title;
    }

    public String realmGet$book_desc() {
        return book_desc;
    }

    public void realmSet$book_desc(String book_desc) {
        this.book_desc = book_desc;
    }

    public String realmGet$has_activity() {
        return has_activity;
    }

    public void realmSet$has_activity(String has_activity) {
        this.has_activity = has_activity;
    }

    public String realmGet$has_quiz() {
        return has_quiz;
    }

    public void realmSet$has_quiz(String has_quiz) {
        this.has_quiz = has_quiz;
    }

    public String realmGet$readinglevel_id() {
        return readinglevel_id;
    }

    public void realmSet$readinglevel_id(String readinglevel_id) {
        this.readinglevel_id = readinglevel_id;
    }

    public String realmGet$author_id() {
        return author_id;
    }

    public void realmSet$author_id(String author_id) {
        this.author_id = author_id;
    }

    public String realmGet$illustrator_id() {
        return illustrator_id;
    }

    public void realmSet$illustrator_id(String illustrator_id) {
        this.illustrator_id = illustrator_id;
    }

    public String realmGet$publisher_id() {
        return publisher_id;
    }

    public void realmSet$publisher_id(String publisher_id) {
        this.publisher_id = publisher_id;
    }

    public String realmGet$book_type_id() {
        return book_type_id;
    }

    public void realmSet$book_type_id(String book_type_id) {
        this.book_type_id = book_type_id;
    }

    public String realmGet$book_id_type() {
        return book_id_type;
    }

    public void realmSet$book_id_type(String book_id_type) {
        this.book_id_type = book_id_type;
    }

    public String realmGet$category_id() {
        return category_id;
    }

    public void realmSet$category_id(String category_id) {
        this.category_id = category_id;
    }

    public String realmGet$subcategory_id() {
        return subcategory_id;
    }

    public void realmSet$subcategory_id(String subcategory_id) {
        this.subcategory_id = subcategory_id;
    }

    public String realmGet$age_group_id() {
        return age_group_id;
    }

    public void realmSet$age_group_id(String age_group_id) {
        this.age_group_id = age_group_id;
    }

    public String realmGet$age_group() {
        return age_group;
    }

    public void realmSet$age_group(String age_group) {
        this.age_group = age_group;
    }

    public String realmGet$book_picture() {
        return book_picture;
    }

    public void realmSet$book_picture(String book_picture) {
        this.book_picture = book_picture;
    }

    public String realmGet$book_price() {
        return book_price;
    }

    public void realmSet$book_price(String book_price) {
        this.book_price = book_price;
    }

    public String realmGet$preview_counts() {
        return preview_counts;
    }

    public void realmSet$preview_counts(String preview_counts) {
        this.preview_counts = preview_counts;
    }

    public String realmGet$download_counts() {
        return download_counts;
    }

    public void realmSet$download_counts(String download_counts) {
        this.download_counts = download_counts;
    }

    public String realmGet$published() {
        return published;
    }

    public void realmSet$published(String published) {
        this.published = published;
    }

    public String realmGet$date_published() {
        return date_published;
    }

    public void realmSet$date_published(String date_published) {
        this.date_published = date_published;
    }

    public String realmGet$last_modified() {
        return last_modified;
    }

    public void realmSet$last_modified(String last_modified) {
        this.last_modified = last_modified;
    }

    public String realmGet$notified() {
        return notified;
    }

    public void realmSet$notified(String notified) {
        this.notified = notified;
    }

    public String realmGet$booktype() {
        return booktype;
    }

    public void realmSet$booktype(String booktype) {
        this.booktype = booktype;
    }

    public String realmGet$cover_page_audio() {
        return cover_page_audio;
    }

    public void realmSet$cover_page_audio(String cover_page_audio) {
        this.cover_page_audio = cover_page_audio;
    }

    public String realmGet$search_keywords() {
        return search_keywords;
    }

    public void realmSet$search_keywords(String search_keywords) {
        this.search_keywords = search_keywords;
    }

    public String realmGet$book_thumbnail() {
        return book_thumbnail;
    }

    public void realmSet$book_thumbnail(String book_thumbnail) {
        this.book_thumbnail = book_thumbnail;
    }

    public String realmGet$apple_store_id() {
        return apple_store_id;
    }

    public void realmSet$apple_store_id(String apple_store_id) {
        this.apple_store_id = apple_store_id;
    }

    public String realmGet$status() {
        return status;
    }

    public void realmSet$status(String status) {
        this.status = status;
    }

    public String realmGet$created_by() {
        return created_by;
    }

    public void realmSet$created_by(String created_by) {
        this.created_by = created_by;
    }

    public String realmGet$modified_by() {
        return modified_by;
    }

    public void realmSet$modified_by(String modified_by) {
        this.modified_by = modified_by;
    }

    public String realmGet$attributes() {
        return attributes;
    }

    public void realmSet$attributes(String attributes) {
        this.attributes = attributes;
    }

    public String realmGet$book_engine_type() {
        return book_engine_type;
    }

    public void realmSet$book_engine_type(String book_engine_type) {
        this.book_engine_type = book_engine_type;
    }

    public String realmGet$book_runtime() {
        return book_runtime;
    }

    public void realmSet$book_runtime(String book_runtime) {
        this.book_runtime = book_runtime;
    }

    /**
     * Returns the field reference directly. normalizedParcelableList, writeToParcel and the Parcel
     * constructor's addAll all work on this same list.
     */
    public RealmList<GradeBean> realmGet$grade() {
        return grade;
    }

    /**
     * Stores the given reference without copying. setGrade passes a freshly built list, and the
     * Parcel constructor passes an empty one that it then fills.
     */
    public void realmSet$grade(RealmList<GradeBean> grade) {
        this.grade = grade;
    }

    public String realmGet$book_math_grade() {
        return book_math_grade;
    }

    public void realmSet$book_math_grade(String book_math_grade) {
        this.book_math_grade = book_math_grade;
    }

    public String realmGet$resource_type_id() {
        return resource_type_id;
    }

    public void realmSet$resource_type_id(String resource_type_id) {
        this.resource_type_id = resource_type_id;
    }

    public String realmGet$resource_name() {
        return resource_name;
    }

    public void realmSet$resource_name(String resource_name) {
        this.resource_name = resource_name;
    }

    public String realmGet$common_content() {
        return common_content;
    }

    public void realmSet$common_content(String common_content) {
        this.common_content = common_content;
    }

    public String realmGet$category_name() {
        return category_name;
    }

    public void realmSet$category_name(String category_name) {
        this.category_name = category_name;
    }

    public String realmGet$author_name() {
        return author_name;
    }

    public void realmSet$author_name(String author_name) {
        this.author_name = author_name;
    }

    public String realmGet$illustrator_name() {
        return illustrator_name;
    }

    public void realmSet$illustrator_name(String illustrator_name) {
        this.illustrator_name = illustrator_name;
    }

    public String realmGet$publisher_name() {
        return publisher_name;
    }

    public void realmSet$publisher_name(String publisher_name) {
        this.publisher_name = publisher_name;
    }

    public String realmGet$category_desc() {
        return category_desc;
    }

    public void realmSet$category_desc(String category_desc) {
        this.category_desc = category_desc;
    }

    public String realmGet$category_picture() {
        return category_picture;
    }

    public void realmSet$category_picture(String category_picture) {
        this.category_picture = category_picture;
    }

    public String realmGet$category_icon() {
        return category_icon;
    }

    public void realmSet$category_icon(String category_icon) {
        this.category_icon = category_icon;
    }

    public String realmGet$featured_category() {
        return featured_category;
    }

    public void realmSet$featured_category(String featured_category) {
        this.featured_category = featured_category;
    }

    /**
     * Returns the primitive int, so it can never be null, unlike the String fields around it.
     */
    public int realmGet$isQuizEnabledForBook() {
        return isQuizEnabledForBook;
    }

    public void realmSet$isQuizEnabledForBook(int isQuizEnabledForBook) {
        this.isQuizEnabledForBook = isQuizEnabledForBook;
    }

    public String realmGet$book_activity_name() {
        return book_activity_name;
    }

    public void realmSet$book_activity_name(String book_activity_name) {
        this.book_activity_name = book_activity_name;
    }

    public String realmGet$bookActivities() {
        return bookActivities;
    }

    public void realmSet$bookActivities(String bookActivities) {
        this.bookActivities = bookActivities;
    }

    public String realmGet$current_date() {
        return current_date;
    }

    public void realmSet$current_date(String current_date) {
        this.current_date = current_date;
    }

    public String realmGet$other_category() {
        return other_category;
    }

    public void realmSet$other_category(String other_category) {
        this.other_category = other_category;
    }

    public String realmGet$other_age_group() {
        return other_age_group;
    }

    public void realmSet$other_age_group(String other_age_group) {
        this.other_age_group = other_age_group;
    }

    public String realmGet$otherCategoryBooks() {
        return otherCategoryBooks;
    }

    public void realmSet$otherCategoryBooks(String otherCategoryBooks) {
        this.otherCategoryBooks = otherCategoryBooks;
    }

    public String realmGet$otherReadingLevelBooks() {
        return otherReadingLevelBooks;
    }

    public void realmSet$otherReadingLevelBooks(String otherReadingLevelBooks) {
        this.otherReadingLevelBooks = otherReadingLevelBooks;
    }

    /**
     * Returns the list reference directly, which may be null on a standalone Book. Both
     * normalizeNestedLists and getNormalizedDynemicAttributes start from this value.
     */
    public RealmList<DynemicAttributesBean> realmGet$dynemic_attributes() {
        return dynemic_attributes;
    }

    /**
     * Stores the reference as given. The Parcel constructor passes an empty RealmList here and
     * then adds the parceled elements to it.
     */
    public void realmSet$dynemic_attributes(RealmList<DynemicAttributesBean> dynemic_attributes) {
        this.dynemic_attributes = dynemic_attributes;
    }

    /**
     * The backing getter for getBook_thumbnail_path(). It returns the field exactly as last set
     * through realmSet$book_thumbnail_path.
     */
    public String realmGet$book_thumbnail_path() {
        return book_thumbnail_path;
    }

    public void realmSet$book_thumbnail_path(String book_thumbnail_path) {
        this.book_thumbnail_path = book_thumbnail_path;
    }

}
