/*
 * Lets the user build or edit a child profile by picking an avatar, typing a name and choosing an
 * age group, then saves it to Firebase Realtime Database under users/uid/children and copies it
 * into UserPreference. onCreate reads the launch extras, sets up the toolbar and views, and loads
 * the age-group list from default_age_group_books when the network is up. The adapter callback
 * records the tapped age group. The Done button validates the form, subscribes to a messaging
 * topic derived from the age, logs analytics and then saves. When editing, the stored child detail
 * pre-fills the form. The connectivity monitor retries the list fetch while the list is still
 * empty.
 */
package com.meltalio.core;

import Assemblers.Assembler;

import adapters.ChildAgeAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import callbacks.InternetConnectivityListener;
import callbacks.RecyclerViewCallBack;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;

import de.hdodenhof.circleimageview.CircleImageView;

import fragments.FireBaseBookDetailsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import maneger.AutoFitRecyclerView;
import maneger.FirebaseAnalyticsManager;
import maneger.InternetConnectivityMonitor;

import model.AgeBook;
import model.ChildDetail;

import pref.UserPreference;

import utils.CheckAll;
import utils.CommonUtil;
import utils.GlideUtil;

public class BuildYouProfileActivity extends BaseActivity implements View.OnClickListener, InternetConnectivityListener {

    private TextView mDone;
    private Context mContext;
    private EditText mChildName;
    private String mAvatarImageUrl;
    private CircleImageView mChildImageView;
    /**
     * Shared with ChildAgeAdapter and indexed by the selection callback, so positions in the
     * adapter and in this list must match.
     */
    private final ArrayList<AgeBook> mAgeBooks = new ArrayList<>();
    private ChildAgeAdapter mChildAgeAdapter;
    private AutoFitRecyclerView mRecyclerView;
    private RecyclerViewCallBack mRecyclerViewCallBack;
    /**
     * Stays null until the user taps an age or a fetched title matches the saved age;
     * checkAllInfoFilled rejects the form while it is null.
     */
    private String mAgeSelectedString;
    private String mChildNameString;
    private AgeBook mSelectedAgeBook = new AgeBook();
    private String mTitle;
    /**
     * Together with mFromProfile this picks the save path: fromProfile true and isNewProfile false
     * updates the stored child, and every other combination creates a new child.
     */
    private boolean mIsNewProfile;
    private boolean mFromProfile;
    /**
     * The saved child's age title, compared against fetched titles to preselect the matching
     * group.
     */
    private String mChildAge;
    private InternetConnectivityMonitor internetMonitor;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_build_you_profile;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // Missing extras become an empty Bundle, so both flags default to false and mTitle to
        // null.
        Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
        if (bundle == null) {
            bundle = new Bundle();
        }
        mFromProfile = bundle.getBoolean("fromProfile", false);
        mIsNewProfile = bundle.getBoolean("isNewProfile", false);

        mTitle = bundle.getString("title");

