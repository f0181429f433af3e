package com.bradavel.sunnymanager.entity;

/**
 * An answered call; it carries the same fields as an open one.
 */
public class CallRecordsBean extends CallInfoBean {
}
