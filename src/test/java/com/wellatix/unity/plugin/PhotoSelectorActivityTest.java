/*
 * Tests the photo selector's pick results and its cached copy under Robolectric. selector()
 * launches a fresh selector from a plain activity set as currentActivity, and answer() returns a
 * result for the pick that the selector started. cache() writes a cached copy and reports its type
 * and size.
 */
package com.wellatix.unity.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import com.unity3d.player.UnityPlayer;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

@RunWith(RobolectricTestRunner.class)
public class PhotoSelectorActivityTest {
	private static Activity selector() {
		UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
		// Start launches from currentActivity, so that field must be set first; null is passed as
		// the cache path.
		PhotoSelectorActivity.Start(null);
		return Robolectric.buildActivity(PhotoSelectorActivity.class, shadowOf(UnityPlayer.currentActivity).getNextStartedActivity()).setup().get();
	}

	private static void answer(Activity selector, int result, Uri uri) {
		shadowOf(selector).receiveResult(shadowOf(selector).getNextStartedActivityForResult().intent, result, new Intent().setData(uri));
	}

	@Test
	public void pickGivesFilePathMediaPathOrCancel() {
		// A file URI yields its path directly.
		answer(selector(), Activity.RESULT_OK, Uri.parse("file:///sdcard/a.jpg"));
		assertTrue(PhotoSelectorActivity.IsFinish());
		assertFalse(PhotoSelectorActivity.IsCancel());
		assertEquals("/sdcard/a.jpg", PhotoSelectorActivity.GetSelectedPath());

		Activity selector = selector();
		Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(List.of(MediaStore.Images.Media.DATA));
		cursor.setResults(new Object[][] {{"/sdcard/b.jpg"}});
		// Registers the row that the selector's media query finds, giving the DATA column's path
		// for this content URI.
		shadowOf(selector.getContentResolver()).setCursor(uri, cursor);
		answer(selector, Activity.RESULT_OK, uri);
		assertEquals("/sdcard/b.jpg", PhotoSelectorActivity.GetSelectedPath());
		// No cursor for this one: the pick ends as cancelled.
		answer(selector(), Activity.RESULT_OK, Uri.parse("content://com.android.providers.media.documents/document/image%3A8"));
		assertTrue(PhotoSelectorActivity.IsFinish());
		assertTrue(PhotoSelectorActivity.IsCancel());

		// A cancelled result ends finished with IsCancel set.
		answer(selector(), Activity.RESULT_CANCELED, null);
		assertTrue(PhotoSelectorActivity.IsFinish());
		assertTrue(PhotoSelectorActivity.IsCancel());
	}

	private static String cache(File src, File dest, int width, int height) throws Exception {
		PhotoSelectorActivity.SetCacheSize(width, height);
		PhotoSelectorActivity.createCache(src.getPath(), dest.getPath());
		// Waits up to 500 × 10 ms, about five seconds, for IsCreated before asserting it.
		for (int i = 0; i < 500 && !PhotoSelectorActivity.IsCreated(); i++) {
			Thread.sleep(10);
		}
		assertTrue(PhotoSelectorActivity.IsCreated());
		// The ".cache" side file next to the destination must not remain once caching is done.
		assertFalse(new File(dest.getPath() + ".cache").exists());
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(dest.getPath(), options);
		return options.outMimeType + " " + options.outWidth + "x" + options.outHeight;
	}

	@Test
	public void cacheIsScaledUprightJpeg() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		File src = new File(dir, "src.jpg");
		File dest = new File(dir, "dest.jpg");
		try (FileOutputStream out = new FileOutputStream(src)) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Orientation 6 marks a quarter turn clockwise, so the 400×300 source stands upright as
		// 300×400.
		ExifInterface exif = new ExifInterface(src.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
		exif.saveAttributes();

		// Scale is min(108/300, 192/400) = min(0.36, 0.48) = 0.36, giving 300 × 0.36 = 108 by 400
		// × 0.36 = 144; with width -1 below, 192/400 = 0.48 gives 144×192.
		assertEquals("image/jpeg 108x144", cache(src, dest, 108, 192));
		// A negative side is not limited: only the height scales here.
		assertEquals("image/jpeg 144x192", cache(src, dest, -1, 192));
		// A missing source file makes PhotoCacheTask return false.
		assertFalse(PhotoSelectorActivity.PhotoCacheTask(new File(dir, "none.jpg").getPath(), dest.getPath()));
	}
}
