/*
 * Extracts a zip archive found under a given base location into the app's private files directory,
 * one entry at a time, and reports failures. The constructor only stores the archive name, base
 * location, stream and context. unzip does the work, calling newFile to map each entry to a path
 * inside the files directory and _dirChecker to create matching folders under the base location.
 * On any exception it logs, records an analytics event for the fonts or all-books archive, and
 * sends a broadcast chosen by the archive name through the constructor's context.
 */
package unzip;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import maneger.FirebaseAnalyticsManager;

public class DecompressZip {

    Context _context;

    private String _zipFile;
    private InputStream zipStream;
    String APP_BOOKS_DIRECTORY = "/BookZips/";
    private String _location;

    /**
     * Holds the name of the most recent directory entry seen by unzip.
     */
    private String dirName;


    public DecompressZip(String zipFile, String location, InputStream streamInput, Context context) {
        _zipFile = zipFile;
        _location = location;
        zipStream = streamInput;
        _context = context;

    }

    /**
     * Works depth-first: children are deleted before their directory, since File.delete fails on a
     * non-empty directory. Returns true whether or not any delete succeeded.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        String name = fileOrDirectory.getName();
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            for (File child : children)
                deleteRecursive(child);
        }
        fileOrDirectory.delete();
        Log.e("File Delete Done", name);
        return true;
    }

    public boolean unzip(final Context context) {
        try {


            // Proceeds only when the archive path is not a directory; a directory there makes
            // unzip return false without touching anything.
            if (!new File(_location + APP_BOOKS_DIRECTORY + _zipFile).isDirectory()) {
                File unzip = new File(context.getFilesDir(), APP_BOOKS_DIRECTORY);
                if (!unzip.exists()) {
                    unzip.mkdirs();
                }
                // The archive is read from the base location, while its entries are written below
                // the app's files directory.
                try (FileInputStream fis = new FileInputStream(_location + APP_BOOKS_DIRECTORY + _zipFile);
                     ZipInputStream zipInputStream = new ZipInputStream(fis)) {
                ZipEntry entry;

                while ((entry = zipInputStream.getNextEntry()) != null) {
                    Log.v("Decompress", "Unzipping " + entry.getName());

                    // newFile throws for an entry that would resolve outside the files directory,
                    // such as ../x. That lands in the catch block and aborts the whole extraction.
                    File newFile = newFile(context.getFilesDir(), entry);
                    if (entry.isDirectory()) {
                        dirName = entry.getName();

                        _dirChecker("/" + entry.getName(), context);
                        Runtime.getRuntime().exec("chmod 777 " + newFile.getAbsolutePath());
                    } else {
                        // A file entry can come before its folder entry, so parent directories are
                        // created here.
                        newFile.getParentFile().mkdirs();
                        try (FileOutputStream fout = new FileOutputStream(newFile);
                             ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
                            byte[] buffer = new byte[1024];
                            int len;
                            // read returns -1 at the end of the current entry, not of the archive,
                            // so each file gets only its own bytes. The whole entry is buffered in
                            // memory before it is written out.
                            while ((len = zipInputStream.read(buffer)) != -1) {
                                bos.write(buffer, 0, len);
                            }
                            bos.writeTo(fout);
                        }
                    }
                    zipInputStream.closeEntry();
                }
                }
                Log.i("Decompress Done", _zipFile);


                // Runs only after a clean extraction and removes the path BookZips/<archive name>
                // under the files directory, recursively if it is a folder.
                deleteRecursive(new File(context.getFilesDir().getAbsolutePath() + APP_BOOKS_DIRECTORY + _zipFile));
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            Log.e("Decompress", "unzip", e);

            // Failure handling keys off the archive name: fonts.zip and AllBooks.zip each get
            // their own analytics event, and any other name reuses the all-books failure broadcast
            // with no event.
            if ("fonts.zip".equals(_zipFile)) {
                FirebaseAnalyticsManager.updateAfFontUnzipFailed(context);
                sendBroadcastMessage("book_fonts_fail_broadcast");
            } else if ("AllBooks.zip".equals(_zipFile)) {

                FirebaseAnalyticsManager.updateAllBooksUnzipFailed(context);
                sendBroadcastMessage("all_books_fail_broadcast");

            } else {
                sendBroadcastMessage("all_books_fail_broadcast");

            }

        }
        return false;
    }

    /**
     * Canonical paths resolve .. and symlinks before comparing. Appending the separator stops a
     * sibling such as files2 from passing a prefix check against files.
     */
    public File newFile(File destinationDir, ZipEntry zipEntry) throws IOException {
        File destFile = new File(destinationDir, zipEntry.getName());

        String destDirPath = destinationDir.getCanonicalPath();
        String destFilePath = destFile.getCanonicalPath();

        if (!destFilePath.startsWith(destDirPath + File.separator)) {
            throw new IOException("Entry is outside of the target dir: " + zipEntry.getName());
        }

        return destFile;
    }

    /**
     * Resolves dir against the base location, not the files directory. Returns true only if the
     * folder already existed, and false after trying to create it.
     */
    public boolean _dirChecker(String dir, Context context) {
        File f = new File(_location + dir);
        if (!f.isDirectory()) {
            f.mkdirs();
            return false;
        }
        return true;
    }

    /**
     * Sends an implicit broadcast with only the action set, through the constructor's context
     * rather than the one passed to unzip.
     */
    private void sendBroadcastMessage(String key) {
        Intent i = new Intent();
        i.setAction(key);
        _context.sendBroadcast(i);
    }
}
