// Stand-in for ZoomPreviewPicture's com.previewlibrary.GPreviewActivity (the library is not served
// by a registry): pages through the pictures that GPreviewBuilder handed over, one
// BasePhotoFragment (or the caller's subclass of it) each, starting at the chosen one, with a dot
// for each page. Its layout is setContentLayout's, where it holds a ViewPager with id viewPager;
// otherwise the activity makes one.
package com.previewlibrary;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.view.BasePhotoFragment;

import java.util.ArrayList;
import java.util.List;

public class GPreviewActivity extends AppCompatActivity {
    private final List<BasePhotoFragment> fragments = new ArrayList<>();
    private List<IThumbViewInfo> imageUrls = new ArrayList<>();
    private ViewPager viewPager;

    /** The activity's layout, or 0 for a plain full-screen pager. */
    public int setContentLayout() {
        return 0;
    }

    public List<BasePhotoFragment> getFragments() {
        return fragments;
    }

    public List<IThumbViewInfo> getImageUrls() {
        return imageUrls;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        ArrayList<IThumbViewInfo> infos = extras.getParcelableArrayList(GPreviewBuilder.KEY_PATHS);
        if (infos != null) imageUrls = infos;
        if (extras.getBoolean(GPreviewBuilder.KEY_FULLSCREEN, false)) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        int layout = setContentLayout();
        if (layout != 0) setContentView(layout);
        int id = getResources().getIdentifier("viewPager", "id", getPackageName());
        View found = id == 0 ? null : findViewById(id);
        if (found instanceof ViewPager) {
            viewPager = (ViewPager) found;
        } else {
            viewPager = new ViewPager(this);
            viewPager.setId(View.generateViewId());
            ViewGroup content = findViewById(android.R.id.content);
            content.addView(viewPager, 0, new FrameLayout.LayoutParams(-1, -1));
        }
        fragments.clear();
        Class<?> fragmentClass = (Class<?>) extras.getSerializable(GPreviewBuilder.KEY_FRAGMENT);
        for (IThumbViewInfo info : imageUrls) {
            fragments.add(newPage(fragmentClass, info, extras.getBoolean(GPreviewBuilder.KEY_DRAG, true)));
        }
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        int position = extras.getInt(GPreviewBuilder.KEY_POSITION, 0);
        // Pages open here without any enter animation, unlike the library, which zooms the chosen
        // picture out of its thumbnail bounds when the preview starts.
        viewPager.setCurrentItem(Math.max(0, Math.min(position, fragments.size() - 1)));
        GPreviewBuilder.IndicatorType type = (GPreviewBuilder.IndicatorType) extras.getSerializable(GPreviewBuilder.KEY_TYPE);
        // Only the Dot type gets an indicator in this stub; the library's Number type, which shows
        // the current page as a count over the total, gets nothing here.
        if (type == GPreviewBuilder.IndicatorType.Dot && fragments.size() > 1) addDots();
        // Makes the pages before the first layout so that callers may reach their views.
        getSupportFragmentManager().executePendingTransactions();
    }

    private BasePhotoFragment newPage(Class<?> fragmentClass, IThumbViewInfo info, boolean zoom) {
        BasePhotoFragment fragment;
        try {
            fragment = fragmentClass != null
                    ? (BasePhotoFragment) fragmentClass.getDeclaredConstructor().newInstance()
                    : new BasePhotoFragment();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Bundle args = new Bundle();
        args.putParcelable(BasePhotoFragment.KEY_INFO, info);
        args.putBoolean(BasePhotoFragment.KEY_ZOOM, zoom);
        fragment.setArguments(args);
        return fragment;
    }

    private void addDots() {
        LinearLayout dots = new LinearLayout(this);
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < fragments.size(); i++) {
            View dot = new View(this);
            android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
            shape.setShape(android.graphics.drawable.GradientDrawable.OVAL);
            shape.setColor(0xFFFFFFFF);
            dot.setBackground(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            dots.addView(dot, lp);
        }
        ViewGroup content = findViewById(android.R.id.content);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = size * 5;
        content.addView(dots, lp);
        ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dots.getChildCount(); i++) dots.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
            }
        };
        viewPager.addOnPageChangeListener(listener);
        listener.onPageSelected(viewPager.getCurrentItem());
    }
}
