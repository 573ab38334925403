package com.meltalio.core.BookPlay;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.database.FirebaseDatabase;
import com.meltalio.core.PlayBookActivity;

import constants.Constants;
import maneger.FirebaseAnalyticsManager;
import pref.UserPreference;

/**
 * The book WebView's client: the loader goes once a page is in, and the page script leaves the
 * book by opening "book://<choice>" ("quiz", "play_activity" or "end"), which goes to the
 * {@link PlayBookActivity}.
 */
public class MyWebViewClient extends WebViewClient {

    private final PlayBookActivity mActivity;

    public MyWebViewClient(PlayBookActivity activity) {
        mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (!"book".equals(uri.getScheme())) {
            return false;
        }
        mActivity.onBookCompleted(uri.getHost());
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        mActivity.onBookPageLoaded();
    }

    /**
     * One more book read by the current child: the count in preferences and, when signed in with
     * a child, in the child's number_of_books_read.
     */
    public static void updateUserReadingCount(Context context) {
        UserPreference pref = UserPreference.getInstance(context);
        int count = pref.getBooksReadCount() + 1;
        pref.setBooksReadCount(count);
        if (pref.getUserUid() != null && pref.getChildUniqueKey() != null) {
            FirebaseDatabase.getInstance().getReference().child("users").child(pref.getUserUid())
                    .child("children").child(pref.getChildUniqueKey())
                    .child(Constants.fireBaseTableNoOfBooksRead).setValue(count);
        }
        FirebaseAnalyticsManager.updateUserTutorialCompleteProperty(context);
    }
}
