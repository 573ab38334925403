package app;

import android.content.Context;

/**
 * The app's Application (named in the manifest): keeps the application context for the code that
 * has no Context of its own and hands the analytics bridge to the feature modules.
 */
public class SkcApplication extends ReaderApplication {

    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        AppServices.setAnalyticsBridge(new AnalyticsBridge(applicationContext));
    }
}
