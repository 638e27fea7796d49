/*
 * Stand-in for the ad service's banner: a grey box of the banner's size that loads no ad, since
 * the ad service is not part of this build. It logs each request it is handed.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private AdSize adSize;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
		setBackgroundColor(Color.GRAY);
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "loadAd");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(adSize.width, widthMeasureSpec),
				resolveSize(adSize.height, heightMeasureSpec));
	}
}
