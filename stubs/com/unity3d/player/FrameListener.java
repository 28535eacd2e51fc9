package com.unity3d.player;

/** Stand-in for the Unity player's camera side: takes a frame buffer back once it is used. */
public interface FrameListener {
	void onFrameProcessed(byte[] frameData);
}
