/*
 * Builds the emoji panel: a horizontal tab strip on top and a ViewPager2 below, both fed from one
 * list. Entry 0 is a local placeholder for the standard emoji page, and each later entry is a face
 * group from EmojiUtil, so tab index and page index always match. The selected tab is stored in
 * App, read when the view is created and written on every page change, tab tap or setViewPageIndex
 * call. Settings such as the listener, input text and hide flags can be set before the view
 * exists, because they are read when the pages are created.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.input.face;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.android.steadywork.app.App;
import com.android.steadywork.app.util.EmojiUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.BaseInputFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji表情主界面
 * 包括上方分组按钮选择。将所有EmojiList加入到ViewPager中滑动切换。
 */
public class SteadyEmojiAllFragment extends BaseInputFragment implements View.OnClickListener {
    private RecyclerView rvBtn;
    private View line;
    private ViewPager2 viewPager;
    private FaceBtnAdapter faceBtnAdapter;

    private OnEmojiClickListener listener;
    private String mInputContent = "";
    private boolean needHideRvBtn = false; // 是否需要隐藏自带的按钮
    private boolean needHideSendButton = false; // 是否需要隐藏Emoji自带的发送按钮，默认不需要。

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_steady_emoji_all, container, false);
        viewPager = view.findViewById(R.id.viewPager);
        rvBtn = view.findViewById(R.id.rv_btn);
        line = view.findViewById(R.id.line);

        // Applies a hide request made before the view existed. hideRvBtn also resets the saved tab
        // to 0, so the setCurrentItem call below opens the emoji page.
        if (needHideRvBtn) {
            hideRvBtn();
        }

        // 设置分组按钮
        faceBtnAdapter = new FaceBtnAdapter();
        rvBtn.setAdapter(faceBtnAdapter);
        rvBtn.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // A tab tap moves the pager and highlights the tab; the page-change callback then also
        // saves the index to App.
        faceBtnAdapter.setOnItemClickListener((baseQuickAdapter, itemView, position) -> {
            viewPager.setCurrentItem(position);
            faceBtnAdapter.setSelectIndex(position);
        });
        // Restores the highlight from the saved tab so the strip matches the page chosen below.
        faceBtnAdapter.setSelectIndex(App.Companion.getEmojiTabSelect());

        // 组装EmojiList数据
        List<FaceBean> list = new ArrayList<>();
        // Group index -1 marks this entry as the built-in emoji page and not a face group; only
        // its icon is shown in the strip.
        FaceBean steadyMojiBean = new FaceBean();
        steadyMojiBean.setGroupIndex(-1);
        steadyMojiBean.setIcon("chat_emotion_emoji.png");
        list.add(steadyMojiBean);
        list.addAll(EmojiUtil.INSTANCE.getFaceList());
        faceBtnAdapter.setList(list);

        // 组装Fragment
        viewPager.setSaveEnabled(false);
        FragmentStateAdapter pagerAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Page 0 receives the input text, send-button visibility and listener as they are
                // at creation time; later changes reach it only through setHideEmojiSendButton.
                if (position == 0) {
                    SteadyEmojiFragment fragment = new SteadyEmojiFragment();
                    fragment.setEdittextContent(mInputContent);
                    fragment.setSendButtonVisible(!needHideSendButton);
                    fragment.setListener(listener);
                    return fragment;
                } else {
                    SteadyFaceFragment fragment = new SteadyFaceFragment();
                    fragment.setListener(listener);
                    Bundle bundle = new Bundle();
                    // Shifts by one to skip the emoji placeholder: page 3 loads face group 2 from
                    // EmojiUtil's list.
                    bundle.putInt("position", position - 1);
                    fragment.setArguments(bundle);
                    return fragment;
                }
            }

            @Override
            public int getItemCount() {
                // The page count equals the tab count, which is one more than the number of face
                // groups.
                return list.size();
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current page alive, so nearby groups are not
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(App.Companion.getEmojiTabSelect(), false); // 数据显示
        // Each page change, whether from a swipe or from code, saves the index and moves the tab
        // highlight.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                App.Companion.setEmojiTabSelect(position);
                faceBtnAdapter.setSelectIndex(position);
            }
        });
        return view;
    }

    /**
     * Reverses hideRvBtn. The null check covers calls made before onCreateView, when only the flag
     * is stored.
     */
    public void showRvBtn() {
        needHideRvBtn = false;
        if (rvBtn != null) {
            rvBtn.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        if (viewPager != null) {
            viewPager.setUserInputEnabled(true);
        }
    }

    /**
     * Locks the panel on the emoji page: it hides the strip and divider, jumps to page 0 and
     * blocks swiping, so face groups can't be reached.
     */
    public void hideRvBtn() {
        needHideRvBtn = true;
        App.Companion.setEmojiTabSelect(0);
        if (rvBtn != null) {
            rvBtn.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
            viewPager.setUserInputEnabled(false);
        }
    }

    /**
     * Stores the flag for page 0 if it has not been created yet. If it already exists, the
     * visibility is updated in place on the first SteadyEmojiFragment found among the child
     * fragments.
     */
    public void setHideEmojiSendButton(boolean isHide) {
        needHideSendButton = isHide;
        if (!isAdded()) return;
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof SteadyEmojiFragment) {
                ((SteadyEmojiFragment) f).setSendButtonVisible(!isHide);
                return;
            }
        }
    }

    public void setEdittextContent(String mInputContent) {
        this.mInputContent = mInputContent;
    }

    public void setListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // 暂时不做点击逻辑
    }

    /**
     * Drops the text and listener together with the view; a later onCreateView gets them only if
     * they are set again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setEdittextContent(null);
        setListener(null);
    }

    /**
     * Saves the index even when there is no view yet, so onCreateView opens on it later. The pager
     * moves only when the index differs, which avoids re-firing onPageSelected for the current
     * page.
     */
    public void setViewPageIndex(int index) {
        App.Companion.setEmojiTabSelect(index);
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, false); // 数据显示
        }
        if (faceBtnAdapter != null) {
            faceBtnAdapter.setSelectIndex(index);

        }
    }
}
