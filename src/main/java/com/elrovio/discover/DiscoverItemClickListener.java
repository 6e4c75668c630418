/*
 * Opens SubjectActivity for the tapped row and passes the title, items string and join flag as
 * DISCOVER_NAME, DISCOVER_JSON and IS_JOIN. SubjectActivity uses the title as its heading and
 * cache file name, the items string as the URL it fetches, and shows its join button when the flag
 * is 1. The new screen then slides in with the given animations.
 */
package com.elrovio.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class DiscoverItemClickListener implements AdapterView.OnItemClickListener {

    final DiscoverActivity activity;

    DiscoverItemClickListener(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle bundle = new Bundle();
        bundle.putString("DISCOVER_NAME",
                activity.entities.get(position).getTitle());
        bundle.putString("DISCOVER_JSON",
                activity.entities.get(position).getItems());
        bundle.putInt("IS_JOIN",
                activity.entities.get(position).getIsjoin());
        Intent intent = new Intent(activity, SubjectActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.entry_right_to_left,
                R.anim.exit_left_to_right);
    }

}
