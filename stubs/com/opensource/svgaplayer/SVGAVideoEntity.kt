// Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGAVideoEntity (SVGAPlayer is not served
// by a registry and its renderer is not rebuilt): a parsed animation, here only the bytes read.
package com.opensource.svgaplayer

class SVGAVideoEntity internal constructor(internal val size: Int)
