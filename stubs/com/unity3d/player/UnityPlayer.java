package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine's player, which hosts this plug-in: only the members that the
 * project's code uses. The native side only logs the frames that it is handed.
 */
public class UnityPlayer {
	public static Activity currentActivity;

	abstract class FrameTask {
		abstract void dispatchFrame();
	}

	void nativeVideoFrameCallback(int frameId, byte[] frameData, int width, int height) {
		Log.i("UnityPlayer", "frame " + frameId + ": " + frameData.length + " bytes, " + width + "x" + height);
	}
}
