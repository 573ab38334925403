/*
 * Holds book and user values fixed at construction and exposes each one through a getter marked
 * with @JavascriptInterface, which lets JavaScript call it once the object is added to a WebView.
 * There are no setters, so pages read the same values for the object's whole lifetime; changing a
 * value needs a new instance.
 */
package com.meltalio.core.BookPlay;

import android.webkit.JavascriptInterface;

public class JavaScriptInterface {

    // Instance variables
    String isQuizEnabledForBook;
    String bookActivities;
    int userId;
    String userType;
    String categoryJsonString;
    /**
     * Like isQuizEnabledForBook, this flag is a String, not a boolean, so script receives it as
     * text; clickedOnMath is the only real boolean here.
     */
    String isActivityTypeBook;

    String levelJsonString;
    boolean clickedOnMath;
    String booksThumbnailLocalPath;
    String localAssetsUrl;

    // Constructor
    public JavaScriptInterface(String localAssetsUrl, String isQuizEnabledForBook, String bookActivities, int userId, String userType, String isActivityTypeBook, String categoryJsonString, String levelJsonString, String booksThumbnailLocalPath, boolean clickedOnMath) {
        // Parameter order differs from field order (localAssetsUrl first, clickedOnMath last), so
        // callers must follow the constructor signature, not the field list.
        this.localAssetsUrl = localAssetsUrl;
        this.isQuizEnabledForBook = isQuizEnabledForBook;
        this.bookActivities = bookActivities;
        this.userId = userId;
        this.userType = userType;
        this.isActivityTypeBook = isActivityTypeBook;
        this.categoryJsonString = categoryJsonString;
        this.levelJsonString = levelJsonString;
        this.booksThumbnailLocalPath = booksThumbnailLocalPath;
        this.clickedOnMath = clickedOnMath;
    }

    // Methods
    @JavascriptInterface
    public String getQuizEnabledForBook() {
        return isQuizEnabledForBook;
    }

    @JavascriptInterface
    public String getBookActivities() {
        return bookActivities;
    }

    @JavascriptInterface
    public int getUserId() {
        return userId;
    }

    @JavascriptInterface
    public String getUserType() {
        return userType;
    }

    @JavascriptInterface
    public String getCategoryJson() {
        return categoryJsonString;
    }

    @JavascriptInterface
    public String getIsActivityTypeBook() {
        return isActivityTypeBook;
    }

    @JavascriptInterface
    public String getLevelJson() {
        return levelJsonString;
    }

    /**
     * Script must call this method by its exact name, getClikedOnMath.
     */
    @JavascriptInterface
    public boolean getClikedOnMath() {
        return clickedOnMath;
    }

    @JavascriptInterface
    public String getThumbPath() {
        return booksThumbnailLocalPath;
    }

    /**
     * The lower-case l is part of the name script must call.
     */
    @JavascriptInterface
    public String getlocalAssetsUrl() {
        return localAssetsUrl;
    }

}
