/*
 * Adds nothing of its own; all behaviour comes from BaseCloseActivity.
 */
package com.elrovio.setting;

import com.elrovio.pomelo.BaseCloseActivity;

public class CameraRedressActivity extends BaseCloseActivity {
}
