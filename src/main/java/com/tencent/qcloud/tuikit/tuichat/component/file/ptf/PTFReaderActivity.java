package com.tencent.qcloud.tuikit.tuichat.component.file.ptf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.steadywork.R;
import com.android.steadywork.app.util.StatusBarUtil;
import com.tencent.qcloud.tuicore.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the pages of a PDF vertically, each rendered to a bitmap as its row shows
 * (PTFReaderAdapter). The "more" button hands the file to the external opener.
 */
public class PTFReaderActivity extends AppCompatActivity {
    private final List<Bitmap> mBitmapList = new ArrayList<>();
    private PTFReaderAdapter mPTFReaderAdapter;
    private TextView mTitleView;
    private String filePath;
    private String fileName;

    private void initViews() {
        StatusBarUtil.INSTANCE.setTransparent(this);
        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mPTFReaderAdapter = new PTFReaderAdapter(mBitmapList));
        mTitleView = findViewById(R.id.tvTitle);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.ivMore).setOnClickListener(v -> FileUtil.openFile(filePath, fileName));
    }

    /**
     * The "path" and "name" extras are the keys onCreate reads.
     */
    public static void openActivity(final Context context, final String path, final String name) {
        final Intent intent = new Intent(context, PTFReaderActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_read_ptf);

        // Must run before openPTF, which uses mTitleView's sibling adapter to show the pages.
        initViews();

        filePath = getIntent().getStringExtra("path");
        fileName = getIntent().getStringExtra("name");
        mTitleView.setText(fileName);
        openPTF(filePath);
    }

    /**
     * Runs on the calling thread, which is the main thread from onCreate. An empty path, or a file
     * that fails to open or parse, leaves the list empty. The list holds one empty entry a page, and
     * the document stays open until onDestroy, so that only the pages whose rows show are rendered
     * and kept: a 1080 px wide screen and a 612x792 page give a 1080x1397 ARGB_8888 bitmap of about
     * 6 MB.
     */
    public void openPTF(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        File file = new File(url);
        ParcelFileDescriptor pdf = null;
        try {
            pdf = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        PdfRenderer renderer = null;
        try {
            if (pdf != null) {
                renderer = new PdfRenderer(pdf);
            }
        } catch (IOException e) {
            e.printStackTrace();
            try {
                pdf.close();
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
        }
        if (renderer != null) {
            int pageCount = renderer.getPageCount();
            Bitmap[] btList = new Bitmap[pageCount];
            WindowManager wm = getWindowManager();
            float width = wm.getDefaultDisplay().getWidth();
            float height = wm.getDefaultDisplay().getHeight();
            mPTFReaderAdapter.renderer = renderer;
            mPTFReaderAdapter.width = width;
            // The adapter is notified only when the document has pages.
            if (pageCount > 0) {
                mBitmapList.addAll(Arrays.asList(btList));
                this.runOnUiThread(() -> mPTFReaderAdapter.notifyDataSetChanged());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPTFReaderAdapter.renderer != null) {
            mPTFReaderAdapter.renderer.close();
        }
    }
}
