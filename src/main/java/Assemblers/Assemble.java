package Assemblers;

import android.content.Intent;

/**
 * What an app module hands to the shared screens: the Intents of its screens, its feature flags
 * and its links. Screens reach it through {@link Assembler#appAssembler}.
 */
public interface Assemble {

    Intent getFirstTimeActivity();

    Intent getAvatarSelectionActivity();

    Intent getMainTabActivity();

    Intent getCustomFireBaseActivity();

    Intent getFireBaseLoginActivity();

    Intent getNotificationActivity();

    Intent getPlayBookActivity();

    Intent getAutoPlayBookActivity();

    String getAndroidShareLink();

    String getIOSShareLink();
}
