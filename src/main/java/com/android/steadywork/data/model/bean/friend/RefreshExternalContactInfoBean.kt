package com.android.steadywork.data.model.bean.friend

/** Tells the screens to reload an external contact's card (EventViewModel.refreshExternalContactInfo). */
class RefreshExternalContactInfoBean
