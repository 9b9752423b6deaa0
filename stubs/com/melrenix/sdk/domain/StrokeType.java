// Stand-in for the whiteboard SDK (com.melrenix.sdk, a drawing renderer with its room server,
// not served by a registry): the kind of pen line.
package com.melrenix.sdk.domain;

public enum StrokeType { Normal, Stroke, Dotted, LongDotted }
