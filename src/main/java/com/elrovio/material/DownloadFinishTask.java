/*
 * Runs when a material download completes, working on the activity held by a ProgressRunnable. It
 * records the material's name as downloaded, clears the pending unlock request, marks the material
 * downloaded and refreshes the UI, then logs an analytics event for ids 7 and 8.
 */
package com.elrovio.material;

import com.flurry.android.FlurryAgent;

class DownloadFinishTask implements Runnable{

    final ProgressRunnable holder;

    DownloadFinishTask(ProgressRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void run(){
        MaterialConfig.addDownloadedMaterial(holder.activity, holder.activity.material.getName());
        holder.activity.unlockRequested = false;
        holder.activity.material.setDownload(true);
        holder.activity.updateUi();
        // Any other id logs no event; the completion steps above happen for every id.
        switch (holder.activity.material.getId()) {
            case 7:
                FlurryAgent.logEvent(holder.activity.getString(R.string.unlock_mark_enter_from_download));
                break;
            case 8:
                FlurryAgent.logEvent(holder.activity.getString(R.string.unlock_camera_enter_from_download));
            default:
                break;
        }
    }
}
