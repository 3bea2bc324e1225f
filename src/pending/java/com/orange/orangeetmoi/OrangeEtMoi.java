/*
 * Splash screen activity that shows its layout and fades the logo, title and balloon image from
 * transparent to opaque together over 700 ms.
 */
package com.orange.orangeetmoi;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orange.care.app.ui.SplashScreenActivity;

public class OrangeEtMoi extends SplashScreenActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window background is cleared before the parent's setup, so only the layout paints
		// the background.
		getWindow().setBackgroundDrawable(null);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splashscreen);

		View imageView = findViewById(R.id.logo);
		TextView textView = (TextView) findViewById(R.id.title);
		ImageView ballons = (ImageView) findViewById(R.id.ballons);
		final RelativeLayout splashScreenLayout = (RelativeLayout) findViewById(R.id.splashscreen_rl);


		ObjectAnimator fadeInAnimator1 = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f);
		fadeInAnimator1.setDuration(700);

		// Clones keep the property, the 0 to 1 range and the 700 ms duration, so only the target
		// has to change.
		ObjectAnimator fadeInAnimator2 = fadeInAnimator1.clone();
		fadeInAnimator2.setTarget(textView);

		ObjectAnimator fadeInAnimator3 = fadeInAnimator1.clone();
		fadeInAnimator3.setTarget(ballons);


		final AnimatorSet alphaAnim = new AnimatorSet();
		// playTogether starts all three at once, so the order of the arguments has no effect.
		alphaAnim.playTogether(fadeInAnimator3, fadeInAnimator2, fadeInAnimator1);
		alphaAnim.start();
	}

}
