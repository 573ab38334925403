package model;

import java.util.ArrayList;

import model.subscription.CarouselItem;

/** The "new_subscription" node: the plans offered and the carousel shown above them. */
public class NewSubscription {

    public ArrayList<NewSubscriptionDetail> plans;
    public ArrayList<CarouselItem> carausal;
}
