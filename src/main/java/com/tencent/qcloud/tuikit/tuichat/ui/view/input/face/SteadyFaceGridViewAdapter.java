/*
 * Adapter for a face group grid. Each cell shows the entry's image and a name chosen by the app
 * language. Items are read from the list passed in, so the adapter displays whatever that list
 * holds when it is asked for a view.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.input.face;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.steadywork.app.util.CacheUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceBean;
import com.yz.fastimage.FastImageUtils;

import java.util.List;

/**
 * The list is kept as given and not copied, so the caller and the adapter share it.
 */
public class SteadyFaceGridViewAdapter extends BaseAdapter {

    private final String TAG = "SteadyFaceGridViewAdapter";
    private final List<FaceBean.Gifface> baseActions;
    private final Context context;

    public SteadyFaceGridViewAdapter(Context context, List<FaceBean.Gifface> baseActions) {
        this.context = context;
        this.baseActions = baseActions;
    }

    @Override
    public int getCount() {
        return baseActions.size();
    }

    @Override
    public Object getItem(int position) {
        return baseActions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, because the entries carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaceBean.Gifface baseAction = baseActions.get(position);
        // Reuses a recycled cell when the grid supplies one and inflates item_steady_face only
        // when needed; the child views are looked up again on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_steady_face, parent, false);
        }
        ImageView imageViewFaceImage = convertView.findViewById(R.id.face_image);
        // Entries without a super animation path load their image from the gif name, and the
        // others load from the file name.
        if (TextUtils.isEmpty(baseAction.getSuperAnimationPath())) {
            FastImageUtils.displayImage(context, baseAction.getGifName(), imageViewFaceImage);
        } else {
            FastImageUtils.displayImage(context, baseAction.getFileName(), imageViewFaceImage);
        }
        TextView textViewFaceName = convertView.findViewById(R.id.tv_name);
        // "zh-Hans" shows the Chinese name and "zh-Hant" the traditional-script name; any other
        // language, including unknown codes, falls back to the English name.
        switch (CacheUtil.INSTANCE.getLanguage()) {
            case "zh-Hans":
                textViewFaceName.setText(baseAction.getCnName());
                break;
            case "zh-Hant":
                textViewFaceName.setText(baseAction.getTcName());
                break;
            default:
                textViewFaceName.setText(baseAction.getEnName());
                break;
        }
        return convertView;
    }
}
