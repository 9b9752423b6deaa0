package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The QR code scanner; it keeps no state of its own. */
class ScanQRCodeViewModel : BaseViewModel()
