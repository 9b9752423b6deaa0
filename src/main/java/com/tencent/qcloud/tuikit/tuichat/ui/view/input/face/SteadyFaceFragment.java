/*
 * Shows one custom face group as a 4-column grid. onCreate copies the group's entries from
 * EmojiUtil using the "position" argument set by SteadyEmojiAllFragment. The grid adapter shares
 * the same list, and a tap forwards the grid index and entry to the listener. The listener must be
 * set before the user can tap and is cleared when the view is destroyed.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.input.face;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.android.steadywork.app.util.EmojiUtil;
import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.BaseInputFragment;

import java.util.ArrayList;

/**
 * Emoji表情列表
 * 显示Face表情列表
 */
public class SteadyFaceFragment extends BaseInputFragment implements View.OnClickListener {
    private OnEmojiClickListener listener;
    private final ArrayList<FaceBean.Gifface> steadyEmojiList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments the list stays empty and the grid shows nothing. The value is an index
        // into EmojiUtil's face group list, already shifted past the emoji page.
        if (getArguments() != null) {
            int position = getArguments().getInt("position");
            steadyEmojiList.addAll(EmojiUtil.INSTANCE.getFaceList().get(position).getGifface());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_steady_face, container, false);
        GridView gv = view.findViewById(R.id.chart_face_gv);
        gv.setAdapter(new SteadyFaceGridViewAdapter(getContext(), steadyEmojiList));
        //gridView中的每行中的列数
        gv.setNumColumns(4);
        //屏蔽GridView默认点击效果
        gv.setSelector(R.color.transparent);
        //设置GridView的行间距
        gv.setVerticalSpacing(ScreenUtil.dip2px(10));
        gv.setGravity(Gravity.CENTER);
        // The adapter reads the same list, so a grid position is also a valid index into
        // steadyEmojiList.
        gv.setOnItemClickListener((parent, itemView, position, id) -> listener.onCustomFaceClick(position, steadyEmojiList.get(position)));
        return view;
    }

    public void setListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // 暂时不做点击逻辑
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setListener(null);
    }
}
