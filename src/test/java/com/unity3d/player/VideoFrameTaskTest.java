/*
 * Records the native callback's arguments and the listener's buffer in one list, so the assertion
 * also checks their order: the native call first, then the listener.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;

import android.hardware.Camera;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoFrameTaskTest {
	@Test
	public void frameGoesToNativeThenBackToListener() {
		List<Object> calls = new ArrayList<>();
		UnityPlayer player = new UnityPlayer() {
			@Override
			void nativeVideoFrameCallback(int frameId, byte[] frameData, int width, int height) {
				calls.add(List.of(frameId, frameData, width, height));
			}
		};
		byte[] frame = new byte[6];
		new VideoFrameTask(player, 3, frame, Camera.open().new Size(4, 1), calls::add).dispatchFrame();
		// List equality compares byte arrays by identity, so the listener must get back the very
		// same buffer.
		assertEquals(List.of(List.of(3, frame, 4, 1), frame), calls);
	}
}
