/*
 * Filesystem helpers for the web bundle: resolving storage paths, picking an app files directory,
 * and deleting files and directory contents. resolveStorageFile and getFilesPath both consult
 * isExternalStorageAvailable, which treats a device whose model is "sdk" as always having external
 * storage.
 */
package com.fennora.websdk.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public final class FileUtil {
    /**
     * Deletes only a regular file at the resolved path; directories, missing files and /sdcard
     * paths that cannot be resolved return false.
     */
    public static boolean deleteFile(String path) {
        File file = resolveStorageFile(path);
        if (file != null && file.isFile()) {
            return file.delete();
        }
        return false;
    }

    // Removes the contents of the directory; the directory itself is kept
    public static void deleteDirectory(String path) {
        File file = new File(path);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                // Children are emptied first and then deleted, so a nested tree is removed
                // bottom-up; plain files pass through the recursive call without effect because
                // listFiles returns null for them. Delete failures are swallowed.
                for (File child : files) {
                    if (child.isDirectory()) {
                        deleteDirectory(child.getAbsolutePath());
                        try {
                            child.delete();
                        } catch (Exception ignored) {
                        }
                    } else if (child.exists()) {
                        deleteDirectory(child.getAbsolutePath());
                        try {
                            child.delete();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
    }

    public static void deleteEmptyDirectory(String directoryPath) {
        File directory = new File(directoryPath);
        // File.delete removes a directory only when it is empty, so a non-empty one takes the
        // failure branch.
        if (directory.delete()) {
            System.out.println("Successfully deleted empty directory: " + directoryPath);
        } else {
            System.out.println("Failed to delete empty directory: " + directoryPath);
        }
    }

    // Maps /sdcard and /mnt/sdcard paths onto the actual external storage directory
    public static File resolveStorageFile(String path) {
        // Backslashes become slashes first, then the prefix is cut: "/sdcard/game/a.txt" drops 7
        // characters and maps to "/game/a.txt" under the external storage directory,
        // "/mnt/sdcard/x" drops 11, and any other path is returned as given.
        String normalized = path.replaceAll("\\\\", "/");
        int sdcardIndex = normalized.indexOf("/sdcard");
        boolean onSdcard = true;
        int prefixLength = 0;
        if (sdcardIndex != 0) {
            if (normalized.indexOf("/mnt/sdcard") == 0) {
                prefixLength = 11;
            } else {
                onSdcard = false;
            }
        } else {
            prefixLength = 7;
        }
        if (onSdcard) {
            if (isExternalStorageAvailable()) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                String relativePath = normalized.substring(prefixLength);
                return new File(externalStorageDirectory, relativePath);
            }
            if (isEmulator()) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                String relativePath = normalized.substring(prefixLength);
                return new File(externalStorageDirectory, relativePath);
            }
            // Null when a /sdcard path cannot be mapped because storage is not mounted and the
            // device is not an emulator.
            return null;
        }
        return new File(normalized);
    }

    private static boolean isExternalStorageAvailable() {
        try {
            if (isEmulator()) {
                return true;
            }
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            return false;
        }
    }

    public static String getFilesPath(Context context, String type) {
        String resultPath = "";
        if (context == null) {
            return "";
        }
        File filesDir = context.getExternalFilesDir(type);
        // Uses the external per-type directory when usable, else the internal files dir plus the
        // type name, e.g. .../files/h5, which is not created here; returns "" when the context or
        // both directories are missing.
        if(isExternalStorageAvailable() && filesDir != null) {
            resultPath = filesDir.getAbsolutePath();
        } else if(context.getFilesDir()!=null) {
            resultPath = context.getFilesDir().getAbsolutePath()+File.separator+type;
        }
        return resultPath;
    }

    private static boolean isEmulator() {
        if (Build.MODEL.equals("sdk")) {
            return true;
        }
        return false;
    }
}
