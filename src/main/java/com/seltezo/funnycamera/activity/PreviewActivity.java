/*
 * Extends the camera preview template so that the base f() and e() run only after an interstitial
 * request resolves, and adds a tap target that preloads an ad. f() asks for the
 * "full_op_save_back" placement with strategy argument 1, and e() asks for "full_op_save" with 0.
 * In each, onReady and onClosed both call the base method. j() gives the base
 * EditorActivity.class.
 */
package com.seltezo.funnycamera.activity;

import android.os.Bundle;
import android.view.View;

import brayden.best.libcamera.activity.TemplatePreviewActivity;

import com.seltezo.funnycamera.R;
import com.seltezo.funnycamera.ad.AdConfigStore;
import com.seltezo.funnycamera.ad.AdController;
import com.seltezo.funnycamera.ad.strategy.back.BackAdStrategy;

public class PreviewActivity extends TemplatePreviewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.main_gif_box).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdController.getInstance().preloadAd(PreviewActivity.this, "trigger_main");
			}
		});
		// 启用内容推广gif
		if (AdConfigStore.getInstance().isRateDefault(this, "ad_gif_show")) {
			// The promo icon is made visible only when isRateDefault returns true; otherwise its
			// layout visibility is left as it is.
			findViewById(R.id.main_gif_icon).setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public Class j() {
		return EditorActivity.class;
	}
	
	@Override
	protected void f() {
		AdController.getInstance().requestAd("full_op_save_back", new BackAdStrategy(this, 1), new AdController.AdCallback() {
			@Override
			public void onReady() {
				PreviewActivity.super.f();
			}

			@Override
			public void onClosed() {
				PreviewActivity.super.f();
			}
		});
	}

	@Override
	protected void e() {
		AdController.getInstance().requestAd("full_op_save", new BackAdStrategy(this, 0), new AdController.AdCallback() {
			@Override
			public void onReady() {
				PreviewActivity.super.e();
			}

			@Override
			public void onClosed() {
				PreviewActivity.super.e();
			}
		});
	}
}
