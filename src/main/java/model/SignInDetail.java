package model;

/** The user's "sign_in_details": the device the account last signed in on. */
public class SignInDetail {

    public String device_id;

    public String getDevice_id() {
        return device_id;
    }
}
