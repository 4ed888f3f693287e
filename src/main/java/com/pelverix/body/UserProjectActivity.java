/*
 * Shows the user-plan page opened from IAboutView's text link; its back button finishes this
 * activity through BackClickListener.
 */
package com.pelverix.body;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

public class UserProjectActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ido_user_project);
		
		Button back= (Button) findViewById(R.id.ido_user_project_back);
		
		back.setOnClickListener(new BackClickListener(this));
	}

}
