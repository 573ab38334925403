package callbacks;

/** LoginManager's answer whether the user is signed in on another device. */
public interface LoginCheckListener {

    void LoginWithOtherDevice(boolean isSuccess, boolean isLoginWithOtherDevice, String uid);
}
