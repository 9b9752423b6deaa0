// Stand-in for the whiteboard SDK (com.melrenix.sdk, a drawing renderer with its room server,
// not served by a registry): the data centre that a room lives in.
package com.melrenix.sdk.domain;

public enum Region { cn, us, sg, in_mum, gb_lon, eu }
