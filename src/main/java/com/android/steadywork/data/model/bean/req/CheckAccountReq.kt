package com.android.steadywork.data.model.bean.req

/** Asks whether an account can register (ApiService.checkAccount; no screen sends it yet). */
class CheckAccountReq
