/*
 * Lets a Unity caller pick one gallery image and writes a scaled, EXIF-rotated JPEG copy of it to
 * a given path. Start stores the destination, resets the static flags and opens this activity,
 * which fires an ACTION_PICK intent at once. onActivityResult turns the chosen URI into a file
 * path, hands it to createCache for a background build, then flags the pick finished and closes.
 * All state is static and is polled through IsFinish, IsCancel, GetSelectedPath and IsCreated;
 * SetCacheSize must be called before the build for its bounds to apply.
 */
package com.wellatix.unity.plugin;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;

public class PhotoSelectorActivity  extends Activity {
	public static final String TAG = "PhotoSelectorActivity";
	
    private static final int REQUEST_ACTION_PICK = 1;

    private static String CacheDestPath = null;
	private static String SelectedPath = null;
	private static boolean SelectedFlag = false;
	static boolean CacheCreated = false;
	/**
	 * A negative value, the default, leaves that axis unconstrained when PhotoCacheTask picks its
	 * scale.
	 */
	private static int CACHE_WIDTH = -1;
	private static int CACHE_HEIGHT = -1;
	
	public static void Start(String dest) {
		CacheDestPath = dest;
		SelectedPath = null;
		SelectedFlag = false;
		CacheCreated = false;
    	Intent intent = new Intent(UnityPlayer.currentActivity, PhotoSelectorActivity.class);
    	UnityPlayer.currentActivity.startActivity(intent);
	}
	
	public static void SetCacheSize(int w, int h) {
		CACHE_WIDTH = w;
		CACHE_HEIGHT = h;
	}
	
	public static String GetSelectedPath() {
		return SelectedPath;
	}
	
	public static boolean IsFinish() {
		return SelectedFlag;
	}
	
	/**
	 * SelectedPath is also null until a pick completes, so this means cancel only once IsFinish
	 * returns true.
	 */
	public static boolean IsCancel() {
		return (SelectedPath == null);
	}

	public static boolean IsCreated() {
		return CacheCreated;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    FrameLayout layout = new FrameLayout(this);
	    setContentView(layout);
	    
		SelectedPath = null;
		SelectedFlag = false;
		
		Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ACTION_PICK);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code, including a cancel or a failed path lookup, still reaches the lines
		// that set SelectedFlag and finish, so the caller's poll ends.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_ACTION_PICK && data != null && data.getData() != null) {
				Log.i("PhotoSelectActivity", "getData="+data.getData().toString());
				String uri = data.getData().toString();
				// A file URI already holds the path after its seven-character scheme prefix; other
				// URIs are resolved by reading the MediaStore DATA column of the first row.
				if (uri.startsWith("file://")) {
					SelectedPath = uri.substring(7);
				} else {
					ContentResolver cr = this.getContentResolver();
					String[] filePathColumn = {MediaStore.Images.Media.DATA};
					Cursor c = cr.query(data.getData(), filePathColumn, null, null, null);
					if (c != null) {
						if (c.moveToFirst()) {
							SelectedPath = c.getString(0);
						}
						c.close();
					}
				}

