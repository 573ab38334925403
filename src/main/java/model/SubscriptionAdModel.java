/*
 * Holds an advert's texts as public fields filled by key, with getters for some of them; the
 * button to open sits two levels down, in buttons.button_1 with its text and url.
 */
package model;

import java.util.ArrayList;

/** A subscription advert or grace-period notice from Firebase: texts, animation, benefits. */
public class SubscriptionAdModel {

    public String header_text;
    public String text;
    public String skip_text;
    public String graphic;
    public String button;
    public String button2;
    public String product_id;
    public String last_day_header_text;
    public String on_hold_header_text;
    /**
     * The benefit lines shown one per row; null when the node has none.
     */
    public ArrayList<String> list;
    public Buttons buttons;

    public String getHeader_text() {
        return header_text;
    }

    public String getText() {
        return text;
    }

    public String getSkip_text() {
        return skip_text;
    }

    public String getGraphic() {
        return graphic;
    }

    public ArrayList<String> getList() {
        return list;
    }

    public Buttons getButtons() {
        return buttons;
    }

    /**
     * Only a button_1 child is mapped, so any other keys under buttons are left out.
     */
    public static class Buttons {
        public Button button_1;

        public Button getButton_1() {
            return button_1;
        }
    }

    public static class Button {
        public String text;
        public String url;

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }
    }
}
