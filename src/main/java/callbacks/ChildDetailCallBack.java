package callbacks;

import model.ChildDetail;

/** A child profile picked after sign-in. */
public interface ChildDetailCallBack {

    void onChildSelected(ChildDetail childDetail, String uid);
}
