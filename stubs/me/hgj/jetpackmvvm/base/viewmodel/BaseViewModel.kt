// Stand-in for JetpackMvvm's me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel: the view model base
// with its loading-dialog events (read by the screens that watch it) and the app's current theme.
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.theme.ThemeManager
import com.base.baselib.theme.ThemeColor
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

open class BaseViewModel : ViewModel() {

    val loadingChange: UiLoadingChange by lazy { UiLoadingChange() }

    /** The theme now in force; screens repaint when it changes. */
    val themeColor: LiveData<ThemeColor>
        get() = ThemeManager.instance.themeLiveData

    inner class UiLoadingChange {
        /** A request asks for the loading dialog, with its message. */
        val showDialog = EventLiveData<String>()

        /** A request has ended and the loading dialog goes. */
        val dismissDialog = EventLiveData<Boolean>()
    }
}
