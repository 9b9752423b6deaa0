/*
 * Runs the vote screens' network calls and exposes each outcome as an observable value. Each
 * single-call method passes one voteApiService call to the library's request helper, which
 * publishes the result or error into that method's UnPeekLiveData field. setVotePublication,
 * startVote and endVote all write to voteActionResult, so an observer of that field cannot tell
 * which action produced a value. getVoteVotersMap fetches voters for many options at once, with a
 * limit on concurrency, and posts one combined map.
 */
package com.valdenia.vm

import androidx.lifecycle.viewModelScope
import com.valdenia.data.model.VoteBallotRequest
import com.valdenia.data.model.VoteCardItem
import com.valdenia.data.model.VoteDetailItem
import com.valdenia.data.model.VotePublicationRequest
import com.valdenia.data.model.VoteSaveRequest
import com.valdenia.data.model.Voter
import com.valdenia.data.voteApiService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

/**
 * 投票相关 ViewModel。
 */
class RequestVoteViewModel : BaseViewModel() {

    private companion object {
        /**
         * Caps how many getVoteVoters calls one getVoteVotersMap call keeps in flight: with 10
         * options, at most 4 run at a time and the rest wait for a permit.
         */
        const val MAX_PARALLEL_VOTER_REQUESTS = 4
    }

    var createVoteResult = UnPeekLiveData<ResultState<String>>()
    var updateVoteResult = UnPeekLiveData<ResultState<Any>>()
    var deleteVoteResult = UnPeekLiveData<ResultState<Any>>()
    var voteListResult = UnPeekLiveData<ResultState<List<VoteCardItem>>>()
    var voteDetailResult = UnPeekLiveData<ResultState<VoteDetailItem>>()
    /**
     * Shared by setVotePublication, startVote and endVote.
     */
    var voteActionResult = UnPeekLiveData<ResultState<Any>>()
    var submitBallotResult = UnPeekLiveData<ResultState<Any>>()
    var voteVotersResult = UnPeekLiveData<ResultState<List<Voter>>>()
    /**
     * Holds plain lists rather than ResultState, so a failed option shows up as an empty list
     * instead of an error.
     */
    var voteVotersMapResult = UnPeekLiveData<Map<String, List<Voter>>>()

    /**
     * Like the other single-call methods, it hands loadingType and the trailing string to request
     * unchanged.
     */
    fun createVote(meetingId: String, req: VoteSaveRequest, loadingType: Boolean = false) {
        request({ voteApiService.createVote(meetingId, req) }, createVoteResult, loadingType, "")
    }

    fun updateVote(meetingId: String, voteId: String, req: VoteSaveRequest, loadingType: Boolean = false) {
        request({ voteApiService.updateVote(meetingId, voteId, req) }, updateVoteResult, loadingType, "")
    }

    fun deleteVote(meetingId: String, voteId: String, loadingType: Boolean = false) {
        request({ voteApiService.deleteVote(meetingId, voteId) }, deleteVoteResult, loadingType, "")
    }

    fun setVotePublication(meetingId: String, voteId: String, isPublished: Boolean, loadingType: Boolean = false) {
        request({ voteApiService.setVotePublication(meetingId, voteId, VotePublicationRequest(isPublished)) }, voteActionResult, loadingType, "")
    }

    fun getVoteList(meetingId: String, loadingType: Boolean = false) {
        request({ voteApiService.getVoteList(meetingId) }, voteListResult, loadingType, "")
    }

    fun getVoteDetail(meetingId: String, voteId: String, loadingType: Boolean = false) {
        request({ voteApiService.getVoteDetail(meetingId, voteId) }, voteDetailResult, loadingType, "")
    }

    fun startVote(meetingId: String, voteId: String, loadingType: Boolean = false) {
        request({ voteApiService.startVote(meetingId, voteId) }, voteActionResult, loadingType, "")
    }

    fun endVote(meetingId: String, voteId: String, loadingType: Boolean = false) {
        request({ voteApiService.endVote(meetingId, voteId) }, voteActionResult, loadingType, "")
    }

    fun submitVoteBallot(meetingId: String, voteId: String, req: VoteBallotRequest, loadingType: Boolean = false) {
        request({ voteApiService.submitVoteBallot(meetingId, voteId, req) }, submitBallotResult, loadingType, "")
    }

    fun getVoteVoters(
        meetingId: String,
        voteId: String,
        optionId: String,
        loadingType: Boolean = false
    ) {
        request(
            { voteApiService.getVoteVoters(meetingId, voteId, optionId) },
            voteVotersResult,
            loadingType,
            ""
        )
    }

    fun getVoteVotersMap(
        meetingId: String,
        voteId: String,
        optionIds: List<String>
    ) {
        // Blank IDs are dropped and duplicates collapsed, e.g. ["a", "", "a", "b"] becomes ["a",
        // "b"], so each option is fetched once and the map keys are unique.
        val distinctOptionIds = optionIds.filter(String::isNotBlank).distinct()
        // With no usable IDs, nothing is launched or posted, and observers keep the previous map.
        if (distinctOptionIds.isEmpty()) return

        viewModelScope.launch {
            // 限制同时进行的投票人请求数量
            val semaphore = Semaphore(MAX_PARALLEL_VOTER_REQUESTS)
            // coroutineScope returns only after every async child finishes, and awaitAll keeps the
            // order of distinctOptionIds.
            val results = coroutineScope {
                distinctOptionIds.map { optionId ->
                    async {
                        semaphore.withPermit {
                            optionId to (
                                runCatching {
                                    voteApiService.getVoteVoters(meetingId, voteId, optionId).data
                                }.onFailure { if (it is CancellationException) throw it }
                                    .getOrNull().orEmpty()
                            )
                        }
                    }
                }.awaitAll()
            }
            // toMap pairs each option ID with its voters. The whole map is posted once, after all
            // fetches end.
            voteVotersMapResult.postValue(results.toMap())
        }
    }
}
