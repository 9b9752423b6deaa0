package com.android.steadywork.data.model.bean.friend

/** A user found by SteadyWork id or IM id (ApiService.searchBy*; no screen reads it yet). */
class SearchUserInfo