				if (SelectedPath != null) {
					Log.i("PhotoSelectActivity", SelectedPath);
					if (CacheDestPath != null) {
						createCache(SelectedPath, CacheDestPath);
					}
				}
			}
		}
		
		SelectedFlag = true;
		finish();
	}
	
	// キャッシュ作成 - 別スレッドで実行 //
	public static void createCache(String src, String dest) {
		if (src == null) {
			return;
		}
		
		if (dest == null) {
			return;
		}
		
		CacheCreated = false;
		
		Thread thread = new Thread(new CacheRunnable(src, dest));
		thread.start();
	}

	public static boolean PhotoCacheTask(String src, String dest) {
		Log.i(TAG, "PhotoCacheTask src=" + src );

		if (src == null) {
			return false;
		}

		File fi = new File(src);
		if (!fi.exists()) {
			return false;
		}
		
		int rot = GetImageOrientation(src);
		Log.i(TAG,"rot:"+rot);

		File fo = new File(dest);
		if (fo.exists()) {
			fo.delete();
		}
		
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src, option);
		int w = option.outWidth;
		int h = option.outHeight;

		// An image tagged 90 or 270 degrees is stored sideways, so the target width is compared
		// with the stored height; e.g. target 640x480 on stored 4000x3000 at rot 90 gives scalex
		// 0.213 and scaley 0.12.
		float scalex, scaley;
		if (rot == 90 || rot == 270) {
			scalex = (float)CACHE_WIDTH / (float)h;
			scaley = (float)CACHE_HEIGHT / (float)w;
		} else {
			scalex = (float)CACHE_WIDTH / (float)w;
			scaley = (float)CACHE_HEIGHT / (float)h;
		}
		
		// 負の値は「指定なし」として扱う
		float scale = 1;
		// The smaller factor wins so the result fits both bounds, giving 0.12 in the example
		// above; a factor above 1 is kept, so small images are enlarged.
		if (scalex < 0) {
			if (scaley < 0) {
				scale = 1;
			} else {
				scale = scaley;
			}
		} else {
			if (scaley < 0) {
				scale = scalex;
			} else {
				if (scalex < scaley) {
					scale = scalex;
				} else {
					scale = scaley;
				}
			}
		}
		
		if (scale <= 0) { 
			scale = 1;
		}
		
		Log.i(TAG,"w:"+w+" h:"+h+" scale:"+scale+" rot:"+rot);
		
		// Sets the decode subsample to the largest power of two below 1/scale, leaving the decoder
		// default when scale is at least 0.5; e.g. scale 0.2 gives 1/scale 5, setting 2 then 4 and
		// stopping at 8.
		int inSampleSize = 2;
		while (inSampleSize < 1.0f / scale) {
			option.inSampleSize = inSampleSize;
			
			inSampleSize *= 2;
		}
		
		option.inJustDecodeBounds = false;
		Bitmap bmp = BitmapFactory.decodeFile(src, option);
		if (bmp == null) {
			return false;
		}
		
		Log.i(TAG,"createScaledBitmap inSS="+option.inSampleSize);
		Bitmap bmp2;
		if (scale != 1) {
			// The target size comes from the original bounds times scale, not from the subsampled
			// bitmap, so subsampling only lowers decode memory.
			bmp2 = Bitmap.createScaledBitmap(bmp, (int)(w*scale), (int)(h*scale), true);
			bmp.recycle();
			bmp = bmp2;
		} 
		
		if (rot != 0) {
			Matrix matrix = new Matrix();
			w = bmp.getWidth();
			h = bmp.getHeight();
			matrix.postRotate(rot);
			Log.i(TAG,"Bitmap.createBitmap");
			bmp2 = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
			bmp.recycle();
			bmp = bmp2;
		}
		
		try {
			// Writing a sibling .cache file first and then renaming it means dest, deleted
			// earlier, appears only once the JPEG is fully written.
			String tmp_file = fo.getAbsolutePath() + ".cache";
			FileOutputStream ostream = new FileOutputStream(tmp_file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 80, ostream);
			ostream.close();
			File tmpf = new File(tmp_file);
			tmpf.renameTo(fo); // 仮ファイルを指定ファイル名に変える
			
			Log.i(TAG,"save to " + dest);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			bmp.recycle();
		} catch (Exception e) {
			e.printStackTrace();			
		}
		
		// Returns true once the bitmap has decoded, even when the save above threw and was only
		// logged.
		return true;
	}
	
	// 画像の向き取得
	public static int GetImageOrientation(String path) {
		try {
			int res = 0;
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
			// Mirrored and transposed orientations fall to the default and count as 0, as does any
			// failure opening the file or reading its EXIF data.
			switch(orientation) {
				case ExifInterface.ORIENTATION_UNDEFINED:
		        case ExifInterface.ORIENTATION_NORMAL:
		        	res = 0; break;
		        case ExifInterface.ORIENTATION_ROTATE_90:
		        	res = 90; break;
		        case ExifInterface.ORIENTATION_ROTATE_180:
		        	res = 180; break;
		        case ExifInterface.ORIENTATION_ROTATE_270:
		        	res = 270; break;
		        default:
		        	res = 0; break;
			}
			
			return res;
		} catch( Exception e ) {
			e.printStackTrace();
		}
		
		return 0;
	}
}
