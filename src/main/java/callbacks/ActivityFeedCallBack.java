package callbacks;

import java.util.ArrayList;

import model.Badge;
import model.UserPlayBookInfo;

/** Results of ActivityFeedInfo's reads of the child's feed and badges. */
public interface ActivityFeedCallBack {

    void onActivityFeedBookSuccess(ArrayList<UserPlayBookInfo> userPlayBookInfos);

    default void onBadgeSuccess(ArrayList<Badge> badges) {
    }

    void onFailure(String error);
}
