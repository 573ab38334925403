/*
 * Holds one follower record as a Realm object: a user id, code, name, email and profile picture,
 * plus a child name, avatar, device name and device id. Fields keep underscore names, while most
 * accessors use camelCase names. Every accessor reads or writes its field directly with no checks,
 * so a value that was never set stays null.
 */
package gardevan.skc.com.backend.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class MyFollowerUser extends RealmObject{
    /**
     * All ten fields are Strings and stay null until a setter or Realm fills them.
     */
    private String user_id;
    private String first_name;
    private String last_name;
    private String email_id;
    private String profile_picture;
    private String child_name;
    private String device_name;
    private String avtar_for_child;
    private String device_id;
    private String code;

    public MyFollowerUser() {
        // Realm proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getAvtarForChild() {
        return avtar_for_child;
    }

    public void setAvtarForChild(String avtarForChild) {
        this.avtar_for_child = avtarForChild;
    }

    public String getChildName() {
        return child_name;
    }

    public void setChildName(String childName) {
        this.child_name = childName;
    }

    public String getDeviceName() {
        return device_name;
    }

    public void setDeviceName(String deviceName) {
        this.device_name = deviceName;
    }

    public String getDeviceId() {
        return device_id;
    }

    public void setDeviceId(String deviceId) {
        this.device_id = deviceId;
    }


    public String getProfilePicture() {
        return profile_picture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profile_picture = profilePicture;
    }



    public String getFirstName() {
        return first_name;
    }

    public void setFirstName(String firstName) {
        this.first_name = firstName;
    }

    public String getLastName() {
        return last_name;
    }

    public void setLastName(String lastName) {
        this.last_name = lastName;
    }

    public String getEmailId() {
        return email_id;
    }

    public void setEmailId(String emailId) {
        this.email_id = emailId;
    }

    /**
     * Unlike the other fields, code and user_id have no getX/setX pair; callers must use these
     * realm-prefixed names to read or change them.
     */
    public String realmGet$code() {
        return code;
    }

    public String realmGet$user_id() {
        return user_id;
    }

    public void realmSet$code(String code) {
        this.code = code;
    }

    public void realmSet$user_id(String user_id) {
        this.user_id = user_id;
    }


}
