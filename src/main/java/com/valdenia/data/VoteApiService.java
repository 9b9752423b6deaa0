/*
 * Declares the Retrofit endpoints for meeting votes: listing and reading votes, creating, updating
 * and deleting them, starting and ending them, casting ballots, setting publication, and listing
 * who chose an option. Every path is rooted at the meeting id, and every method except getVoteList
 * and createVote also takes a vote id. Each method ends with a Kotlin Continuation and returns
 * Object, which is how a suspend function looks from Java, so callers use these from coroutines
 * and receive the body wrapped in ApiResponse.
 */
package com.valdenia.data;

import com.android.steadywork.data.model.bean.ApiResponse;
import com.valdenia.data.model.VoteBallotRequest;
import com.valdenia.data.model.VoteCardItem;
import com.valdenia.data.model.VoteDetailItem;
import com.valdenia.data.model.VotePublicationRequest;
import com.valdenia.data.model.VoteSaveRequest;
import com.valdenia.data.model.Voter;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface VoteApiService {

    /**
     * Fetches the vote cards of one meeting as a list; the same path with POST creates a vote
     * instead.
     */
    @GET("/api/v1/sdk/MeetingVote/{meetingId}")
    Object getVoteList(@Path("meetingId") @NotNull String meetingId,
                       @NotNull Continuation<? super ApiResponse<List<VoteCardItem>>> continuation);

    @GET("/api/v1/sdk/MeetingVote/{meetingId}/{voteId}")
    Object getVoteDetail(@Path("meetingId") @NotNull String meetingId,
                         @Path("voteId") @NotNull String voteId,
                         @NotNull Continuation<? super ApiResponse<VoteDetailItem>> continuation);

    /**
     * Sends the whole VoteSaveRequest as the request body; unlike the other write calls, its
     * response payload is typed as a String rather than Object.
     */
    @POST("/api/v1/sdk/MeetingVote/{meetingId}")
    Object createVote(@Path("meetingId") @NotNull String meetingId,
                      @Body @NotNull VoteSaveRequest request,
                      @NotNull Continuation<? super ApiResponse<String>> continuation);

    /**
     * Replaces an existing vote, picked by vote id, using the same VoteSaveRequest type that
     * createVote sends.
     */
    @PUT("/api/v1/sdk/MeetingVote/{meetingId}/{voteId}")
    Object updateVote(@Path("meetingId") @NotNull String meetingId,
                      @Path("voteId") @NotNull String voteId,
                      @Body @NotNull VoteSaveRequest request,
                      @NotNull Continuation<? super ApiResponse<Object>> continuation);

    @DELETE("/api/v1/sdk/MeetingVote/{meetingId}/{voteId}")
    Object deleteVote(@Path("meetingId") @NotNull String meetingId,
                      @Path("voteId") @NotNull String voteId,
                      @NotNull Continuation<? super ApiResponse<Object>> continuation);

    /**
     * Starting and ending are separate POST actions with no body; the vote is picked only by the
     * two path ids.
     */
    @POST("/api/v1/sdk/MeetingVote/{meetingId}/{voteId}/start")
    Object startVote(@Path("meetingId") @NotNull String meetingId,
                     @Path("voteId") @NotNull String voteId,
                     @NotNull Continuation<? super ApiResponse<Object>> continuation);

    @POST("/api/v1/sdk/MeetingVote/{meetingId}/{voteId}/end")
    Object endVote(@Path("meetingId") @NotNull String meetingId,
                   @Path("voteId") @NotNull String voteId,
                   @NotNull Continuation<? super ApiResponse<Object>> continuation);

    @POST("/api/v1/sdk/MeetingVote/{meetingId}/{voteId}/ballots")
    Object submitVoteBallot(@Path("meetingId") @NotNull String meetingId,
                            @Path("voteId") @NotNull String voteId,
                            @Body @NotNull VoteBallotRequest request,
                            @NotNull Continuation<? super ApiResponse<Object>> continuation);

    /**
     * Uses PUT on its own sub-path, so the publication setting travels in a separate body rather
     * than inside VoteSaveRequest.
     */
    @PUT("/api/v1/sdk/MeetingVote/{meetingId}/{voteId}/publication")
    Object setVotePublication(@Path("meetingId") @NotNull String meetingId,
                              @Path("voteId") @NotNull String voteId,
                              @Body @NotNull VotePublicationRequest request,
                              @NotNull Continuation<? super ApiResponse<Object>> continuation);

    /**
     * optionId goes into the query string and is marked not null, so voters are always requested
     * for one option at a time.
     */
    @GET("/api/v1/sdk/MeetingVote/{meetingId}/{voteId}/voters")
    Object getVoteVoters(@Path("meetingId") @NotNull String meetingId,
                         @Path("voteId") @NotNull String voteId,
                         @Query("optionId") @NotNull String optionId,
                         @NotNull Continuation<? super ApiResponse<List<Voter>>> continuation);
}
