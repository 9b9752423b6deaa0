package com.im.imsdk.progress;

/* SKELETON */
public class ProgressPresenter {
}
