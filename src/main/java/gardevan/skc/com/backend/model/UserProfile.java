/*
 * Holds a user's profile and subscription details as a plain object, not a Realm model: code, user
 * id, first name, date of birth, email, phone, subscription and active states, user type,
 * subscription end date and a same-user-other-device count. Every accessor is final and reads or
 * writes its field as is, so a subclass cannot change how a value is stored or returned.
 */
package gardevan.skc.com.backend.model;

public  class UserProfile{

    private  String code;
    private  String user_id;
    private  String first_name;
    private  String dob;
    private  String email_id;
    private  String phone_number;
    /**
     * Subscription state, active state and the end date are kept as Strings, not booleans or
     * dates; no parsing or checking happens in this class.
     */
    private  String is_subscribed;
    private  String active;
    private  String user_type;
    private  String SUBSCRIPTION_END_DATE;
    /**
     * The only int field; it reads 0 until setSameUserLoginWithOtherDevice stores a value.
     */
    private  int sameUserLoginWithOtherDevice;

    public UserProfile() {
    }

    /**
     * Like the no-argument constructor, this one ignores its argument and leaves every String null
     * and the int at 0.
     */
    public UserProfile(int i) {
    }

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getUser_id() {
        return this.user_id;
    }

    public final void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public final String getFirst_name() {
        return this.first_name;
    }

    public final void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public final String getDob() {
        return this.dob;
    }

    public final void setDob(String dob) {
        this.dob = dob;
    }

    public final String getEmail_id() {
        return this.email_id;
    }

    public final void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public final String getPhone_number() {
        return this.phone_number;
    }

    public final void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public final String getIs_subscribed() {
        return this.is_subscribed;
    }

    public final void setIs_subscribed(String str) {
        this.is_subscribed = str;
    }

    public final String getActive() {
        return this.active;
    }

    public final void setActive(String active) {
        this.active = active;
    }

    public final String getUser_type() {
        return this.user_type;
    }

    public final void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public final String getSUBSCRIPTION_END_DATE() {
        return this.SUBSCRIPTION_END_DATE;
    }

    public final void setSUBSCRIPTION_END_DATE(String str) {
        this.SUBSCRIPTION_END_DATE = str;
    }

    public final int getSameUserLoginWithOtherDevice() {
        return this.sameUserLoginWithOtherDevice;
    }

    public final void setSameUserLoginWithOtherDevice(int i) {
        this.sameUserLoginWithOtherDevice = i;
    }
}
