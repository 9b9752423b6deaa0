package com.android.steadywork.viewmodel.state;

import androidx.lifecycle.MutableLiveData;
import com.android.steadywork.data.model.bean.chat.PlayWorkGroupBean;
import com.android.steadywork.data.model.bean.contact.ContactUserBean;
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean;
import com.android.steadywork.data.model.bean.resp.GetCustomerServiceConsultGroupResp;
import java.util.List;
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData;
import me.hgj.jetpackmvvm.state.ResultState;

public final class GroupChatViewModel extends BaseViewModel {

    /**
     * Plain field, not observable, so setting it notifies nothing; it starts false.
     */
    private boolean isClickBusinessCardSaveButton = false;

    /*
     * What the group chat screen observes: the results of its requests and the events that ask
     * it to refresh.
     */
    public final EventLiveData<ResultState<List<SGroupUserInfoBean>>> groupRelationAccountSGroupUserInfoData = new EventLiveData<>();
    public final EventLiveData<ResultState<ContactUserBean>> getContactUserInfoData = new EventLiveData<>();
    public final EventLiveData<ResultState<Object>> updateDelegateToEmployeeResp = new EventLiveData<>();
    public final EventLiveData<ResultState<Integer>> getFlowInstanceCountData = new EventLiveData<>();
    public final EventLiveData<ResultState<Integer>> getPerformanceFlowInstanceCountData = new EventLiveData<>();
    public final EventLiveData<ResultState<List<ContactUserBean>>> mMyUserInfoListLiveData = new EventLiveData<>();
    public final EventLiveData<ResultState<Object>> addApprovalResultData = new EventLiveData<>();
    public final EventLiveData<ResultState<Boolean>> clickGroupStartApprovalData = new EventLiveData<>();
    public final EventLiveData<ResultState<Object>> getRetainMessageData = new EventLiveData<>();
    public final EventLiveData<ResultState<Object>> createOrUpdateElasticAgreementResultData = new EventLiveData<>();
    public final EventLiveData<ResultState<Boolean>> clickElasticAgreementData = new EventLiveData<>();
    public final EventLiveData<String> getDataString2 = new EventLiveData<>();
    public final EventLiveData<ResultState<Object>> operateResultData = new EventLiveData<>();
    public final EventLiveData<Boolean> refreshFlowInstanceCountData = new EventLiveData<>();
    public final EventLiveData<Boolean> checkSVGAAnimatePlayPrAnimateData = new EventLiveData<>();
    public final EventLiveData<ResultState<Object>> insertCustomerServiceMessageContentData = new EventLiveData<>();
    public final EventLiveData<ResultState<Object>> createFsmResultData = new EventLiveData<>();
    public final EventLiveData<ResultState<PlayWorkGroupBean>> userPlayWorkGroupResultData = new EventLiveData<>();
    public final MutableLiveData<ResultState<GetCustomerServiceConsultGroupResp>> customerServiceResult = new MutableLiveData<>();
    /** The group ids of sGroupMemberAllReceivedEvent. */
    public final EventLiveData<String> sGroupMemberAllReceivedEventData = new EventLiveData<>();

    public final boolean isClickBusinessCardSaveButton() {
        return isClickBusinessCardSaveButton;
    }

    public final void setClickBusinessCardSaveButton(boolean clickBusinessCardSaveButton) {
        isClickBusinessCardSaveButton = clickBusinessCardSaveButton;
    }

    /**
     * Tells that the members of {@code groupId} have all received the chat's start. No endpoint or
     * observer of it is in the code: it only posts the group id to sGroupMemberAllReceivedEventData;
     * type and content are not used.
     */
    public final void sGroupMemberAllReceivedEvent(String groupId, int type, String content) {
        sGroupMemberAllReceivedEventData.postValue(groupId);
    }

    /** Asks for the approval count of a customer-service action type (see getFlowInstanceCountData). */
    public final void getFlowInstanceCount(int actionType, int status) {
        GroupChatRequestsKt.requestFlowInstanceCount(this, actionType, status);
    }
}
