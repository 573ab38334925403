/*
 * Performs blocking HTTP work with HttpURLConnection and hands larger files to Android's
 * DownloadManager. ResponseGet and responsePost return the body as a string, or a localized error
 * string for 404, 500 and other codes, so callers get text rather than an exception.
 * downloadVideosToSdCard streams a file to external storage itself and returns its path, while
 * downloadPDF and downloadZip only enqueue a system download. The connection, URL and last
 * response live in instance fields that each method overwrites.
 */
package maneger;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.meltalio.core.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

import utils.CatchExceptionUtil;

public class ApiResponse {
    private InputStream inputStream;

    /**
     * Holds the last result any method stored. downloadPDF returns it unchanged, so that call
     * gives null on a fresh instance, or whatever an earlier call left.
     */
    String response;
    HttpURLConnection urlConnection;
    URL url1;
    HttpURLConnection httpURLConnection;
    String result;

    public String ResponseGet(Context con, String ServiceRequest) {
        try {
            url1 = new URL(ServiceRequest);
            urlConnection = (HttpURLConnection) url1.openConnection();
            // Both timeouts are 40 * 1000 = 40,000 ms, so a stalled server can take up to 40 s to
            // connect and up to 40 s per blocking read.
            urlConnection.setConnectTimeout(40 * 1000);
            urlConnection.setReadTimeout(40 * 1000);
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.connect();
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder result = new StringBuilder();
                String line;
                // readLine strips line breaks and nothing puts them back, so a multi-line body
                // comes back joined into one line. The POST reader below re-adds '\n' after each
                // line instead.
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
                response = result.toString();
                reader.close();
                urlConnection.disconnect();
            } else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                // Non-200 codes return a message from resources rather than the body. A caller can
                // only tell failure from success by comparing the result against these strings or
                // "Error".
                response = con.getString(R.string.error_Http_not_found);
            } else if (responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                response = con.getString(R.string.error_Http_internal);
            } else {
                response = con.getString(R.string.error_Http_other);
            }
        } catch (MalformedURLException e) {

            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            // Network failures return the literal "Error", whereas responsePost uses the localized
            // error string.
            response = "Error";
            CatchExceptionUtil.ExceptionSend(e);
        } catch (IOException e) {

            urlConnection.disconnect();
            response = "Error";
            CatchExceptionUtil.ExceptionSend(e);
        }
        return response;
    }

    public String responsePost(final Context context, final String url, final JSONObject data) {
        StringBuilder result = new StringBuilder();
        try {
            url1 = new URL(url);
            urlConnection = (HttpURLConnection) url1.openConnection();
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");
            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(40 * 1000);
            urlConnection.setReadTimeout(40 * 1000);
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.connect();
            OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());
            // String.valueOf sends the JSON text of data, or the literal "null" when data is null.
            // Closing the writer flushes its buffered body before getResponseCode reads the
            // status.
            out.write(String.valueOf(data));
            out.close();
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader br1 = new BufferedReader(new InputStreamReader((urlConnection.getInputStream()), "utf-8"));
                String result_line1;
                while ((result_line1 = br1.readLine()) != null) {
                    result.append(result_line1 + '\n');
                }
                br1.close();
                response = result.toString();
            } else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                response = context.getString(R.string.error_Http_not_found);
            } else if (responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                // Two characters are read from the error body, and only the second one's code is
                // logged. response is then set to the internal-error string either way.
                InputStream errorStream = urlConnection.getErrorStream();
                if (errorStream != null) {
                    BufferedReader br = new BufferedReader(new InputStreamReader((errorStream), "utf-8"));
                    br.read();
                    response = result.toString();
                    Log.e("data_stream_error", "data_stream_error    " + br.read());
                    br.close();
                }
                response = context.getString(R.string.error_Http_internal);
            } else {
                response = context.getString(R.string.error_Http_other);
            }
            urlConnection.disconnect();
        } catch (MalformedURLException e) {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            response = context.getString(R.string.error);
            CatchExceptionUtil.ExceptionSend(e);
        } catch (IOException e) {
            urlConnection.disconnect();
            response = context.getString(R.string.error);
            CatchExceptionUtil.ExceptionSend(e);
        }
        return response;
    }

    public String downloadPDF(Context con, String url, String title) throws Exception {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDescription("SKC file for testing");
        request.setTitle("SKC");
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // A null subdirectory puts the file directly in the app-specific external files directory
        // under title. The download runs in the system service after enqueue, and nothing here
        // waits for it.
        request.setDestinationInExternalFilesDir(con, null, title);
        DownloadManager manager = (DownloadManager) con.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        return response;
    }

    public String downloadVideosToSdCard(Context con, String url, String title, String folder) throws Exception {
        FileOutputStream fos = null;
        try {
            url1 = new URL(url);
            // Files land in <external storage>/.SKC/<folder>/<title>. mkdir creates one level at a
            // time, so .SKC is made first and folder has to be a single name, not a nested path.
            File myDir = new File(Environment.getExternalStorageDirectory(), ".SKC");
            if (!myDir.exists()) {
                myDir.mkdir();
            }
            File myFiles = new File(myDir, folder);
            if (!myFiles.exists()) {
                myFiles.mkdir();
            }
            File file = new File(myFiles, title);
            Log.e("file", "file" + file);
            urlConnection = (HttpURLConnection) url1.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = urlConnection.getInputStream();
            } else {
                inputStream = null;
                // A non-200 status becomes an IOException, so the catch below turns it into the
                // error string and the finally block still closes the streams and disconnects.
                throw new IOException("HTTP " + urlConnection.getResponseCode());
            }
            fos = new FileOutputStream(file);
            // getContentLength gives -1 when the server sends no length, so the logged total can
            // read -1 while the byte count keeps growing.
            int totalSize = urlConnection.getContentLength();

            byte[] buffer = new byte[1024];
            int bufferLength = 0;
            int finalSize = 0;
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fos.write(buffer, 0, bufferLength);
                finalSize += bufferLength;
                Log.i("Progress:", "downloadedSize:" + finalSize + "totalSize:" + totalSize);
            }
            // On success the result is the file's full path as given by File.toString.
            response = String.valueOf(file);
        } catch (IOException e) {
            response = con.getString(R.string.error);
            Log.e("er", "er" + e);
            CatchExceptionUtil.ExceptionSend(e);
            e.printStackTrace();
        } catch (Exception e) {
            response = con.getString(R.string.error);
            Log.e("erag", "erag" + e);
            CatchExceptionUtil.ExceptionSend(e);
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ignored) {
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return response;
    }

    public void downloadZip(Context con, String url, String zipName) {
        DownloadManager mgr = (DownloadManager) con.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // Allows Wi-Fi or mobile data but not roaming, and the zip goes to the app-specific
        // Downloads folder under zipName. The enqueue id is discarded, so completion is not
        // tracked here.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle("SKC");
        request.setDescription("SKC download using DownloadManager.");
        request.setDestinationInExternalFilesDir(con, Environment.DIRECTORY_DOWNLOADS, zipName);
        mgr.enqueue(request);
    }
}