        // Unregistered in onDestroy.
        internetMonitor = new InternetConnectivityMonitor(this, this);
        // Must run after mTitle is read, because it writes the title into the toolbar.
        initToolBar();
        // Must run before validateInternetAction, since the fetch callback uses mChildAgeAdapter
        // and mChildAge, which are set up here.
        initView();
        validateInternetAction();
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.done_btn) {

            if (checkAllInfoFilled()) {
                // Turns the age title into a topic name: "2-4 Years" becomes "2to4 Years", then
                // "2to4Years", and the regex removes any remaining non-alphanumeric characters.
                String ageGroup = mAgeSelectedString.replace("-", "to").replace(" ", "").replaceAll("[^a-zA-Z0-9]+", "");
                FirebaseMessaging.getInstance().subscribeToTopic(ageGroup);
                // Trimmed only after validation: a leading space is rejected earlier, while
                // trailing spaces are simply dropped here.
                mChildNameString = mChildName.getText().toString();
                mChildNameString = mChildNameString.trim();
                FirebaseAnalyticsManager.updateJoinAgeGroup(this, ageGroup);
                FirebaseAnalyticsManager.updateUserAgeProperty(this, ageGroup);
                addChildDetailToDb();
            }

        } else if (id == R.id.child_name_et) {
            mChildName.setCursorVisible(true);

        } else if (id == R.id.avatar_im) {
            Intent intent = Assembler.appAssembler.getAvatarListActivity();
            // Opens the avatar picker; its result arrives in onActivityResult under the
            // "avatarImageUrl" extra.
            startActivityForResult(intent, 111);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is handled; the semi-transparent filter replaces the colorPrimary tint
        // used while no avatar is set.
        if (resultCode == RESULT_OK) {
            mAvatarImageUrl = data.getStringExtra("avatarImageUrl");
            mChildImageView.setColorFilter(ContextCompat.getColor(this, R.color.semi_transparent));
            GlideUtil.loadImage(this, mChildImageView, mAvatarImageUrl, R.drawable.profile);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (internetMonitor != null) internetMonitor.unregister();
    }

    private void initView() {

        mDone = findViewById(R.id.done_btn);
        mChildName = findViewById(R.id.child_name_et);
        mChildImageView = findViewById(R.id.avatar_im);
        mRecyclerView = findViewById(R.id.aga_recycler_view);
        // The colorPrimary tint marks the avatar as not yet chosen.
        mChildImageView.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));

        ChildDetail childDetail = UserPreference.getInstance(mContext).getChildDetail();
        // The form is pre-filled only when editing; mChildAge is kept so the age can be
        // preselected after the list arrives.
        if (childDetail != null && !mIsNewProfile) {
            mAvatarImageUrl = childDetail.getChild_avatar();
            mChildImageView.setColorFilter(ContextCompat.getColor(this, R.color.semi_transparent));
            GlideUtil.loadImage(this, mChildImageView, mAvatarImageUrl, R.drawable.profile);
            mChildName.setText(childDetail.getChild_name());
            mChildAge = childDetail.getChild_age();
        }

        mRecyclerView.setHasFixedSize(true);
        mDone.setOnClickListener(this);
        mChildImageView.setOnClickListener(this);
        mChildName.setOnClickListener(this);
        // The callback has to exist before the adapter is built, because the adapter receives it
        // in its constructor.
        getSelectedChildAge();
        mChildAgeAdapter = new ChildAgeAdapter(mContext, mAgeBooks, mRecyclerViewCallBack);
        mRecyclerView.setAdapter(mChildAgeAdapter);

        // Hides the cursor on any editor action; returning false leaves the default action
        // handling in place.
        mChildName.setOnEditorActionListener((textView, i, keyEvent) -> {
            mChildName.setCursorVisible(false);
            return false;
        });
    }

    private void initToolBar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.findViewById(R.id.imageView_share).setVisibility(View.GONE);
        TextView textViewTitle = mToolbar.findViewById(R.id.textView_title);
        textViewTitle.setText(mTitle);
        TextView textViewId = mToolbar.findViewById(R.id.textView_id);
        textViewId.setText("");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes straight to the superclass back behaviour, skipping any override of
                // onBackPressed in this class.
                BuildYouProfileActivity.super.onBackPressed();
            }
        });
    }

    /**
     * Checks run in order (avatar, name, age, network, leading space) and the first failure shows
     * a single snackbar and returns false. Only when none fails does the last branch re-check the
     * same conditions and return true.
     */
    private boolean checkAllInfoFilled() {
        if (mAvatarImageUrl == null) {
            CommonUtil.showSnackbar(this, "Please select avatar");

        } else if (mChildName.getText().length() == 0) {
            CommonUtil.showSnackbar(this, "Please fill child's name");

        } else if (mAgeSelectedString == null) {
            CommonUtil.showSnackbar(BuildYouProfileActivity.this, "Please select child's age");

        } else if (!CheckAll.isNetWorkStatusAvailable(mContext)) {
            CommonUtil.showSnackbar(this, getResources().getString(R.string.no_internet_connection));

        } else if (mChildName.getText().length() > 0 && mChildName.getText().toString().startsWith(" ")) {
            CommonUtil.showSnackbar(BuildYouProfileActivity.this, "Child name can't start with a space");

        } else
            return mAgeSelectedString != null &&
                    mChildName.getText().length() != 0 &&
                    mAvatarImageUrl != null &&
                    CheckAll.isNetWorkStatusAvailable(mContext);

        return false;
    }

    private void addChildDetailToDb() {
        // The stored uid is preferred; the current FirebaseAuth user's uid is used only when the
        // preference has none.
        String uid = UserPreference.getInstance(this).getUserUid();

        if (uid == null) {
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
            FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
            if (firebaseUser != null && firebaseUser.getUid() != null) {
                uid = firebaseUser.getUid();
            }
        }

        if (uid != null) {
            DatabaseReference allChildRef = FirebaseDatabase.getInstance().getReference().child("users").child(uid).child("children");
            String childUniqueKey = UserPreference.getInstance(mContext).getChildUniqueKey();

            // An edit writes the three fields with separate setValue calls on the stored key and
            // then refreshes the preferences under that same key.
            if (mFromProfile && !mIsNewProfile) {
                allChildRef.child(childUniqueKey).child("child_age").setValue(mAgeSelectedString);
                allChildRef.child(childUniqueKey).child("child_name").setValue(mChildNameString);
                allChildRef.child(childUniqueKey).child("child_avatar").setValue(mAvatarImageUrl);
                saveChildInfoToUserPref(mChildNameString, mAgeSelectedString, mAvatarImageUrl, childUniqueKey);

            } else {
                // push().getKey() creates a new child key, and updateChildren writes the three
                // fields under it in one call.
                String key = allChildRef.push().getKey();

                Map<String, Object> childUpdates = new HashMap<>();
                Map<String, Object> postValues = new HashMap<>();
                postValues.put("child_age", mAgeSelectedString);
                postValues.put("child_name", mChildNameString);
                postValues.put("child_avatar", mAvatarImageUrl);
                childUpdates.put(key, postValues);
                allChildRef.updateChildren(childUpdates);

                saveChildInfoToUserPref(mChildNameString, mAgeSelectedString, mAvatarImageUrl, key);
                // A new child starts with a read count of 0 and gets every book of the selected
                // age group added to its resources.
                UserPreference.getInstance(mContext).setBooksReadCount(0);
                for (int i = 0; i < mSelectedAgeBook.getBooks().size(); i++) {
                    FireBaseBookDetailsFragment.addBookToMyResources(mContext, mSelectedAgeBook.getBooks().get(i));
                }
            }

            // When opened from the profile, a "login_broadcast" is sent and this screen finishes.
            // Otherwise the main tab screen opens with action "SHOW DIALOG" and the child's name.
            if (mFromProfile) {
                sendBroadcast(new Intent("login_broadcast"));
                finish();
            } else {
                Intent intent = Assembler.appAssembler.getMainTabActivity();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setAction("SHOW DIALOG");
                intent.putExtra("childName", mChildNameString);
                startActivity(intent);
            }
        } else {
            // With no uid at all, the user is logged out locally: the "tester" topic is dropped,
            // preferences are cleared and the CustomFireBase screen starts in a fresh task.
            CommonUtil.showSnackbar(this, getResources().getString(R.string.something_went_wrong));

            FirebaseMessaging.getInstance().unsubscribeFromTopic("tester");
            UserPreference.getInstance(mContext).clearWhenUserLogout();
            UserPreference.getInstance(mContext).isFirstTimeLaunch(false);
            UserPreference.getInstance(mContext).setBooksReadCount(0);
            Intent intent = Assembler.appAssembler.getCustomFireBaseActivity();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    private void fetchAgeGroupBooksFromDb() {
        DatabaseReference allUrlRef = FirebaseDatabase.getInstance().getReference().child("default_age_group_books");
        // A one-time read. The list is cleared first, so a repeated fetch from onConnectionChanged
        // does not duplicate entries.
        allUrlRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mAgeBooks.clear();
                for (DataSnapshot d : dataSnapshot.getChildren()) {
                    AgeBook dataModelRemoteConfig = d.getValue(AgeBook.class);
                    if (dataModelRemoteConfig != null) {
                        // Preselecting sets mAgeSelectedString and mSelectedAgeBook, so an edit
                        // can be saved without tapping an age again.
                        if (dataModelRemoteConfig.getTitle().equals(mChildAge)) {
                            dataModelRemoteConfig.setSelected(true);
                            mAgeSelectedString = mChildAge;
                            mSelectedAgeBook = dataModelRemoteConfig;
                        }
                    }
                    mAgeBooks.add(dataModelRemoteConfig);
                }
                // The adapter is refreshed once, after all entries are added.
                mChildAgeAdapter.updateDate(mAgeBooks);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                CommonUtil.showSnackbar(BuildYouProfileActivity.this, getResources().getString(R.string.error));
            }
        });
    }

    private void getSelectedChildAge() {
        // The position indexes mAgeBooks, the same list the adapter shows, so the stored title and
        // AgeBook come from the tapped row.
        mRecyclerViewCallBack = position -> {
            mAgeSelectedString = mAgeBooks.get(position).getTitle();
            mSelectedAgeBook = mAgeBooks.get(position);
        };
    }

    /**
     * The key is stored both as its own preference and inside ChildDetail, which the edit path in
     * addChildDetailToDb reads back.
     */
    private void saveChildInfoToUserPref(String childName, String childAge, String childAvatarUrl, String key) {
        ChildDetail childList = new ChildDetail();
        childList.setChild_age(childAge);
        childList.setChild_avatar(childAvatarUrl);
        childList.setChild_name(childName);
        childList.setChild_unique_key(key);
        UserPreference.getInstance(mContext).setChildUniqueKey(key);
        UserPreference.getInstance(mContext).setChildDetail(childList);
    }

    /**
     * The first load happens only when the network is up; otherwise onConnectionChanged can
     * trigger it later.
     */
    private void validateInternetAction() {
        boolean alive = CheckAll.isNetWorkStatusAvailable(mContext);
        if (alive) {
            fetchAgeGroupBooksFromDb();
        } else {
            CommonUtil.showSnackbar(this, getResources().getString(R.string.no_internet_connection));
        }
    }

    @Override
    public void onConnectionChanged(boolean isUnMetered) {
        // The listener may be called off the main thread, so the list and adapter are touched on
        // the UI thread. Fetching only while the list is empty keeps an already loaded list from
        // being reloaded.
        runOnUiThread(() -> {
            if (isUnMetered) {
                if (mAgeBooks.isEmpty()) fetchAgeGroupBooksFromDb();
            }
        });
    }
}
