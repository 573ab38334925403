package model;

import java.util.ArrayList;

import model.subscription.CarouselItem;

/** The older "subscription" node: one offer, its store product and its carousel. */
public class SubscriptionDetail {

    public String product_id;
    public String title;
    public String trial_period_text;
    public ArrayList<CarouselItem> carausal;

    public String getProduct_id() {
        return product_id;
    }

    public String getTitle() {
        return title;
    }

    public String getTrial_period_text() {
        return trial_period_text;
    }

    public ArrayList<CarouselItem> getCarausal() {
        return carausal;
    }
}
