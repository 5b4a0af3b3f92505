/*
 * Shows the image named by the "uri" intent extra, sized to a square that fits the screen. Around
 * it are locale-dependent share buttons, a remote-config recommendation card, an optional native
 * ad and a rating prompt driven by stored counters. onCreate runs setupViews, then onShareReady,
 * then countShareTimes, and finishes at once if the extra is missing or empty. Every share handler
 * reads imageUri, so it must be set before setupViews. onDestroy releases the resources this
 * screen owns: the preview bitmap, the recommend adapter's bitmaps and the ad view.
 */
package com.seltezo.funnycamera.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltezo.funnycamera.R;
import com.seltezo.funnycamera.ad.AdConfigStore;
import com.seltezo.funnycamera.ad.AdController;
import com.seltezo.funnycamera.ad.view_mopub_native_view;
import com.seltezo.funnycamera.rate.RateHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.cyvirix.lib.a.b.b.e;
import org.cyvirix.lib.a.b.b.f;
import org.cyvirix.lib.a.b.b.g;
import org.cyvirix.lib.a.b.b.h;
import org.cyvirix.lib.a.b.b.i;
import org.cyvirix.lib.a.b.b.j;
import org.cyvirix.lib.a.b.b.k;
import org.cyvirix.lib.a.b.b.l;
import org.cyvirix.lib.activity.FragmentActivityTemplate;
import org.cyvirix.lib.j.d;
import org.cyvirix.lib.recommend.local.CardRecommendAdapter;
import org.cyvirix.lib_mobpower.view_mobpower_native_view;

public class ShareActivity extends FragmentActivityTemplate {
	/**
	 * Side length in pixels of the square preview: 9/10 of d.c(this), capped at d.d(this) minus
	 * d.a(this, 180). It is also the start size for playExitAnimation.
	 */
	int imageSize;
	/**
	 * End size of the exit animation; the scale factor there is targetSize / imageSize.
	 */
	int targetSize;
	/**
	 * If this is non-null, onDestroy recycles all of its bitmaps before dropping it.
	 */
	CardRecommendAdapter recommendAdapter;
	/**
	 * Kept so onDestroy can release the ad by its concrete type. It stays null when no
	 * "native_share" view was available.
	 */
	View adView;
	private Bitmap shareBitmap;
	private Uri imageUri;
	private ImageView animatedImage;

	private ImageView appIcon1;
	private ImageView appIcon2;
	private ImageView appIcon3;
	private ImageView appIcon4;
	private ImageView appIcon5;
	private TextView appLabel1;
	private TextView appLabel2;
	private TextView appLabel3;
	private TextView appLabel4;
	private TextView appLabel5;
	private TextView moreLabel;
	private ImageView lineImage;
	
