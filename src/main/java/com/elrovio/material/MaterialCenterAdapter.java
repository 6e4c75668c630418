/*
 * Supplies the rows of the material list from the activity's materials list, building each row
 * from bundled asset images. For local materials, the row background is a logo scaled to the row
 * width, and a locale-specific caption image is laid over it. Every row also shows or hides a lock
 * icon and a new badge. Rows are recycled, so both states of each badge are set explicitly on
 * every call.
 */
package com.elrovio.material;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elrovio.pomelo.netdialog.LanguageHelper;
import com.elrovio.utils.ScreenUtil;

import java.io.IOException;
import java.io.InputStream;

class MaterialCenterAdapter extends BaseAdapter {

    final MaterialCenterActivity activity;

    MaterialCenterAdapter(MaterialCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.materials.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.materials.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            // The row is inflated without a parent, so it may have no layout params until the list
            // attaches it; the null check below handles that case.
            view = LayoutInflater.from(this.activity).inflate(R.layout.material_center_item, null, false);
        }

        Material material = this.activity.materials.get(position);
        if (material.isLocal()) {
            try {
                InputStream is = this.activity.getAssets().open("real_filter/effects/" + material.getName() + "/logo.jpg");
                Drawable drawable = BitmapDrawable.createFromStream(is, null);
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
                if (params == null) {
                    // A height of 1 is only a starting value; the next step replaces it.
                    params = new AbsListView.LayoutParams(ScreenUtil.getScreenWidth(this.activity), 1);
                }

                // Keeps the logo's aspect ratio using integer arithmetic. For example, a 720×360
                // logo in a row 1080 pixels wide gives 360*1080/720 = 540.
                params.height = drawable.getIntrinsicHeight() * params.width / drawable.getIntrinsicWidth();
                view.setLayoutParams(params);
                view.setBackgroundDrawable(drawable);
                is.close();
            } catch (IOException e) {
                // A missing logo is only logged; the row keeps whatever size and background it
                // already had.
                e.printStackTrace();
            }

            try {
                // Chooses the English caption when the locale is not Chinese, and otherwise the
                // simplified or traditional Chinese caption.
                String path = ((!LanguageHelper.isChinese()) ? "real_filter/effects/" + material.getName() + "/txt_en.png" : (LanguageHelper.isSimplifiedChinese() ?
                        "real_filter/effects/" + material.getName() + "/txt_zh_rcn.png" :
                        "real_filter/effects/" + material.getName() + "/txt_zh.png"));
                InputStream is1 = this.activity.getAssets().open(path);
                Drawable drawable = BitmapDrawable.createFromStream(is1, null);
                ((ImageView) view.findViewById(R.id.cover_txt)).setBackgroundDrawable(drawable);
                is1.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ImageView imageView = view.findViewById(R.id.download_lock_icon);
        if (material.isLock()) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.lock_big_icon);
        } else {
            imageView.setVisibility(View.GONE);
        }

        ImageView newIcon = view.findViewById(R.id.newIcon);
        if (material.isNewmaterial()) {
            newIcon.setVisibility(View.VISIBLE);
        } else {
            newIcon.setVisibility(View.GONE);
        }

        return view;
    }
}
