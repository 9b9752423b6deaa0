@file:JvmName("AppViewModels")

package com.android.steadywork.app

import com.android.steadywork.app.event.AppViewModel
import com.android.steadywork.app.event.EventViewModel

/** The same view models as [appViewModel] and [eventViewModel], for the callers that ask by function. */
fun getAppViewModel(): AppViewModel = appViewModel

fun getEventViewModel(): EventViewModel = eventViewModel
