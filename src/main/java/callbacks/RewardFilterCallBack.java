package callbacks;

/** Filter picked or cleared on the activity feed. */
public interface RewardFilterCallBack {

    void filterSelected(String title, int position);

    void clearBookFilterListener();
}
