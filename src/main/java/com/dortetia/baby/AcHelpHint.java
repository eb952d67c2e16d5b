/*
 * Shows the help hint layout without a title bar and closes when its close image is tapped,
 * leaving the closing animation to ViewAnimator.closeWithAnimation.
 */
package com.dortetia.baby;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.dortetia.baby.animation.ViewAnimator;

public class AcHelpHint extends Activity implements android.view.View.OnClickListener
{
	private ImageView closeView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_hint);

		// Get close image controller
		closeView = (ImageView) findViewById(R.id.iv_close_hint);
		closeView.setOnClickListener(this);
	}

	@Override
	public void onClick(View p_view)
	{
		// Only the close image is given this listener, so no other view reaches here.
		if (p_view == closeView)
		{
			ViewAnimator.closeWithAnimation(this, closeView);
		}
	}
}
