/*
 * Tests the file helpers on a JUnit temporary folder, which is made fresh for each test and
 * removed after it. The tests cover copying a picture into a folder that is not there yet, listing
 * and walking up save folders, and deleting a whole folder tree.
 */
package com.elrovio.utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FileHelpersTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Saving for sharing copies the picture into a folder that may not exist yet. */
    @Test
    public void copyMakesTheFolderAndCopiesTheBytes() throws IOException {
        File src = temp.newFile("a.jpg");
        FileOutputStream out = new FileOutputStream(src);
        out.write(new byte[]{1, 2, 3});
        out.close();
        File dest = new File(temp.getRoot(), "share/out.jpg");

        assertTrue(FileUtil.copyFile(src, dest));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(dest.toPath()));
        // A source file that does not exist makes the copy return false instead of throwing.
        assertFalse(FileUtil.copyFile(new File(temp.getRoot(), "missing.jpg"), dest));
    }

    /** The save-folder browser lists folders only and walks up keeping the trailing slash. */
    @Test
    public void folderBrowsingListsFoldersAndWalksUp() throws IOException {
        temp.newFolder("b");
        temp.newFolder("A");
        temp.newFile("photo.jpg");
        String root = temp.getRoot().getPath() + "/";
        FileUtils files = new FileUtils();

        // Only the two folders come back, in the order A then b; the file photo.jpg is left out.
        assertArrayEquals(new String[]{"A", "b"}, files.listFolders(root));
        // A path that names a file, not a folder, gives null rather than an empty array.
        assertNull(files.listFolders(root + "photo.jpg"));
        assertEquals(root, files.getParentPath(root + "b/"));
        assertEquals("b", FileUtils.getFolderName(root + "b/"));
    }

    @Test
    public void deleteDirectoryRemovesTheWholeTree() throws IOException {
        File dir = temp.newFolder("tmp", "inner");
        new File(dir, "x.jpg").createNewFile();

        // The folder holds a subfolder with a file in it, so this checks that deleting also
        // reaches nested contents.
        FileUtil.deleteDirectory(new File(temp.getRoot(), "tmp").getPath());
        assertFalse(FileUtil.exists(new File(temp.getRoot(), "tmp").getPath()));
    }
}
