package de.renmeno.camping24.prefssync;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.joda.time.DateTime;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import de.renmeno.camping24.helper.Constants;
import de.renmeno.camping24.voting.VotingAccount;

/**
 * Keeps one SharedPreferences file (the favourites, "prefs favoriten new") as one JSON file in the
 * app-data folder of the user's Google Drive. Newest wins: sync() compares the time of the last
 * local change (mLastLocalModifiedTime, set by every favourite change and kept through
 * VotingAccount) with the Drive file's modified time. Local newer: the local entries are uploaded,
 * stamped with that time. Drive newer: its entries replace the local ones, the local time becomes
 * the file's, and the OnChangeListener is told. Equal times: both sides hold the same state.
 *
 * The Drive client goes to Google's address, or to the root URL in the system property
 * "camping24.drive.url" when that is set (a local replacement of the Drive service).
 */
public class AppdataPreferencesSyncer {

    private static final String TAG = "AppdataPrefsSyncer";
    /** System property holding another root URL for the Drive service, e.g. "http://127.0.0.1:8090/". */
    public static final String DRIVE_URL_PROPERTY = "camping24.drive.url";
    /** The Drive space of files only this app can see. */
    private static final String APPDATA_FOLDER = "appDataFolder";
    /** Name of the file that holds the bound preferences in the app-data folder. */
    private static final String FILE_NAME = "favoriten.json";
    private static final String MIME_TYPE = "application/json";

    /** Time of the last local change of the bound preferences; null when none is known. */
    public static DateTime mLastLocalModifiedTime;

    private static AppdataPreferencesSyncer sInstance;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private GoogleAccountCredential mCredential;
    private SharedPreferences mPrefs;
    private OnUserRecoverableAuthExceptionExceptionListener mAuthListener;
    private OnChangeListener mChangeListener;

    /** Told when Drive needs the user's consent; e.getIntent() asks for it. */
    public interface OnUserRecoverableAuthExceptionExceptionListener {
        void onUserRecoverableAuthException(UserRecoverableAuthIOException e);
    }

    /** Told after entries from Drive replaced the bound preferences. */
    public interface OnChangeListener {
        void onChange(SharedPreferences prefs);
    }

    private AppdataPreferencesSyncer(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AppdataPreferencesSyncer get(Context context) {
        if (sInstance == null) {
            sInstance = new AppdataPreferencesSyncer(context);
        }
        return sInstance;
    }

    public void setOnUserRecoverableAuthExceptionListener(OnUserRecoverableAuthExceptionExceptionListener listener) {
        mAuthListener = listener;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mChangeListener = listener;
    }

    /** Binds the preferences to the Drive of the credential's selected account. */
    public synchronized void bind(GoogleAccountCredential credential, SharedPreferences prefs) {
        mCredential = credential;
        mPrefs = prefs;
    }

    /**
     * Brings the bound preferences and the Drive file to the newer of the two states. Runs the
     * network calls on the calling thread, so it must not be called on the main thread.
     */
    public synchronized void sync() {
        if (mCredential == null || mPrefs == null || mCredential.getSelectedAccountName() == null) {
            Log.w(TAG, "not bound to an account, not syncing");
            return;
        }
        try {
            Drive drive = buildDrive();
            File remote = findFile(drive);
            DateTime local = mLastLocalModifiedTime;
            if (remote == null) {
                // First sync of this account: the local state starts the file.
                if (local == null) {
                    local = new DateTime();
                    setLocalModifiedTime(local);
                }
                upload(drive, null, local);
                return;
            }
            DateTime remoteTime = new DateTime(remote.getModifiedTime().getValue());
            if (local != null && local.isAfter(remoteTime)) {
                upload(drive, remote.getId(), local);
            } else if (local == null || remoteTime.isAfter(local)) {
                download(drive, remote.getId());
                setLocalModifiedTime(remoteTime);
                notifyChange();
            }
        } catch (UserRecoverableAuthIOException e) {
            Log.w(TAG, "authorization needed", e);
            final OnUserRecoverableAuthExceptionExceptionListener listener = mAuthListener;
            if (listener != null) {
                mMainHandler.post(() -> listener.onUserRecoverableAuthException(e));
            }
        } catch (IOException e) {
            Log.e(TAG, "sync failed", e);
        }
    }

    private Drive buildDrive() {
        Drive.Builder builder = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), mCredential)
                .setApplicationName(Constants.DRIVE_NAME);
        String rootUrl = System.getProperty(DRIVE_URL_PROPERTY);
        if (rootUrl != null && !rootUrl.isEmpty()) {
            builder.setRootUrl(rootUrl.endsWith("/") ? rootUrl : rootUrl + "/");
        }
        return builder.build();
    }

    /** The preferences file in the app-data folder, or null when there is none yet. */
    private File findFile(Drive drive) throws IOException {
        FileList list = drive.files().list()
                .setSpaces(APPDATA_FOLDER)
                .setQ("name = '" + FILE_NAME + "'")
                .setFields("files(id, modifiedTime)")
                .execute();
        List<File> files = list.getFiles();
        return files == null || files.isEmpty() ? null : files.get(0);
    }

    /** Writes all entries of the bound preferences to the Drive file, stamped with the given time. */
    private void upload(Drive drive, String fileId, DateTime modifiedTime) throws IOException {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                json.addProperty(entry.getKey(), (Boolean) value);
            } else if (value instanceof String) {
                json.addProperty(entry.getKey(), (String) value);
            } else {
                Log.w(TAG, "entry " + entry.getKey() + " is neither text nor boolean, not synced");
            }
        }
        ByteArrayContent content = new ByteArrayContent(MIME_TYPE, json.toString().getBytes(StandardCharsets.UTF_8));
        File metadata = new File()
                .setName(FILE_NAME)
                .setModifiedTime(new com.google.api.client.util.DateTime(modifiedTime.getMillis()));
        // The file is small: metadata and content go in one multipart request, not a resumable upload
        if (fileId == null) {
            metadata.setParents(Collections.singletonList(APPDATA_FOLDER));
            Drive.Files.Create create = drive.files().create(metadata, content).setFields("id, modifiedTime");
            create.getMediaHttpUploader().setDirectUploadEnabled(true);
            create.execute();
        } else {
            Drive.Files.Update update = drive.files().update(fileId, metadata, content).setFields("id, modifiedTime");
            update.getMediaHttpUploader().setDirectUploadEnabled(true);
            update.execute();
        }
        Log.i(TAG, "uploaded " + json.size() + " entries");
    }

    /** Replaces all entries of the bound preferences with those of the Drive file. */
    private void download(Drive drive, String fileId) throws IOException {
        JsonObject json;
        try (InputStream in = drive.files().get(fileId).executeMediaAsInputStream()) {
            json = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Drive file is not a JSON object", e);
        }
        SharedPreferences.Editor editor = mPrefs.edit().clear();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonPrimitive value = entry.getValue().getAsJsonPrimitive();
            if (value.isBoolean()) {
                editor.putBoolean(entry.getKey(), value.getAsBoolean());
            } else {
                editor.putString(entry.getKey(), value.getAsString());
            }
        }
        editor.commit();
        Log.i(TAG, "downloaded " + json.size() + " entries");
    }

    private void setLocalModifiedTime(DateTime time) {
        mLastLocalModifiedTime = time;
        VotingAccount.saveLastModified(mContext, time);
    }

    private void notifyChange() {
        final OnChangeListener listener = mChangeListener;
        final SharedPreferences prefs = mPrefs;
        if (listener != null) {
            mMainHandler.post(() -> listener.onChange(prefs));
        }
    }
}
