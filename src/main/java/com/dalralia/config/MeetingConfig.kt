/*
 * Holds mutable, process-wide video settings, defaulting to 1280×720 at 30 frames per second.
 */
package com.dalralia.config

object MeetingConfig {

    var resolution = Pair(1280, 720)
    var frameRate = 30

}
