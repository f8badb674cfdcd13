/*
 * Shows the tide screen and closes it when the back image is tapped; the layout must be set before
 * injection fills the annotated field, and the listener is attached after that.
 */
package net.dalvitor.fishing.tide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import net.dalvitor.fishing.R;

public class TideActivity extends Activity {

	@ViewInject(R.id.tide_back_image)
	private ImageView tide_back_image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tide);
		ViewUtils.inject(this);
		tide_back_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
