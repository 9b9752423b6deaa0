package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The drag-to-pick time screen; it keeps no state of its own. */
class DragViewModel : BaseViewModel()
