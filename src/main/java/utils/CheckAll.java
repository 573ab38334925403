/*
 * Static helpers for email validation, connectivity, device id, a random resource color, and
 * whether a book's files are present under the app's files directory. The class also holds
 * process-wide static state: a flag for whether a service is running and the list of books still
 * to download. Both are set and read through plain static accessors with no synchronization.
 */
package utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.EditText;

import com.meltalio.core.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import gardevan.skc.com.backend.model.Book;

public class CheckAll {

    /**
     * Null until setListNeedToDownload is called, and shared by every caller.
     */
    private static ArrayList<Book> data;
    public static boolean isserviceRunning = false;

    public static boolean emailEdittext(EditText emailid) {
        Pattern pattern;
        Matcher matcher;

        //Email Pattern
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(emailid.getText().toString());
        return matcher.matches();
    }

    /**
     * Gives true only when an active network exists and reports connected; a missing service or no
     * active network both give false.
     */
    public static boolean isNetWorkStatusAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfos = connectivityManager.getActiveNetworkInfo();
            if (networkInfos != null) {
                if (networkInfos.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressLint("HardwareIds")
    public static String gettingDeviceID(Context context) {

        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

    }

    /**
     * Picks uniformly from the color_array resource; an empty array makes nextInt throw
     * IllegalArgumentException.
     */
    public static int getRandom(Context ctx) {
        int[] colors = ctx.getResources().getIntArray(R.array.color_array);
        return colors[new Random().nextInt(colors.length)];

    }


    /**
     * Looks for the book first at the exact path under the files directory. It then checks
     * top-level entries whose name equals the path ignoring case, or starts with it plus _, . or
     * -. For book12, the names book12_v2 and book12.zip match but book123 does not, and a match
     * still needs content.
     */
    public static boolean checkDownLoadBookS(Context ctx, String bookItemPath) {
        if (ctx == null || bookItemPath == null) {
            return false;
        }

        String normalizedPath = bookItemPath.trim();
        if (normalizedPath.isEmpty()) {
            return false;
        }

        File filesDir = ctx.getFilesDir();
        File exactFolder = new File(filesDir, normalizedPath);
        if (hasPlayableBookContent(exactFolder)) {
            return true;
        }

        File[] files = filesDir.listFiles();
        if (files == null) {
            return false;
        }

        for (File file : files) {
            String name = file.getName();
            boolean matchesBook = name.equalsIgnoreCase(normalizedPath)
                    || name.startsWith(normalizedPath + "_")
                    || name.startsWith(normalizedPath + ".")
                    || name.startsWith(normalizedPath + "-");
            if (matchesBook && hasPlayableBookContent(file)) {
                return true;
            }
        }

        return false;
    }

    /**
     * A file counts when it is non-empty; a folder counts when it lists at least one entry, even
     * an empty one.
     */
    private static boolean hasPlayableBookContent(File fileOrFolder) {
        if (fileOrFolder == null || !fileOrFolder.exists()) {
            return false;
        }

        if (fileOrFolder.isFile()) {
            return fileOrFolder.length() > 0;
        }

        File[] contents = fileOrFolder.listFiles();
        return contents != null && contents.length > 0;
    }

    public static boolean isserviceRunning() {
        return isserviceRunning;
    }

    public static void setIsserviceRunning(boolean isserviceRunning) {
        CheckAll.isserviceRunning = isserviceRunning;
    }

    public static ArrayList<Book> getListNeedToDownload() {

        return data;
    }

    public static void setListNeedToDownload(ArrayList<Book> data) {
        CheckAll.data = data;
    }

}
