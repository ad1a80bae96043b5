/*
 * Exercises FileUtil's storage helpers under Robolectric: file and directory deletion, mapping of
 * sdcard-style paths onto the external storage directory, and the choice of files folder. External
 * storage is marked mounted before each test, because resolveStorageFile and getFilesPath give
 * different answers once it is removed.
 */
package com.fennora.websdk.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    private File storage;

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storage = Environment.getExternalStorageDirectory();
    }

    @Test
    public void deleteFileRemovesOnlyAFileUnderTheSdcard() throws Exception {
        File file = new File(storage, "game/a.txt");
        file.getParentFile().mkdirs();
        file.createNewFile();

        // A path naming a directory is not deleted and returns false. An existing file returns
        // true. Deleting the same file again returns false.
        assertFalse(FileUtil.deleteFile("/sdcard/game"));
        assertTrue(FileUtil.deleteFile("/sdcard/game/a.txt"));
        assertFalse(file.exists());
        assertFalse(FileUtil.deleteFile("/sdcard/game/a.txt"));
    }

    @Test
    public void deleteDirectoryEmptiesANestedTreeAndKeepsTheFolder() throws Exception {
        File root = new File(storage, "bundle");
        new File(root, "a/b").mkdirs();
        new File(root, "a/b/c.txt").createNewFile();
        new File(root, "d.txt").createNewFile();

        // Removes the nested file, both subfolders and the top file, but keeps the root folder
        // itself.
        FileUtil.deleteDirectory(root.getPath());

        assertTrue(root.isDirectory());
        assertEquals(0, root.list().length);
    }

    @Test
    public void deleteEmptyDirectoryRemovesOnlyAnEmptyFolder() throws Exception {
        File full = new File(storage, "full");
        new File(full, "x").mkdirs();
        File empty = new File(storage, "empty");
        empty.mkdirs();

        // A folder with a child is left in place, and only the truly empty one goes.
        FileUtil.deleteEmptyDirectory(full.getPath());
        FileUtil.deleteEmptyDirectory(empty.getPath());

        assertTrue(full.exists());
        assertFalse(empty.exists());
    }

    @Test
    public void resolveStorageFileMapsSdcardPathsOntoExternalStorage() {
        // /sdcard, /mnt/sdcard and backslash-separated forms all map to the same file under
        // external storage, while other paths are kept as given.
        assertEquals(new File(storage, "x/y.txt"), FileUtil.resolveStorageFile("/sdcard/x/y.txt"));
        assertEquals(new File(storage, "x/y.txt"), FileUtil.resolveStorageFile("/mnt/sdcard/x/y.txt"));
        assertEquals(new File(storage, "x/y.txt"), FileUtil.resolveStorageFile("\\sdcard\\x\\y.txt"));
        assertEquals(new File("/data/x/y.txt"), FileUtil.resolveStorageFile("/data/x/y.txt"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With storage removed, an sdcard path resolves to null.
        assertNull(FileUtil.resolveStorageFile("/sdcard/x/y.txt"));
    }

    @Test
    public void filesPathPrefersExternalStorage() {
        Context context = RuntimeEnvironment.getApplication();
        // The external per-app folder for the name is chosen while storage is mounted. Otherwise
        // the internal files folder plus a separator and the name is used, and a null context
        // gives the empty string.
        assertEquals(context.getExternalFilesDir("h5").getAbsolutePath(), FileUtil.getFilesPath(context, "h5"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals(context.getFilesDir().getAbsolutePath() + File.separator + "h5", FileUtil.getFilesPath(context, "h5"));
        assertEquals("", FileUtil.getFilesPath(null, "h5"));
    }
}
