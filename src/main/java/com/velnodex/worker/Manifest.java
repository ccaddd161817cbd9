/*
 * Declares the JPush message permission name as a string constant.
 */
package com.velnodex.worker;

/**
 * 配置祖册JPUSH权限
 */
public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.velnodex.worker.permission.JPUSH_MESSAGE";
	}
}
