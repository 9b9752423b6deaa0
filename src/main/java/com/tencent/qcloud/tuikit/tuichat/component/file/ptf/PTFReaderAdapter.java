package com.tencent.qcloud.tuikit.tuichat.component.file.ptf;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Shows one pre-rendered PDF page bitmap per row, using the ptf_item layout.
 */
public class PTFReaderAdapter extends BaseQuickAdapter<Bitmap, BaseViewHolder> {
    public PTFReaderAdapter(@Nullable final List<Bitmap> data) {
        super(R.layout.ptf_item, data);
    }

    @Override
    public void convert(@NonNull final BaseViewHolder helper, Bitmap item) {
        ImageView imageView = helper.getView(com.tencent.qcloud.tuikit.tuichat.R.id.imageView);
        imageView.setImageBitmap(item);
    }
}
