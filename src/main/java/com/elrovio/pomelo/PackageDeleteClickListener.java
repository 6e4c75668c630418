/*
 * Button handler that asks the system to uninstall a package and then dismisses its dialog.
 */
package com.elrovio.pomelo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elrovio.pomelo.widget.CustomDialog;

class PackageDeleteClickListener implements View.OnClickListener {
    final MainActivity activity;
    final CustomDialog dialog;

    PackageDeleteClickListener(MainActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The package name is a string resource passed through AppConfig.xorTransform.
        // ACTION_DELETE expects a package: URI that names the package.
        Uri packageUri = Uri.parse("package:" + AppConfig.xorTransform(this.activity.getString(2131100492)));
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        this.activity.startActivity(uninstallIntent);
        // Dismissed only after startActivity has asked for the uninstall screen.
        this.dialog.dismiss();
    }
}
