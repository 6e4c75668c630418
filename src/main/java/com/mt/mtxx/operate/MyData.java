package com.mt.mtxx.operate;

import android.content.Context;

import com.elrovio.edit.control.EditControl;
import com.mt.mtxx.image.JNI;

/**
 * The edit session shared by every edit screen: the photo being edited and its one EditControl.
 */
public class MyData {
    /**
     * The path of the photo being edited.
     */
    public static String strPicPath = null;

    public static final OptMiddle mOptMiddle = new OptMiddle();

    private static EditControl editControl = null;

    /**
     * Loads strPicPath into a new control on first use and, for a non-null type, selects that
     * tool. A photo that cannot be loaded throws, and no control is kept.
     */
    public static synchronized EditControl getEditControl(Context context, EditControl.EditType type) {
        if (editControl == null) {
            EditControl control = new EditControl(context);
            control.initWithJni(mOptMiddle.getJNI(context));
            if (control.getPreviewBitmap() == null) {
                control.release();
                throw new IllegalStateException("Cannot load " + strPicPath);
            }
            editControl = control;
        }
        if (type != null) {
            editControl.selectEditType(context, type);
        }
        return editControl;
    }

    public static synchronized void clearEditControl() {
        if (editControl != null) {
            editControl.release();
            editControl = null;
        }
    }

    /**
     * Hands out the one image engine.
     */
    public static class OptMiddle {
        private JNI jni = null;

        public synchronized JNI getJNI(Context context) {
            if (jni == null) {
                jni = new JNI();
            }
            return jni;
        }
    }
}
