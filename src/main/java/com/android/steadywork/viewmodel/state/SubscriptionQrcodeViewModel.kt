package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The subscription QR code screen; it keeps no state of its own. */
class SubscriptionQrcodeViewModel : BaseViewModel()
