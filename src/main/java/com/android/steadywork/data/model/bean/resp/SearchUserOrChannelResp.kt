package com.android.steadywork.data.model.bean.resp

/** A user or channel found by id (ApiService.searchUserOrChannel; no screen reads it yet). */
class SearchUserOrChannelResp
