package gardevan.skc.com.backend.body.leaderboard;

import java.util.List;

/** One leaderboard period (e.g. a month, or lifetime): its key and the ranked children. */
public class AllItem {

    private String title;
    private List<ValuesItem> values;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ValuesItem> getValues() {
        return values;
    }

    public void setValues(List<ValuesItem> values) {
        this.values = values;
    }
}
