package com.pelverix.body;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

/** The about screen: an IAboutView under a bar whose back control closes the screen. */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ido_about_activity);

		ViewGroup content = (ViewGroup) findViewById(R.id.ido_about_content);
		content.addView(new IAboutView(this));

		findViewById(R.id.ido_about_back).setOnClickListener(new AboutCloseListener(this));
	}
}
