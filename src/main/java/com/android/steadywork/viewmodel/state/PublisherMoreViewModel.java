/*
 * Holds the state for a publisher's more page: observable switches for hiding the menu,
 * do-not-disturb and star, the viewer's member type, and the label of the subscription button.
 * setBtnName derives the label from the member type, so it must be called after myMemberType holds
 * the real value. The label does not follow later changes to the type unless setBtnName is called
 * again.
 */
package com.android.steadywork.viewmodel.state;

import com.android.steadywork.R;
import com.android.steadywork.app.App;

import org.jetbrains.annotations.NotNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

/**
 * 发布者更多ViewModel
 */
public final class PublisherMoreViewModel extends BaseViewModel {

    /**
     * 默认 false-不隐藏更多菜单 true-隐藏更多菜单（不接收非本租户的发布人公告)
     */
    @NotNull
    private final BooleanObservableField isVisMoreView = new BooleanObservableField();

    /**
     * 是否开启免打扰
     */
    @NotNull
    private final BooleanObservableField isNoDisturb = new BooleanObservableField();

    /**
     * 我自己的身份 其中1-群主 2-管理员 3-普通成员 4-监听员
     */
    @NotNull
    private final IntObservableField myMemberType = new IntObservableField(0);

    /**
     * 删除订阅按钮显示内容 "删除订阅" "取消订阅"
     */
    @NotNull
    private final StringObservableField btnName = new StringObservableField();

    /**
     * 是否星标
     */
    @NotNull
    private final BooleanObservableField isStar = new BooleanObservableField();

    @NotNull
    public final StringObservableField getBtnName() {
        return btnName;
    }

    /**
     * Starts at 0 until set; setBtnName reads it at call time.
     */
    @NotNull
    public final IntObservableField getMyMemberType() {
        return myMemberType;
    }

    @NotNull
    public final BooleanObservableField isNoDisturb() {
        return isNoDisturb;
    }

    @NotNull
    public final BooleanObservableField isStar() {
        return isStar;
    }

    @NotNull
    public final BooleanObservableField isVisMoreView() {
        return isVisMoreView;
    }

    public final void setBtnName() {
        // Type 1 picks the delete_subscription string, and any other value picks unsubscribe,
        // including the starting 0. For example, type 2 gives unsubscribe. Both strings are read
        // through the application instance.
        btnName.set(myMemberType.get() == 1 ? App.Companion.getInstance().getString(R.string.delete_subscription) : App.Companion.getInstance().getString(R.string.unsubscribe));
    }
}
