/*
 * Shows a rating as a row of five star images inflated from a layout. The two constructors call
 * initView, which inflates the layout into this view and looks up the five stars. showStart clamps
 * the count to 0..5 and turns on that many stars from the left. Only a count of 0 goes through
 * noStart, which sets all five back to the off image.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.modweatherstyle1.R;

public class WeatherStarView extends RelativeLayout{
	private ImageView mStart1;
	private ImageView mStart2;
	private ImageView mStart3;
	private ImageView mStart4;
	private ImageView mStart5;

	public WeatherStarView(Context context) {
		super(context);
		initView(context);
	}

	public WeatherStarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Both constructors call this, and it must run before showStart or noStart because they use
	 * the five star fields it fills.
	 */
	public void initView(Context context) {
		View.inflate(context, R.layout.view_start, this);
		mStart1 = (ImageView) findViewById(R.id.start1);
		mStart2 = (ImageView) findViewById(R.id.start2);
		mStart3 = (ImageView) findViewById(R.id.start3);
		mStart4 = (ImageView) findViewById(R.id.start4);
		mStart5 = (ImageView) findViewById(R.id.start5);
	}

	/**
	 * Clamping keeps num in 0..5, so showStart(7) lights all five stars and showStart(-2) acts as
	 * 0; after clamping the default branch cannot be reached. A count from 1 to 5 sets only the
	 * first num stars to the on image and sets no other star.
	 */
	public void showStart(int num) {
		if(num>5){
			num=5;
		}else if(num<0){
			num=0;
		}
		switch (num) {
		case 0:
			noStart();
			break;
		case 1:
			Start(mStart1);
			break;
		case 2:
			Start(mStart1);
			Start(mStart2);
			break;
		case 3:
			Start(mStart1);
			Start(mStart2);
			Start(mStart3);
			break;
		case 4:
			Start(mStart1);
			Start(mStart2);
			Start(mStart3);
			Start(mStart4);
			break;
		case 5:
			Start(mStart1);
			Start(mStart2);
			Start(mStart3);
			Start(mStart4);
			Start(mStart5);
			break;
		default:
			break;
		}
	}

	public void Start(ImageView iv) {
		iv.setImageResource(R.drawable.weather_star_on);
	}

	/**
	 * Resets every star, including ones lit by an earlier showStart call.
	 */
	public void noStart() {
		mStart1.setImageResource(R.drawable.weather_star_off);
		mStart2.setImageResource(R.drawable.weather_star_off);
		mStart3.setImageResource(R.drawable.weather_star_off);
		mStart4.setImageResource(R.drawable.weather_star_off);
		mStart5.setImageResource(R.drawable.weather_star_off);
	}
}
