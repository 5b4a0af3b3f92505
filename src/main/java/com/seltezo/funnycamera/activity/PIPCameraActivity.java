/*
 * Extends the PIP camera template with analytics session tracking and ad-gated steps. onResume and
 * onPause report to MobclickAgent. d(), e() and f() hand the base template the preview,
 * photo-selector and share activity classes. b() runs the base b() only from the callback of the
 * "full_op_save_back" ad request. g() reads remote config through AdConfigStore and adds one entry
 * to the base via a(...) for each of two recommendations whose show rate is exactly 100; a(String)
 * logs the chosen entry after the base handles it.
 */
package com.seltezo.funnycamera.activity;

import android.os.Bundle;

import brayden.best.libpipcamera.activity.TemplateCameraActivity;

import com.seltezo.funnycamera.ad.AdConfigStore;
import com.seltezo.funnycamera.ad.AdController;
import com.seltezo.funnycamera.ad.strategy.back.BackAdStrategy;
import com.umeng.analytics.MobclickAgent;

public class PIPCameraActivity extends TemplateCameraActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
	public String c() {
		return super.c();
	}
	
	@Override
	public Class d() {
		return PreviewPIPActivity.class;
	}
	
	@Override
	public Class e() {
		return CameraPhotoSelectorActivity.class;
	}
	
	@Override
	public Class f() {
		return ShareActivity.class;
	}

	@Override
	protected void b() {
		// The base b() is called only from onReady or onClosed, so it waits for the ad request to
		// resolve; if neither callback fires, it does not run at all.
		AdController.getInstance().requestAd("full_op_save_back", new BackAdStrategy(this, 1), new AdController.AdCallback() {
			@Override
			public void onReady() {
				PIPCameraActivity.super.b();
			}

			@Override
			public void onClosed() {
				PIPCameraActivity.super.b();
			}
		});
	}

	@Override
	protected void g() {
		// 如果当前推广MagicVideo
		String recommendMagicVideoShowRate = AdConfigStore.getInstance().getRateOrDefault(this, "recommend_pip_o_show");
		// Integer.valueOf throws on a null or non-numeric value, and the catch then skips this
		// entry. Only exactly 100 enables it, so "99" adds nothing. The last argument of a(...) is
		// true only when "ad_pip_o_show" is also 100.
		try {
			if (Integer.valueOf(recommendMagicVideoShowRate) == 100) {
				// 加Magic Video推广
				int positionRecommendMagicVideo = Integer.valueOf(AdConfigStore.getInstance().getRateOrDefault(this, "ad_pip_o_show"));
				int recommendAtPos = Integer.valueOf(AdConfigStore.getInstance().getRateOrDefault(this, "recommend_pip_o_position"));
				super.a("MagicVideo", recommendAtPos, "pip/pipicon_magic_video.png", positionRecommendMagicVideo == 100);
			}
		} catch (Exception ignored) {
		}

		// 如果当前推广MakeUp
		String recommendMakeUpShowRate = AdConfigStore.getInstance().getRateOrDefault(this, "recommend_pip_t_show");
		// This is a separate try, so a bad config value for the first entry does not stop this one
		// from being added.
		try {
			if (Integer.valueOf(recommendMakeUpShowRate) == 100) {
				// 加MakeUp推广
				int positionRecommendMakeUp = Integer.valueOf(AdConfigStore.getInstance().getRateOrDefault(this, "ad_pip_t_show"));
				int recommendAtPos = Integer.valueOf(AdConfigStore.getInstance().getRateOrDefault(this, "recommend_pip_t_position"));
				super.a("MakeUp", recommendAtPos, "pip/pipicon_make_up.png", positionRecommendMakeUp == 100);
			}
		} catch (Exception ignored) {
		}
	}

	@Override
	protected void a(String name) {
		super.a(name);
		MobclickAgent.onEvent(this, "Recommend", name);
	}
}
