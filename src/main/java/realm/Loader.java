/*
 * Reads the child's my-resources node once, keeps its child keys as the resource ids, stores them
 * in UserPreference as one string, then reports success or failure through the callback. The user
 * uid and child key are taken from the preferences, so both must be set before this is called.
 */
package realm;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import app.SkcApplication;
import pref.UserPreference;

/** Loads the ids of the child's resources (its "my-resources" node) into the preferences. */
public class Loader {

    public void loadMyResources(final MyResourcesLoaderCallBack callBack) {
        final UserPreference preference = UserPreference.getInstance(SkcApplication.applicationContext);
        // A single-value listener fires once and is removed, so later changes to the node are not
        // picked up.
        FirebaseDatabase.getInstance().getReference().child("users").child(preference.getUserUid())
                .child("children").child(preference.getChildUniqueKey()).child("my-resources")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Only keys are kept; whatever is stored under each id is ignored.
                        ArrayList<String> ids = new ArrayList<>();
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            ids.add(child.getKey());
                        }
                        // Clearing first drops ids from an earlier child or load before the new
                        // list is written.
                        preference.clearMyBooks();
                        // Stored as ArrayList.toString, so ids a and b become "[a, b]" and an
                        // empty node stores "[]".
                        preference.setMyBooks(ids.toString());
                        callBack.didCompletedLoadingMyResources(true);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // On failure the stored list is left as it was.
                        callBack.didCompletedLoadingMyResources(false);
                    }
                });
    }
}