	/**
	 * Gates playExitAnimation in the save and more handlers, and is reset to false once the
	 * animation starts so it plays at most once per set.
	 */
	boolean isAnimating = false;
	boolean shareEnabled = true;
	Handler handler = new Handler();
	boolean exiting = false;
	/**
	 * Makes countShareTimes update the stored counters only once per activity instance.
	 */
	private boolean shouldCountShare = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_new);
		String uriString = getIntent().getStringExtra("uri");
		// On a new instance imageUri is still null, so the extra decides. A null or "" value
		// finishes the screen without building any views.
		if (imageUri != null || (uriString != null && !uriString.equals(""))) {
			imageUri = Uri.parse(uriString);
			setupViews();
			onShareReady();
			countShareTimes();
		} else {
			finish();
		}
	}

	public void setupViews() {
		
		// Home stays disabled for the first 500 ms, until the delayed runnable below enables it,
		// so early taps are ignored.
		findViewById(R.id.share_home).setEnabled(false);
		
		findViewById(R.id.share_back_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exit();
			}
		});
		
		findViewById(R.id.share_home).setOnClickListener(new HomeClickListener());
		findViewById(R.id.share_save).setOnClickListener(new SaveClickListener());
		initAppIcons();

		findViewById(R.id.share_more).setOnClickListener(new MoreShareListener());

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				findViewById(R.id.share_home).setEnabled(true);
			}
		}, 500);

		imageSize = d.c(this);
		// For example, 1080 becomes 1080 * 9 / 10 = 972. The integer multiplication happens first,
		// so no precision is lost before the division.
		imageSize = imageSize * 9 / 10;

		findViewById(R.id.top_preview).setVisibility(View.GONE);
		findViewById(R.id.share_imageview).setVisibility(View.VISIBLE);
		setupRecommend();
		// For example, with d.d = 1200 and d.a(this, 180) = 540, diff is 660, and a 972 imageSize
		// is cut to 660.
		int diff = d.d(this) - d.a(this, 180);
		if (imageSize > diff) {
			imageSize = diff;
		}
		// shareBitmap is owned here, and onDestroy recycles it after clearing the ImageView.
		shareBitmap = org.cyvirix.lib.a.c_2.a(this, imageUri, imageSize);
		((ImageView) findViewById(R.id.share_imageview)).setImageBitmap(shareBitmap);
		// Width and height are both set to imageSize, so the preview is square.
		findViewById(R.id.share_imageview).getLayoutParams().height = imageSize;
		findViewById(R.id.share_imageview).getLayoutParams().width = imageSize;

		// native ad
		FrameLayout adContainer = (FrameLayout) findViewById(R.id.shareAdContainer);
		// getNativeView may return null; in that case the container stays empty and onDestroy has
		// nothing to release.
		adView = AdController.getInstance().getNativeView("native_share");
		if (adView != null) {
			adContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	private void setupRecommend() {
		// content recommend 推广 MagicVideo
		String recommendMagicVideoShowRate = AdConfigStore.getInstance().getRateOrDefault(this, "recommend_share_show");
		try {
			// A non-numeric or missing rate makes Integer.valueOf throw, and the container then
			// stays hidden. The ad badge needs both "recommend_share_show" and "ad_share_show" to
			// be exactly 100.
			if (Integer.valueOf(recommendMagicVideoShowRate) == 100) {
				// 加Magic Video推广
				findViewById(R.id.recommend_container).setVisibility(View.VISIBLE);

				// 显示推广广告标识
				if (Integer.valueOf(AdConfigStore.getInstance().getRateOrDefault(this, "ad_share_show")) == 100) {
					findViewById(R.id.share_recommend_ad_icon).setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
		}

		// The click listener is attached even when the recommendation container is hidden.
		findViewById(R.id.share_recommend_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openOrDownloadApp("com.photoartist.music.videoeditor", "com.magicvideo.music.videoeditor.activity.HomeActivity", "MagicVideo");
			}
		});
	}

	/**
	 * Opens activityName in pkg when the check on pkg passes; otherwise sends the user to the store
	 * page for pkg.
	 */
	private void openOrDownloadApp(String pkg, String activityName, String name) {
		try {
			// When a_2.a returns true, the named activity is launched in a new task and an "_open"
			// event is logged. If that start throws, the outer catch skips the event.
			if (org.cyvirix.lib.h.a_2.a(ShareActivity.this, pkg)) {

				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setComponent(new ComponentName(pkg, activityName));
				intent.setAction(Intent.ACTION_VIEW);
				startActivity(intent);
				MobclickAgent.onEvent(this, "Recommend", "share_" + name + "_open");

			} else {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The market: URI is tried first. If no app handles it, the http store page is
					// opened instead; any other failure is dropped.
					intent.setData(Uri.parse("market://details?id=" + pkg));
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)));
				} catch (Exception e2) {

				}
				// The "_download" event is logged after the inner try, so it is recorded even when
				// neither store intent could start.
				MobclickAgent.onEvent(this, "Recommend", "share_" + name + "_download");
			}
		} catch (Exception e) {
		}
	}

	private void exit() {
		exiting = true;

		finish();
	}

	private void initAppIcons() {
		appIcon1 = (ImageView) findViewById(R.id.share_app_1);
		appIcon2 = (ImageView) findViewById(R.id.share_app_2);
		appIcon3 = (ImageView) findViewById(R.id.share_app_3);
		appIcon4 = (ImageView) findViewById(R.id.share_app_4);
		appIcon5 = (ImageView) findViewById(R.id.share_app_5);
		appLabel1 = (TextView) findViewById(R.id.share_app_1_text);
		appLabel2 = (TextView) findViewById(R.id.share_app_2_text);
		appLabel3 = (TextView) findViewById(R.id.share_app_3_text);
		appLabel4 = (TextView) findViewById(R.id.share_app_4_text);
		appLabel5 = (TextView) findViewById(R.id.share_app_5_text);
		moreLabel = (TextView) findViewById(R.id.share_more_text);
		lineImage = (ImageView) findViewById(R.id.share_line);
		// Only Chinese outside Taiwan gets the Chinese share set; zh-TW and every other language
		// get the English set.
		if (getResources().getConfiguration().locale.getLanguage().equals("zh") && !getResources().getConfiguration().locale.getCountry().equals("TW")) {
			setChineseShareLabels();
		} else {
			setEnglishShareLabels();
		}
	}

	private void setChineseShareLabels() {
		appIcon1.setImageResource(R.drawable.share_wechat_moment);
		appIcon1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				j.b(ShareActivity.this, imageUri, "");
			}
		});
		appLabel1.setText("朋友圈");
		
		appIcon2.setImageResource(R.drawable.share_sina);
		appIcon2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				k.a(ShareActivity.this, imageUri);
			}
		});
		appLabel2.setText("微博");
		
		appIcon3.setImageResource(R.drawable.share_qq);
		appIcon3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				g.a(ShareActivity.this, imageUri);
			}
		});
		appLabel3.setText("QQ");
		
		appIcon4.setImageResource(R.drawable.share_wechat);
		appIcon4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				j.a(ShareActivity.this, imageUri, "");
			}
		});
		appLabel4.setText("微信");
		
		appIcon5.setImageResource(R.drawable.share_qqzone);
		appIcon5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				h.a(ShareActivity.this, imageUri);
			}
		});
		appLabel5.setText("空间");
		
		moreLabel.setText("更多");
	}
	
	private void setEnglishShareLabels() {
		appIcon1.setImageResource(R.drawable.share_instagram);
		appIcon1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				e.a(ShareActivity.this, imageUri, false);
			}
		});
		appLabel1.setText("Instagram");
		
		appIcon2.setImageResource(R.drawable.share_whatsapp);
		appIcon2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				l.a(ShareActivity.this, imageUri);
			}
		});
		appLabel2.setText("Whatsapp");
		
		appIcon3.setImageResource(R.drawable.share_facebook);
		appIcon3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				org.cyvirix.lib.a.b.b.d.a(ShareActivity.this, imageUri);
			}
		});
		appLabel3.setText("Facebook");
		
		appIcon4.setImageResource(R.drawable.share_twitter);
		appIcon4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				i.a(ShareActivity.this, imageUri);
			}
		});
		appLabel4.setText("Twitter");
		
		appIcon5.setImageResource(R.drawable.share_email);
		appIcon5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				org.cyvirix.lib.a.b.b.c_2.a(ShareActivity.this, imageUri);
			}
		});
		appLabel5.setText("Email");
		
		moreLabel.setText("More");
	}

	private class HomeClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// CLEAR_TOP returns to an existing MainActivity by removing the activities above it.
			// The "backhome" extra lets MainActivity tell this return apart from a normal launch.
			Intent intent = new Intent(ShareActivity.this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("backhome", true);
			startActivity(intent);
		}
	}

	private class MoreShareListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The animation runs only when isAnimating is set; the share call below runs either
			// way.
			if (isAnimating) {
				playExitAnimation();
			}
			f.a(ShareActivity.this, imageUri);
		}
	}

	private class SaveClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (isAnimating) {
				playExitAnimation();
			}
			// The toast only reports imageUri's path and does not write the image again.
			Toast.makeText(ShareActivity.this, "SaveTo:" + imageUri.getPath(), Toast.LENGTH_LONG).show();
		}

	}

	protected void onShareReady() {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override 
	protected void onDestroy() {
		super.onDestroy();
		if(recommendAdapter != null) {
			recommendAdapter.recycleAllBitmap();
		}
		recommendAdapter = null;
		// The ImageView is cleared before the bitmap is recycled, so the view never holds a
		// recycled bitmap.
		ImageView imageView = (ImageView) findViewById(R.id.share_imageview);
		imageView.setImageBitmap(null);
		if (shareBitmap != null && !shareBitmap.isRecycled()) {
			shareBitmap.recycle();
		}
		shareBitmap = null;
		// Only the two known ad view types are released. A view of any other type is left as it
		// is.
		if (adView != null) {
			if (adView instanceof view_mopub_native_view)
				((view_mopub_native_view)adView).releaseAd();
			else if (adView instanceof view_mobpower_native_view)
				((view_mobpower_native_view)adView).release();
		}
	}

	private void playExitAnimation() {
		// For example, with targetSize 100 and imageSize 1000, the scale goes from 1.0 to 0.1.
		// Multiplying by 1.0f avoids integer division, which would give 0.
		float toScale = targetSize * 1.0f / imageSize;
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, toScale, 1.0f, toScale);
		scaleAnimation.setDuration(500);
		// imageLeft and imageTop are the offsets of an imageSize square centred within d.c(this)
		// by d.d(this).
		float imageLeft = (d.c(this) - imageSize) / 2f;
		float imageTop = (d.d(this) - imageSize) / 2f;
		// This moves the image so it ends horizontally centred for targetSize. d.c(this) / 2 and
		// targetSize / 2 use integer division, so odd sizes lose half a pixel.
		float toXDelta = d.c(this) / 2 - targetSize / 2 - imageLeft;
		float toYDelta = d.a(this, 70) - imageTop;
		TranslateAnimation translateAnimation = new TranslateAnimation(0, toXDelta, 0, toYDelta);
		translateAnimation.setDuration(500);
		AnimationSet ani = new AnimationSet(true);

		ani.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animatedImage.setVisibility(View.INVISIBLE);
			}
		});

		ani.addAnimation(scaleAnimation);
		ani.addAnimation(translateAnimation);
		// With fillAfter false the view snaps back after the animation, so onAnimationEnd hides it
		// to keep it from reappearing.
		ani.setFillAfter(false);
		animatedImage.startAnimation(ani);
		isAnimating = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandle = false;
		// Back calls exit(), which finishes the activity, and the event is marked handled so the
		// default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			isHandle = true;
		} else {
			isHandle = super.onKeyDown(keyCode, event);
		}
		return isHandle;
	}

	/**
	 * Updates two string counters in the "funnycamera" store through c_2.a, and may schedule the
	 * rating prompt. Stored values must be numeric strings, because parseInt is not guarded here.
	 */
	public void countShareTimes() {
		if (shouldCountShare) {
			String share_into_num = org.cyvirix.lib.j.c_2.a(this, "funnycamera", "funnycamera_share_into_num");
			// The first counter alternates between 0 and 1: null or 0 stores 1, and 1 stores 0 and
			// schedules the rating dialog. So the dialog comes on every second visit; for example,
			// visit one stores 1 and visit two shows it. Any other value is left unchanged.
			if (share_into_num == null || Integer.parseInt(share_into_num) == 0) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("funnycamera_share_into_num", String.valueOf(1));
				org.cyvirix.lib.j.c_2.a(this, "funnycamera", params);
			} else if (Integer.parseInt(share_into_num) != 100 && Integer.parseInt(share_into_num) == 1) {
				// The rating dialog is delayed by one second and is skipped if the activity is
				// already finishing by then.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!isFinishing()) {
							new RateHelper().show(ShareActivity.this);
						}
					}
				}, 1000);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("funnycamera_share_into_num", String.valueOf(0));
				org.cyvirix.lib.j.c_2.a(this, "funnycamera", params);
			}

			String real_share_num = org.cyvirix.lib.j.c_2.a(this, "funnycamera", "bestcamera_share_into_real_num");
			// The second counter only counts up to 2: null or 0 becomes 1, 1 becomes 2, and 2 or
			// more is left as it is. For example, three visits store 1, then 2, then 2.
			if (real_share_num == null || Integer.parseInt(real_share_num) == 0) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("bestcamera_share_into_real_num", String.valueOf(1));
				org.cyvirix.lib.j.c_2.a(this, "funnycamera", params);
			} else if (real_share_num != null && Integer.parseInt(real_share_num) < 2) {
				int numreal = Integer.parseInt(real_share_num);
				numreal++;
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("bestcamera_share_into_real_num", String.valueOf(numreal));
				org.cyvirix.lib.j.c_2.a(this, "funnycamera", params);
			}

			// Setting this ensures the counters change at most once per activity instance.
			shouldCountShare = false;
		}
	}
}
