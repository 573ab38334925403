/*
 * Holds one child's leaderboard row in private fields, each with a plain getter and setter and no
 * other logic.
 */
package gardevan.skc.com.backend.body.leaderboard;

/** One child on a leaderboard: rank, smart coins and who it is. */
public class ValuesItem {

    private String childId;
    private String childName;
    private String childAvatar;
    private String userId;
    /**
     * rank and points are primitive longs, so they read as 0 when never set, while the String
     * fields stay null.
     */
    private long rank;
    private long points;

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getChildAvatar() {
        return childAvatar;
    }

    public void setChildAvatar(String childAvatar) {
        this.childAvatar = childAvatar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getRank() {
        return rank;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }

    public long getPoints() {
        return points;
    }

    public void setPoints(long points) {
        this.points = points;
    }
}
