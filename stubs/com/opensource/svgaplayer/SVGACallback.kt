// Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGACallback: told how an animation plays.
package com.opensource.svgaplayer

interface SVGACallback {
    fun onPause()
    fun onFinished()
    fun onRepeat()
    fun onStep(frame: Int, percentage: Double)
}
