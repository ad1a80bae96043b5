/*
 * Keeps a local web bundle current on a background thread. The constructor reads the stored
 * version code and name from PrefsStore and notes whether h5/index.html already exists, and run()
 * compares that with the UpdateConfig. When an update is needed, run() downloads cache/ige.zip,
 * checks it against the config checksum, unpacks it and moves the cache directory over h5. It
 * records the new version only after that succeeds. After a download attempt, whether the listener
 * hears onReady or onFailed depends only on whether h5/index.html exists.
 */
package com.fennora.websdk.update;

import android.content.Context;
import android.text.TextUtils;

import com.fennora.sdk.model.UpdateConfig;
import com.fennora.sdk.utils.SenLogger;
import com.fennora.sdk.utils.FileVerifier;
import com.fennora.sdk.utils.EventTracker;
import com.fennora.websdk.callback.UpdateListener;
import com.fennora.websdk.WebFlags;
import com.fennora.websdk.WebDefaults;
import com.fennora.websdk.storage.ZipUtil;
import com.fennora.websdk.PrefsStore;
import com.fennora.websdk.download.Downloader;
import com.fennora.sdk.utils.ExtraParams;
import com.fennora.websdk.storage.FileUtil;

import java.io.File;
import java.util.Map;

public class ResourceUpdater extends Thread {
        String url = "";
        /**
         * Version code last installed, read under key android_debug; it is 0 when nothing was
         * stored, so any config version other than 0 forces a download on the first run.
         */
        private int cachedVersion = 0;
        String version = "0.0.0";
        UpdateConfig config;
        private Context context;
        private UpdateListener listener;
        /**
         * Snapshot taken in the constructor, not in run(), so a bundle removed between
         * construction and run still counts as present.
         */
        private boolean indexExists;

        public ResourceUpdater(Context context, UpdateConfig config, UpdateListener listener) {
            // Falls back to WebDefaults.DEFAULT_URL when the config is missing or has an empty
            // URL; run() downloads from this field.
            if (config != null && !TextUtils.isEmpty(config.getDownloadUrl()))
                this.url = config.getDownloadUrl();
            else this.url = WebDefaults.DEFAULT_URL;
            this.config = config;
            this.context = context;
            this.listener = listener;
            this.cachedVersion = PrefsStore.getInt(context, "android_debug",
                    0);
            version = PrefsStore.getString(context, "android_debug_",
                    "0.0.0");
            String savePath = FileUtil.getFilesPath(this.context, "h5");
            File filePath = new File(savePath, "index.html");
            indexExists = filePath.exists();
            SenLogger.e("ige_sdk", "_exists: "+indexExists);
            WebFlags.setLocalIndexExists(indexExists);
        }
        @Override
        public void run() {
            try {
                if (config == null) {
                    if (listener != null)
                        listener.onFailed();
                    return ;
                }
                int versionCode = config.getVersionCode();
                String version = config.getVersionName();
                String digest = config.getChecksum();
                // The installed package is already current and unpacked
                if (versionCode == this.cachedVersion) {
                    // Both checks must pass to skip the download: stored 5 and config 5 with
                    // index.html present returns ready at once, while stored 5 with no index, or
                    // stored 4, falls through to a fresh download.
                    if (this.indexExists) {
                        if (this.listener != null) listener.onReady();
                        return;
                    }
                }
                if (this.context == null) return ;

                long startTime = System.currentTimeMillis();
                String saveDirectory = FileUtil.getFilesPath(this.context, "h5");
                String cacheDirectory = FileUtil.getFilesPath(this.context, "cache");
                Downloader down = new Downloader();
                down.download(this.url, cacheDirectory, "ige.zip");
                String zipFile = cacheDirectory + File.separator + "ige.zip";
                boolean verified = FileVerifier.verify(zipFile, digest);
                // An unverified archive skips unpacking and the version write, yet the listener
                // below can still get onReady if an earlier bundle's index.html remains.
                if (verified) {
                    StringBuffer extras = new StringBuffer();
                    // Joins every extra value with a trailing comma, e.g. values x and y give
                    // "x,y,"; the order follows the map's iteration order.
                    for (Map.Entry<String, String> entry: ExtraParams.params.entrySet()) {
                        extras.append(entry.getValue()).append(",");
                    }
                    long usedMills = System.currentTimeMillis()-startTime;
                    EventTracker.getInstance(context).onEvent("ige_dist_downSuccess", usedMills, extras.toString());
                    try {
                        long tickCount = System.currentTimeMillis();
                        // Unpack into the cache directory, then move it over the old h5 content
                        ZipUtil.unzip(zipFile, cacheDirectory);
                        // deleteDirectory empties h5 but leaves the directory, so the rename that
                        // follows targets an empty directory; its boolean result is ignored, and
                        // success is judged later by the index check.
                        FileUtil.deleteDirectory(saveDirectory);
                        new File(cacheDirectory).renameTo(new File(saveDirectory));
                        if (this.context != null) {
                            long currentCount = System.currentTimeMillis();
                            long schedule_time = currentCount - tickCount;
                            EventTracker.getInstance(this.context).onEvent("ige_dist_UnZip", schedule_time, extras.toString());
                        }
                        // Written only after unpack and move complete without an exception, so a
                        // failed install leaves the old version recorded and the next run tries
                        // again.
                        PrefsStore.putInt(this.context, "android_debug", versionCode);
                        PrefsStore.putString(this.context, "android_debug_", version);
                    } catch (Exception exception) {
                        // On any unpack or move failure h5 is emptied, which makes the final check
                        // report onFailed.
                        FileUtil.deleteDirectory(saveDirectory);
                    } finally {
                        try {
                            File file = new File(zipFile);
                            if (file.exists()) {
                                file.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                File filePath = new File(saveDirectory, "index.html");
                if (this.listener != null) {
                    if (filePath.exists()) {
                        this.listener.onReady();
                    } else this.listener.onFailed();
                }
            } catch (Exception e) {
                if (this.listener != null) this.listener.onFailed();
                e.printStackTrace();
            }

        }
    }
