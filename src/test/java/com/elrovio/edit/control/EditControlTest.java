/*
 * Tests EditControl with no screens, on two-coloured JPEGs written here whose paths go into
 * MyData.strPicPath. Each test gets the shared control from MyData.getEditControl, passing the
 * editor it will change. It then sets that editor's values and either confirms them or applies
 * them as a preview and reverts. save() renders at full size, writes a JPEG and decodes it. Native
 * graphics mode makes Robolectric compute real pixels, and JPEG compression moves colours, so
 * pixel checks allow a margin.
 */
package com.elrovio.edit.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.ExifInterface;

import com.elrovio.edit.control.EditControl.EditType;
import com.elrovio.edit.modle.CutModel;
import com.elrovio.edit.modle.RotateModel;
import com.mt.mtxx.operate.MyData;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;

/**
 * The edit session as the edit screens drive it, on small photos made here: what each editor
 * does to the saved JPEG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditControlTest {
    /**
     * The temporary folder holds the photos and the saved files for one test and is deleted after
     * it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Both the shared control and the photo path are cleared, so a later test loads only its
        // own photo.
        MyData.clearEditControl();
        MyData.strPicPath = null;
    }

    /** A photo whose left half has the colour left and right half the colour right. */
    private String photo(int width, int height, int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // For width 80, columns 0 to 39 take left and columns 40 to 79 take right.
                bitmap.setPixel(x, y, x < width / 2 ? left : right);
            }
        }
        File file = folder.newFile();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        // The assignment's value is the path, so the method both sets the edited photo and returns
        // it.
        return MyData.strPicPath = file.getPath();
    }

    private Bitmap save(EditControl control) throws Exception {
        // A nanoTime suffix keeps repeated saves within one test from writing to the same file.
        String path = folder.getRoot() + "/saved" + System.nanoTime() + ".jpg";
        control.applyEdits(true);
        // saveImage returns 1 when the file was written.
        assertEquals(1, control.saveImage(path, 100));
        return BitmapFactory.decodeFile(path);
    }

    private static boolean near(int expected, int actual) {
        // Each channel may be off by up to 23, which absorbs JPEG shifts around solid colours.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
    }

    @Test
    public void cropAndTurnShapeTheSavedImage() throws Exception {
        photo(80, 60, Color.RED, Color.BLUE);
        EditControl control = MyData.getEditControl(context, EditType.ROTATE);
        // A 90-degree turn; the other constructor arguments are passed as given.
        control.setRotateModel(new RotateModel(90, false, false, 1));
        control.confirmEdits();
        Bitmap turned = save(control);
        // The 80 x 60 photo becomes 60 wide and 80 high.
        assertEquals(60, turned.getWidth());
        assertEquals(80, turned.getHeight());
        // A clockwise quarter turn brings the left side to the top.
        assertTrue(near(Color.RED, turned.getPixel(30, 10)));
        // The bottom half of the turned image came from the blue right side.
        assertTrue(near(Color.BLUE, turned.getPixel(30, 70)));

        // The crop's fractions are of the turned image, which comes first.
        MyData.getEditControl(context, EditType.CUT).setCutModel(
                new CutModel(new RectF(), new RectF(0, 0.25f, 0.5f, 0.75f)));
        // The crop is set through the CUT call, but it is confirmed on the control obtained
        // earlier, so both calls must hand back the same shared object.
        control.confirmEdits();
        Bitmap cropped = save(control);
        // Of the turned 60 x 80 image, width 0 to 0.5 gives 30 and height 0.25 to 0.75 gives 40.
        assertEquals(30, cropped.getWidth());
        assertEquals(40, cropped.getHeight());

        // Each call hands out its own bitmap: recycling one leaves the next whole.
        control.getRenderedBitmap().recycle();
        // The second call still reports the cropped width of 30.
        assertEquals(30, control.getRenderedBitmap().getWidth());
    }

    @Test
    public void exifOrientationIsAppliedOnLoad() throws Exception {
        String path = photo(40, 20, Color.RED, Color.BLUE);
        ExifInterface exif = new ExifInterface(path);
        // The JPEG is tagged with the rotate-90 EXIF orientation after it is written, so only the
        // tag asks for a turn.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap loaded = MyData.getEditControl(context, EditType.EFFECT).getRenderedBitmap();
        // The 40 x 20 photo loads as 20 x 40, so the orientation was applied.
        assertEquals(20, loaded.getWidth());
        assertEquals(40, loaded.getHeight());
        // After the turn, the red left half lies at the top.
        assertTrue(near(Color.RED, loaded.getPixel(10, 5)));
    }

    @Test
    public void toneEditorsFollowTheirValues() throws Exception {
        int grey = Color.rgb(100, 100, 100);
        int pink = Color.rgb(200, 100, 100);
        photo(40, 40, grey, pink);
        EditControl control = MyData.getEditControl(context, EditType.ENHANCE);
        // As EnhanceTask does: render and copy the render into the screen's bitmap.
        Bitmap bitmap = control.getRenderedBitmap();
        // The three enhance values are set to 9, 6 and 6, then applied as a preview only.
        control.setEnhanceValues(9, 6, 6);
        control.applyEdits(false);
        control.setRenderBitmap(bitmap);
        // The grey half's red channel goes from 100 to 136, within 6.
        assertEquals(136, Color.red(bitmap.getPixel(5, 20)), 6);
        // Confirming keeps the enhance values before the colour editor is taken.
        control.confirmEdits();

        MyData.getEditControl(context, EditType.COLOR).setColorValue(0);
        control.confirmEdits();
        int coloured = save(control).getPixel(35, 20);
        // At colour value 0, the pink half's red and blue come within 8 of each other.
        assertTrue(Math.abs(Color.red(coloured) - Color.blue(coloured)) < 8);
    }

    @Test
    public void vignetteDarkensTheCornersAndNotTheMiddle() throws Exception {
        int grey = Color.rgb(160, 160, 160);
        photo(64, 64, grey, grey);
        EditControl control = MyData.getEditControl(context, EditType.VIGNETTE);
        // Vignette strength 30 on a flat 160 grey.
        control.setVignetteValue(30);
        control.confirmEdits();
        Bitmap saved = save(control);
        assertTrue(near(grey, saved.getPixel(32, 32)));
        // Both corners drop below 60 while the centre stays near the original grey.
        assertTrue(Color.red(saved.getPixel(1, 1)) < 60);
        assertTrue(Color.red(saved.getPixel(62, 62)) < 60);
    }

    @Test
    public void fadeAndSharpenAtZeroChangeNothing() throws Exception {
        photo(40, 40, Color.BLACK, Color.WHITE);
        // A save with no editor chosen is the untouched baseline; clearing afterwards makes the
        // FADE control load the photo afresh.
        Bitmap plain = save(MyData.getEditControl(context, null));
        MyData.clearEditControl();

        EditControl control = MyData.getEditControl(context, EditType.FADE);
        control.setFadeValue(0);
        control.setSharpValue(0);
        control.confirmEdits();
        // At fade 0 and sharpen 0, the save matches the baseline pixel for pixel.
        assertTrue(plain.sameAs(save(control)));

        control.setFadeValue(6);
        control.confirmEdits();
        // Fade 6 lifts the black half's red channel to 48, within 8.
        assertEquals(48, Color.red(save(control).getPixel(5, 20)), 8);
    }

    @Test
    public void tiltBlursAwayFromTheBand() throws Exception {
        photo(64, 64, Color.BLACK, Color.WHITE);
        EditControl control = MyData.getEditControl(context, EditType.TILT);
        control.setTiltIndex(1);
        control.setTiltOffset(0.5f, 0.5f);
        // The index, offset and shift values are passed as given; the shown pixels stand beside
        // the edge between black and white.
        control.setTiltShift(4, 12);
        control.confirmEdits();
        Bitmap saved = save(control);
        // Beside the black and white edge: sharp on the band, mixed far from it.
        assertTrue(Color.red(saved.getPixel(31, 32)) < 40);
        // At row 2, far from the band, blur mixes in white and lifts it above 40.
        assertTrue(Color.red(saved.getPixel(31, 2)) > 40);
    }

    @Test
    public void cancelRestoresTheStateFromBeforeTheTool() throws Exception {
        photo(80, 60, Color.RED, Color.BLUE);
        EditControl control = MyData.getEditControl(context, EditType.FADE);
        control.setFadeValue(6);
        control.confirmEdits();
        // The render after fade 6 is confirmed is kept to compare against once the cancel is done.
        Bitmap before = control.getRenderedBitmap();

        // Calling getEditControl again with FADE starts a new tool session on the same control,
        // which revertEditor later undoes.
        MyData.getEditControl(context, EditType.FADE);
        control.setFadeValue(12);
        control.applyEdits(false);
        // Fade 12 was only applied as a preview; reverting brings back 6 and a render identical to
        // before.
        control.revertEditor(true);
        assertEquals(6, control.getFadeValue());
        assertTrue(before.sameAs(control.getRenderedBitmap()));

        // A re-crop starts from the uncropped image; cancelling brings the old crop back.
        MyData.getEditControl(context, EditType.CUT).setCutModel(
                new CutModel(new RectF(), new RectF(0, 0, 0.5f, 0.5f)));
        // The confirmed crop keeps the left half, 40 of the 80 columns.
        control.confirmEdits();
        MyData.getEditControl(context, EditType.CUT);
        // prepare() for the crop editor shows the uncropped 80-wide image again.
        control.prepare();
        assertEquals(80, control.getRenderedBitmap().getWidth());
        control.revertEditor(true);
        // Reverting restores the earlier 40-wide crop.
        assertEquals(40, control.getRenderedBitmap().getWidth());
    }

    @Test
    public void aMissingPhotoFailsToLoad() throws Exception {
        MyData.strPicPath = folder.getRoot() + "/missing.jpg";
        try {
            // Loading a photo path that has no file must throw.
            MyData.getEditControl(context, EditType.EFFECT);
            fail();
        } catch (Exception expected) {
        }
        // No half-loaded control is kept: the next photo loads.
        photo(8, 8, Color.RED, Color.RED);
        assertNotNull(MyData.getEditControl(context, EditType.EFFECT).getRenderedBitmap());
    }
}
