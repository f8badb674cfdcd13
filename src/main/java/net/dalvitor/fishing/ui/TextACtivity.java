package net.dalvitor.fishing.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import net.dalvitor.fishing.R;
import net.dalvitor.fishing.utils.ContantsUtil;

public class TextACtivity extends Activity {
	private ImageView imageview;
	private String imagepath;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_text);
		imageview = (ImageView) findViewById(R.id.text_image);
		// The extra holds Base64 image data itself, which is decoded below.
		imagepath = getIntent().getStringExtra("base64imagepath");
		onDecodeClicked(imagepath);
	}

	public void onDecodeClicked(String base64image) {
		// Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
		// returns null when the bytes are not an image.
		byte[] decode = Base64.decode(base64image, Base64.DEFAULT);
		Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
		Log.e("TAG", "bitmap is: " + bitmap);
		saveBitmap(bitmap);
	}
	private void saveBitmap(Bitmap bitmap) {
		try {
			// Always the same file in the root of external storage, so each save replaces the
			// previous image.
			String path = Environment.getExternalStorageDirectory().getPath() + "/" + ContantsUtil.IMAGE_FILE_NAME;
			Log.e("TAG", "path is " + path);
			OutputStream outputStream = new FileOutputStream(path);
			// Saved as JPEG at quality 90.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
			outputStream.close();
			Log.e("TAG", "jpg okay!" );
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("TAG", "failed: " + e.getMessage());
		}
		// The image is shown even when saving failed.
		imageview.setImageBitmap(bitmap);
	}

}
