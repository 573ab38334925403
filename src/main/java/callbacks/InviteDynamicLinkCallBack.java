package callbacks;

import android.net.Uri;

/** Result of DynamicLinkManager's invite/app link. */
public interface InviteDynamicLinkCallBack {

    void onInviteLinkSuccess(Uri link);

    default void onInviteLinkFailure(String error) {
    }
}
