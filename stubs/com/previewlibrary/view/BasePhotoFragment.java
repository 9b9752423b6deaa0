// Stand-in for ZoomPreviewPicture's com.previewlibrary.view.BasePhotoFragment (the library is not
// served by a registry): one page of the picture preview. It shows the picture of its
// IThumbViewInfo in a SmoothImageView (id photoView) with a spinner until the app's
// ZoomMediaLoader reports it loaded; a tap closes the preview.
package com.previewlibrary.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.previewlibrary.ZoomMediaLoader;
import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.MySimpleTarget;
import com.previewlibrary.wight.SmoothImageView;

public class BasePhotoFragment extends Fragment {
    public static final String KEY_INFO = "preview_info";
    public static final String KEY_ZOOM = "preview_zoom";

    protected View rootView;
    protected SmoothImageView imageView;
    protected ProgressBar loading;
    private View.OnLongClickListener longClickListener;

    protected final MySimpleTarget mySimpleTarget = new MySimpleTarget() {
        @Override
        public void onResourceReady() {
            if (loading != null) loading.setVisibility(View.GONE);
        }

        @Override
        public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
            if (loading != null) loading.setVisibility(View.GONE);
            if (errorDrawable != null && imageView != null) imageView.setImageDrawable(errorDrawable);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        imageView = new SmoothImageView(inflater.getContext());
        int id = getResources().getIdentifier("photoView", "id", inflater.getContext().getPackageName());
        imageView.setId(id != 0 ? id : View.generateViewId());
        root.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        loading = new ProgressBar(inflater.getContext());
        root.addView(loading, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        rootView = root;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        IThumbViewInfo info = args == null ? null : args.getParcelable(KEY_INFO);
        imageView.setZoomable(args == null || args.getBoolean(KEY_ZOOM, true));
        // In this stub a tap finishes the activity at once, whereas the library first plays the
        // zoom back to the thumbnail bounds and then closes.
        imageView.setOnClickListener(v -> {
            if (getActivity() != null) getActivity().finish();
        });
        if (longClickListener != null) imageView.setOnLongClickListener(longClickListener);
        // Only the picture is loaded here: a page whose getVideoUrl is set gets no play button,
        // unlike the library's pages.
        if (info != null) {
            imageView.setThumbRect(info.getBounds());
            rootView.setTag(info.getUrl());
            ZoomMediaLoader.getInstance().getLoader().displayImage(this, info.getUrl(), imageView, mySimpleTarget);
        }
    }

    public void addImageViewLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
        if (imageView != null) imageView.setOnLongClickListener(listener);
    }

    @Override
    public void onStop() {
        super.onStop();
        ZoomMediaLoader.getInstance().getLoader().onStop(this);
    }
}
