package com.im.imsdk.message;

/**
 * PDF 导出完成通知消息元素，内容为 originalMessage 中的 JSON
 */
public class PDFExportElement extends MessageBaseElement {
}
