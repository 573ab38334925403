package app;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import realm.DbMigration;

/**
 * The app's Application (named in the manifest): keeps the application context for the code that
 * has no Context of its own, opens the book store (Realm, schema 2 after DbMigration's two steps)
 * and hands the analytics bridge to the feature modules.
 */
public class SkcApplication extends ReaderApplication {

    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(2)
                .migration(new DbMigration())
                .build());
        AppServices.setAnalyticsBridge(new AnalyticsBridge(applicationContext));
    }
}
