/*
 * Defines only a single public string constant and no behavior.
 */
package com.quicksdk.apiadapter.dongyouxi;

/**
 * 渠道适配的日志标签，各适配类共用
 */
public class ActivityAdapter {
	public static final String TAG = "channel.dongyouxi";
}
