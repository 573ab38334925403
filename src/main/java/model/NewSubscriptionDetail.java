/*
 * Holds one plan: store and display values as public strings filled by name, plus three private
 * flags reached through is and set pairs.
 */
package model;

/** One plan of the "new_subscription" node: the store product and how it is shown. */
public class NewSubscriptionDetail {

    public String product_id;
    public String price;
    public String type;
    public String no_of_weeks;
    public String duration_in_months;
    public String trial_period_text;
    public String best_plan_text;
    public String button_text;
    /**
     * Booleans read false when the node lacks the key, so a plan is neither best nor default
     * unless marked.
     */
    private boolean is_best_plan;
    private boolean is_default;
    private boolean selected;

    /**
     * Price is public, but this setter lets callers replace the shown price after loading.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isIs_best_plan() {
        return is_best_plan;
    }

    public void setIs_best_plan(boolean is_best_plan) {
        this.is_best_plan = is_best_plan;
    }

    public boolean isIs_default() {
        return is_default;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
