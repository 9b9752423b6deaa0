package com.android.steadywork.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.android.steadywork.data.model.bean.contact.ContactUserBean;

import annotation.NonNull2;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

/**
 * 功能 : 聊天-更多设置信息
 */
public final class ChatMoreViewModel extends BaseViewModel {

    /** 用户信息 */
    @NonNull2
    private final MutableLiveData<ContactUserBean> friendInfo = new MutableLiveData<>();

    /** 心情图片 */
    @NonNull2
    private final StringObservableField moodImg = new StringObservableField();

    /** 是否开启消息免打扰 */
    @NonNull2
    private final BooleanObservableField isNoDisturb = new BooleanObservableField();

    /** 是否星标好友 */
    @NonNull2
    private final BooleanObservableField isStar = new BooleanObservableField();

    /** 是否置顶聊天 */
    @NonNull2
    private final BooleanObservableField isTop = new BooleanObservableField();

    /** 是否显示手机号 */
    @NonNull2
    private final BooleanObservableField showPhoneNumber = new BooleanObservableField(false);

    /** 是否显示联系方式 */
    @NonNull2
    private final BooleanObservableField showPhoneNo = new BooleanObservableField(false);

    /** 是否显示动态 */
    @NonNull2
    private final BooleanObservableField showPost = new BooleanObservableField(false);

    /**
     * Created without a value, so getValue() is null until friend info is set.
     */
    @NonNull2
    public final MutableLiveData<ContactUserBean> getFriendInfo() {
        return friendInfo;
    }

    @NonNull2
    public final StringObservableField getMoodImg() {
        return moodImg;
    }

    /**
     * showPhoneNo and showPhoneNumber are separate flags, both starting false; setting one leaves
     * the other unchanged.
     */
    @NonNull2
    public final BooleanObservableField getShowPhoneNo() {
        return showPhoneNo;
    }

    @NonNull2
    public final BooleanObservableField getShowPhoneNumber() {
        return showPhoneNumber;
    }

    /**
     * Starts false until set.
     */
    @NonNull2
    public final BooleanObservableField getShowPost() {
        return showPost;
    }

    /**
     * isNoDisturb, isStar and isTop return the fields, not booleans, and are created without a
     * starting value.
     */
    @NonNull2
    public final BooleanObservableField isNoDisturb() {
        return isNoDisturb;
    }

    @NonNull2
    public final BooleanObservableField isStar() {
        return isStar;
    }

    @NonNull2
    public final BooleanObservableField isTop() {
        return isTop;
    }
}
