package com.tencent.qcloud.tuikit.tuichat.component.file.ptf;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.steadywork.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Shows one PDF page bitmap per row, using the ptf_item layout. An empty entry is rendered from
 * the renderer as its row shows, and let go once the row leaves the screen.
 */
public class PTFReaderAdapter extends BaseQuickAdapter<Bitmap, BaseViewHolder> {
    /** The open document and the width its pages are drawn at, set by PTFReaderActivity. */
    PdfRenderer renderer;
    float width;

    public PTFReaderAdapter(@Nullable final List<Bitmap> data) {
        super(R.layout.ptf_item, data);
    }

    @Override
    public void convert(@NonNull final BaseViewHolder helper, Bitmap item) {
        ImageView imageView = helper.getView(com.tencent.qcloud.tuikit.tuichat.R.id.imageView);
        if (item == null && renderer != null) {
            PdfRenderer.Page page = renderer.openPage(helper.getLayoutPosition() - getHeaderLayoutCount());
            // Scale each page to the screen width, keeping its aspect ratio
            float h = width * page.getHeight() / page.getWidth();
            item = Bitmap.createBitmap((int) width, (int) (h), Bitmap.Config.ARGB_8888);
            page.render(item, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            // PdfRenderer allows only one open page at a time, so each page is closed before
            // the next openPage.
            page.close();
        }
        imageView.setImageBitmap(item);
    }

    @Override
    public void onViewRecycled(@NonNull final BaseViewHolder holder) {
        super.onViewRecycled(holder);
        ((ImageView) holder.getView(com.tencent.qcloud.tuikit.tuichat.R.id.imageView)).setImageBitmap(null);
    }
}
