/*
 * Holds a mutable text version and a numeric state version, starting empty and zero.
 */
package com.dalralia.state

class PollingState {
    var version: String = ""
    var stateVersion: Long = 0
}
