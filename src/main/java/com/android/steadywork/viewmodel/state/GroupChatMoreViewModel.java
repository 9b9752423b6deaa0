/*
 * Holds group chat settings as observable fields. Group status starts at 1, member status and the
 * user's member type start at 0, and five boolean flags start false. Each accessor returns the
 * same instance, so a value set through any reference updates every bound view. No method here
 * changes several fields together.
 */
package com.android.steadywork.viewmodel.state;

import org.jetbrains.annotations.NotNull;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField;
import me.hgj.jetpackmvvm.callback.databind.IntObservableField;

public final class GroupChatMoreViewModel extends BaseViewModel {

    // 群状态
    @NotNull
    private final IntObservableField groupStatus = new IntObservableField(1);

    // 群成员状态
    @NotNull
    private final IntObservableField memberStatus = new IntObservableField(0);

    @NotNull
    private final BooleanObservableField isNoDisturb = new BooleanObservableField(false);

    @NotNull
    private final BooleanObservableField isVisMoreView = new BooleanObservableField(false);

    /**
     * Starts false, so anything bound to it stays off until a caller sets it.
     */
    @NotNull
    private final BooleanObservableField showScheduleDisbandGroup = new BooleanObservableField(false);

    // 我的职务
    @NotNull
    private final IntObservableField myMemberType = new IntObservableField(0);

    /**
     * isStar and isTop share names with the fields of FileAssistantMoreViewModel, but they are
     * separate instances, so setting one here does not affect that class.
     */
    @NotNull
    private final BooleanObservableField isStar = new BooleanObservableField(false);

    @NotNull
    private final BooleanObservableField isTop = new BooleanObservableField(false);

    @NotNull
    public final IntObservableField getGroupStatus() {
        return groupStatus;
    }

    @NotNull
    public final IntObservableField getMemberStatus() {
        return memberStatus;
    }

    @NotNull
    public final BooleanObservableField isNoDisturb() {
        return isNoDisturb;
    }

    @NotNull
    public final BooleanObservableField isVisMoreView() {
        return isVisMoreView;
    }

    @NotNull
    public final BooleanObservableField getShowScheduleDisbandGroup() {
        return showScheduleDisbandGroup;
    }

    @NotNull
    public final IntObservableField getMyMemberType() {
        return myMemberType;
    }

    @NotNull
    public final BooleanObservableField isStar() {
        return isStar;
    }

    @NotNull
    public final BooleanObservableField isTop() {
        return isTop;
    }
}
