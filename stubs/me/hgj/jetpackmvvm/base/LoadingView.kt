// Part of the JetpackMvvm stand-in (me.hgj.jetpackmvvm): what the screen base classes share, so
// that parseState can show and dismiss their loading dialog.
package me.hgj.jetpackmvvm.base

interface LoadingView {
    fun showLoading(message: String = "")

    fun dismissLoading()
}
