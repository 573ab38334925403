package Assemblers;

import android.content.Context;
import android.content.Intent;

import app.SkcApplication;

import com.meltalio.readtome.R;

/**
 * The Read To Me app's {@link Assemble}. Screens are named by class name, so a screen is
 * resolved from the manifest when it starts.
 */
public class AppAssembler implements Assemble {

    private final Context context = SkcApplication.applicationContext;

    private Intent screen(String className) {
        return new Intent().setClassName(context, className);
    }

    @Override
    public Intent getFirstTimeActivity() {
        return screen("com.meltalio.core.signup.FirstTimeActivity");
    }

    @Override
    public Intent getAvatarSelectionActivity() {
        return screen("com.meltalio.core.signup.AvatarSelectionActivity");
    }

    @Override
    public Intent getMainTabActivity() {
        return screen("com.meltalio.core.MainTabActivity");
    }

    @Override
    public Intent getCustomFireBaseActivity() {
        return screen("com.meltalio.core.CustomFireBaseLoginActivity");
    }

    @Override
    public Intent getFireBaseLoginActivity() {
        return screen("com.meltalio.core.FireBaseLoginActivity");
    }

    @Override
    public Intent getNotificationActivity() {
        return screen("com.meltalio.core.signup.NotificationActivity");
    }

    @Override
    public Intent getPlayBookActivity() {
        return screen("com.meltalio.core.PlayBookActivity");
    }

    @Override
    public Intent getAutoPlayBookActivity() {
        return screen("com.meltalio.core.AutoPlayBookActivity");
    }

    @Override
    public String getAndroidShareLink() {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    @Override
    public String getIOSShareLink() {
        return context.getString(R.string.ios_share_link);
    }
}
