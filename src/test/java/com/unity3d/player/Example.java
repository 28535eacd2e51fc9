/*
 * Walks the app end to end: launches the package's launcher activity, runs a photo pick with the
 * file named by the photo property, dispatches one camera frame, then starts the ad campaigns,
 * printing each result to standard output.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import com.unity3d.ads.android.UnityAds;
import com.wellatix.unity.plugin.PhotoSelectorActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start: Robolectric is the Android host and this class plays Unity's part.
 * Run with: mvn -B test -Dtest=Example -Dphoto=PATH
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Builds whichever activity the manifest names as launcher, started with its own launch
		// intent.
		Activity launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		System.out.println("launched: " + launcher.getClass().getName());

		UnityPlayer.currentActivity = launcher;
		File cache = new File(context.getCacheDir(), "photo.jpg");
		PhotoSelectorActivity.SetCacheSize(1080, 1920);
		PhotoSelectorActivity.Start(cache.getPath());
		// Start launched the selector from currentActivity, so that activity's queued intent
		// builds it here.
		Activity selector = Robolectric.buildActivity(PhotoSelectorActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
		Intent pick = shadowOf(selector).getNextStartedActivityForResult().intent;
		Uri photo = Uri.fromFile(new File(System.getProperty("photo")));
		shadowOf(selector).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		// Polls every 10 ms until the pick has finished and the cache is written, waiting as long
		// as that takes.
		while (!PhotoSelectorActivity.IsFinish() || !PhotoSelectorActivity.IsCreated()) {
			Thread.sleep(10);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the cached image's dimensions, without decoding its pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(cache.getPath(), options);
		System.out.println("pick: cancelled " + PhotoSelectorActivity.IsCancel() + ", path " + PhotoSelectorActivity.GetSelectedPath());
		System.out.println("cache: " + options.outWidth + "x" + options.outHeight);

		// Size is an inner class of Camera, so it needs an open camera as its enclosing instance.
		Camera.Size size = Camera.open().new Size(640, 480);
		// 460800 bytes is 640 × 480 × 1.5, one and a half bytes per pixel at this size.
		new VideoFrameTask(new UnityPlayer(), 1, new byte[460800], size, data -> System.out.println("frame back: " + data.length + " bytes")).dispatchFrame();

		UnityAds.init(launcher).join();
		System.out.println("campaigns ready: " + UnityAds.campaignsReady);
	}
}
