/*
 * Stores a teacher as a Realm object with a code, first and last name and a checked flag, each
 * read and written directly through its accessor.
 */
package gardevan.skc.com.backend.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Teacher extends RealmObject{
    private String code;
    private String first_name;
    private String last_name;
    /**
     * Starts false. It carries no ignore marker, so it is a field of the Realm model just like the
     * names.
     */
    private boolean isChecked;

    public Teacher() {
        // Realm proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getFirstName() {
        return first_name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setFirstName(String firstName) {
        this.first_name = firstName;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getLastName() {
        return last_name;
    }

    public void setLastName(String lastName) {
        this.last_name = lastName;
    }

    public String realmGet$code() {
        return code;
    }

    public void realmSet$code(String code) {
        this.code = code;
    }

}
