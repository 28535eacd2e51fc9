package com.unity3d.player;

import android.hardware.Camera;

final class VideoFrameTask extends UnityPlayer.FrameTask
{
	final UnityPlayer unityPlayer;
	final int frameId;
	final byte[] frameData;
	final Camera.Size size;
	final FrameListener listener;

	VideoFrameTask(UnityPlayer player, int frameId, byte[] frameData, Camera.Size size, FrameListener listener)
	{
		// FrameTask is an inner class of UnityPlayer, so this call binds the task to player as its
		// enclosing instance.
		player.super();
		unityPlayer = player;
		this.frameId = frameId;
		this.frameData = frameData;
		this.size = size;
		this.listener = listener;
	}

	@Override
	public final void dispatchFrame()
	{
		// Hand the frame to native code, then give the buffer back to the listener
		unityPlayer.nativeVideoFrameCallback(frameId, frameData, size.width, size.height);
		// Runs only after the native call has returned.
		listener.onFrameProcessed(frameData);
	}
}
