/*
 * Applies the same ad gating as the camera preview, but on the PIP template. f() and e() call
 * their base versions only from the callbacks of "full_op_save_back" (strategy 1) and
 * "full_op_save" (strategy 0). The class also reports sessions to MobclickAgent in onResume and
 * onPause, and b(name) logs a "Recommend" event with the name after the base handles it.
 */
package com.seltezo.funnycamera.activity;

import android.os.Bundle;
import android.view.View;

import brayden.best.libpipcamera.activity.TemplatePreviewActivity;

import com.seltezo.funnycamera.R;
import com.seltezo.funnycamera.ad.AdConfigStore;
import com.seltezo.funnycamera.ad.AdController;
import com.seltezo.funnycamera.ad.strategy.back.BackAdStrategy;
import com.umeng.analytics.MobclickAgent;

public class PreviewPIPActivity extends TemplatePreviewActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tapping the gif box only preloads the "trigger_main" ad. The icon inside it is shown
		// below only when isRateDefault returns true for "ad_gif_show".
		findViewById(R.id.main_gif_box).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdController.getInstance().preloadAd(PreviewPIPActivity.this, "trigger_main");
			}
		});
		// 启用内容推广gif
		if (AdConfigStore.getInstance().isRateDefault(this, "ad_gif_show")) {
			findViewById(R.id.main_gif_icon).setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void f() {
		AdController.getInstance().requestAd("full_op_save_back", new BackAdStrategy(this, 1), new AdController.AdCallback() {
			@Override
			public void onReady() {
				PreviewPIPActivity.super.f();
			}

			@Override
			public void onClosed() {
				PreviewPIPActivity.super.f();
			}
		});
	}

	@Override
	protected void e() {
		AdController.getInstance().requestAd("full_op_save", new BackAdStrategy(this, 0), new AdController.AdCallback() {
			@Override
			public void onReady() {
				PreviewPIPActivity.super.e();
			}

			@Override
			public void onClosed() {
				PreviewPIPActivity.super.e();
			}
		});
	}

	@Override
	protected void b(String name) {
		super.b(name);
		MobclickAgent.onEvent(this, "Recommend", name);
	}
}
