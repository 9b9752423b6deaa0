/*
 * Holds the state of a chat more-settings screen: the friend's user info as LiveData, a mood image
 * string, three toggles for do-not-disturb, star and pin, and three visibility flags. The
 * visibility flags start false, while the toggles and the mood image get no explicit initial
 * value. Every field is final, so views bind once and follow updates made through set or setValue
 * rather than replacing objects.
 */
package com.android.steadywork.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.android.steadywork.data.model.bean.contact.ContactUserBean;

import androidx.annotation.NonNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.StringObservableField;

/**
 * 功能 : 聊天-更多设置信息
 */
public final class ChatMoreViewModel extends BaseViewModel {

    /** 用户信息 */
    @NonNull
    private final MutableLiveData<ContactUserBean> friendInfo = new MutableLiveData<>();

    /** 心情图片 */
    @NonNull
    private final StringObservableField moodImg = new StringObservableField();

    /** 是否开启消息免打扰 */
    @NonNull
    private final BooleanObservableField isNoDisturb = new BooleanObservableField();

    /** 是否星标好友 */
    @NonNull
    private final BooleanObservableField isStar = new BooleanObservableField();

    /** 是否置顶聊天 */
    @NonNull
    private final BooleanObservableField isTop = new BooleanObservableField();

    /** 是否显示手机号 */
    @NonNull
    private final BooleanObservableField showPhoneNumber = new BooleanObservableField(false);

    /** 是否显示联系方式 */
    @NonNull
    private final BooleanObservableField showPhoneNo = new BooleanObservableField(false);

    /** 是否显示动态 */
    @NonNull
    private final BooleanObservableField showPost = new BooleanObservableField(false);

    /**
     * The LiveData holds null until the first value is set, and observers are notified only while
     * their lifecycle is active.
     */
    @NonNull
    public final MutableLiveData<ContactUserBean> getFriendInfo() {
        return friendInfo;
    }

    @NonNull
    public final StringObservableField getMoodImg() {
        return moodImg;
    }

    @NonNull
    public final BooleanObservableField getShowPhoneNo() {
        return showPhoneNo;
    }

    @NonNull
    public final BooleanObservableField getShowPhoneNumber() {
        return showPhoneNumber;
    }

    @NonNull
    public final BooleanObservableField getShowPost() {
        return showPost;
    }

    /**
     * The is-prefixed getters return the fields themselves, so call get() to read the flag.
     */
    @NonNull
    public final BooleanObservableField isNoDisturb() {
        return isNoDisturb;
    }

    @NonNull
    public final BooleanObservableField isStar() {
        return isStar;
    }

    @NonNull
    public final BooleanObservableField isTop() {
        return isTop;
    }
}
