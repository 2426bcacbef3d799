package com.tencent.gameCenter;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
