package com.im.imsdk.message;

/* SKELETON */
public class PDFExportElement extends MessageBaseElement {
}
