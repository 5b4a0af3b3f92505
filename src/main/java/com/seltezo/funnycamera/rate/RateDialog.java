/*
 * Shows a fixed-size rating dialog with five stars that back and outside taps cannot cancel. A tap
 * on star n resets the stars above n to unchecked and calls showStars, which fades stars 1 to n
 * and then pops them back one after another as checked. Stars 1 to 4 show the suggestions title
 * and the feedback button; star 5 shows the thanks title and the rate button. The feedback and
 * rate buttons call ShareHelper or RateHelper with the context cast to Activity, then record an
 * event through c_2.a and dismiss whether or not the helper threw. A single Handler holds the
 * delayed star tasks, so a new tap cancels the pending ones.
 */
package com.seltezo.funnycamera.rate;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.seltezo.funnycamera.R;

import java.util.HashMap;

import org.cyvirix.lib.j.d;

public class RateDialog extends Dialog implements View.OnClickListener {
    /**
     * Used to inflate the layout, for the application context passed to d.a and c_2.a, and for the
     * Activity casts in onClick.
     */
    private Context context;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    private ImageView titleSuggestions;
    private ImageView titleThanks;
    private ImageView tapReminder;
    private ImageView feedback;
    private ImageView rate;
    private ImageView rateClose;
    private ImageView titleHello;
    /**
     * Bound to the Looper of the thread that constructs the dialog; showStars posts star tasks to
     * it and clears them.
     */
    private Handler handler = new Handler();
    /**
     * Each task pops one star over 248 ms (4 × 62) and marks it checked; the five tasks differ
     * only in which star they touch.
     */
    private Runnable star1Task = new Runnable() {
        @Override
        public void run() {
            animateStar(star1, 4 * 62L);
        }
    };
    private Runnable star2Task = new Runnable() {
        @Override
        public void run() {
            animateStar(star2, 4 * 62L);
        }
    };
    private Runnable star3Task = new Runnable() {
        @Override
        public void run() {
            animateStar(star3, 4 * 62L);
        }
    };
    private Runnable star4Task = new Runnable() {
        @Override
        public void run() {
            animateStar(star4, 4 * 62L);
        }
    };
    private Runnable star5Task = new Runnable() {
        @Override
        public void run() {
            animateStar(star5, 4 * 62L);
        }
    };

    /**
     * The views are created later, in onCreate, so every view field is null until the dialog is
     * first created.
     */
    protected RateDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    private void initViews() {
        View view = View.inflate(context, R.layout.layout_rate_dialog, null);
        rateClose = view.findViewById(R.id.iv_rate_close);
        rateClose.setOnClickListener(this);
        titleSuggestions = view.findViewById(R.id.iv_title_suggestions);
        titleThanks = view.findViewById(R.id.iv_title_thanks);
        titleHello = view.findViewById(R.id.iv_title_hello);
        star1 = view.findViewById(R.id.iv_star_1);
        star1.setOnClickListener(this);
        star2 = view.findViewById(R.id.iv_star_2);
        star2.setOnClickListener(this);
        star3 = view.findViewById(R.id.iv_star_3);
        star3.setOnClickListener(this);
        star4 = view.findViewById(R.id.iv_star_4);
        star4.setOnClickListener(this);
        star5 = view.findViewById(R.id.iv_star_5);
        star5.setOnClickListener(this);
        tapReminder = view.findViewById(R.id.iv_tap_reminder);
        feedback = view.findViewById(R.id.iv_feedback);
        feedback.setOnClickListener(this);
        rate = view.findViewById(R.id.iv_rate);
        rate.setOnClickListener(this);

        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // Width and height come from d.a with 280 and 302; they are written into the window
        // attributes, and setAttributes applies them to the window.
        lp.width = d.a(context.getApplicationContext(), 280);
        lp.height = d.a(context.getApplicationContext(), 302);
        dialogWindow.setAttributes(lp);
        // Only the close, feedback and rate buttons call dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Each star case sets the stars above it to unchecked right away; the stars at or below it
        // become checked only when their delayed tasks run.
        switch (v.getId()) {
            case R.id.iv_rate_close:
                dismiss();
                break;
            case R.id.iv_star_1:

                star2.setImageResource(R.drawable.rate_dialog_star_unchecked);
                star3.setImageResource(R.drawable.rate_dialog_star_unchecked);
                star4.setImageResource(R.drawable.rate_dialog_star_unchecked);
                star5.setImageResource(R.drawable.rate_dialog_star_unchecked);

                titleHello.setVisibility(View.GONE);
                titleThanks.setVisibility(View.GONE);
                titleSuggestions.setVisibility(View.VISIBLE);

                tapReminder.setVisibility(View.GONE);


                rate.setVisibility(View.GONE);
                rate.setImageResource(R.drawable.rate_dialog_rate_nor);

                feedback.setVisibility(View.VISIBLE);
                feedback.setImageResource(R.drawable.rate_dialog_feedback);

                showStars(1);
                break;
            case R.id.iv_star_2:


                star3.setImageResource(R.drawable.rate_dialog_star_unchecked);
                star4.setImageResource(R.drawable.rate_dialog_star_unchecked);
                star5.setImageResource(R.drawable.rate_dialog_star_unchecked);

                tapReminder.setVisibility(View.GONE);

                rate.setVisibility(View.GONE);
                rate.setImageResource(R.drawable.rate_dialog_rate_nor);

                feedback.setVisibility(View.VISIBLE);
                feedback.setImageResource(R.drawable.rate_dialog_feedback);

                titleHello.setVisibility(View.GONE);
                titleThanks.setVisibility(View.GONE);
                titleSuggestions.setVisibility(View.VISIBLE);


                showStars(2);
                break;
            case R.id.iv_star_3:


                star4.setImageResource(R.drawable.rate_dialog_star_unchecked);
                star5.setImageResource(R.drawable.rate_dialog_star_unchecked);

                tapReminder.setVisibility(View.GONE);

                rate.setVisibility(View.GONE);
                rate.setImageResource(R.drawable.rate_dialog_rate_nor);

                feedback.setVisibility(View.VISIBLE);
                feedback.setImageResource(R.drawable.rate_dialog_feedback);

                titleHello.setVisibility(View.GONE);
                titleThanks.setVisibility(View.GONE);
                titleSuggestions.setVisibility(View.VISIBLE);

                showStars(3);
                break;
            case R.id.iv_star_4:


                star5.setImageResource(R.drawable.rate_dialog_star_unchecked);

                tapReminder.setVisibility(View.GONE);

                rate.setVisibility(View.GONE);
                rate.setImageResource(R.drawable.rate_dialog_rate);

                feedback.setVisibility(View.VISIBLE);
                feedback.setImageResource(R.drawable.rate_dialog_feedback);

                titleHello.setVisibility(View.GONE);
                titleThanks.setVisibility(View.GONE);
                titleSuggestions.setVisibility(View.VISIBLE);

                showStars(4);
                break;
            // No star is reset here, since none lies above star 5.
            case R.id.iv_star_5:

                tapReminder.setVisibility(View.GONE);

                feedback.setVisibility(View.GONE);

                rate.setVisibility(View.VISIBLE);
                rate.setImageResource(R.drawable.rate_dialog_rate);

                feedback.setVisibility(View.GONE);
                feedback.setImageResource(R.drawable.rate_dialog_feedback_nor);

                titleHello.setVisibility(View.GONE);
                titleThanks.setVisibility(View.VISIBLE);
                titleSuggestions.setVisibility(View.GONE);

                showStars(5);
                break;
            case R.id.iv_feedback:

                try {
                    // A non-Activity context makes the cast throw ClassCastException. That
                    // exception, or any other from sendFeedback, is only printed, and the finally
                    // block still sends the event and dismisses.
                    new ShareHelper((Activity) context).sendFeedback();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    HashMap<String, String> hashMap = new HashMap<>();
                    // The rate branch sends this same key and the value 100, so the event does not
                    // tell feedback and rate apart.
                    hashMap.put("funnycamera_share_into_num", String.valueOf(100));
                    org.cyvirix.lib.j.c_2.a(context.getApplicationContext(), "funnycamera", hashMap);
                    dismiss();
                }
                break;
            case R.id.iv_rate:

                try {
                    RateHelper.openRating((Activity) context);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("funnycamera_share_into_num", String.valueOf(100));
                    org.cyvirix.lib.j.c_2.a(context.getApplicationContext(), "funnycamera", hashMap);
                    dismiss();
                }
                break;
        }

    }

    // Fades the chosen stars out, then pops them in one after another
    private void showStars(int count) {
        // Timeline for count 5: all fades run from 0 to 186 ms, then stars 1 to 5 pop at 186, 248,
        // 310, 372 and 434 ms, and each pop lasts 248 ms.
        long fadeDuration = 3 * 62L;
        // The star tasks of an earlier tap are dropped, and the stars above this one, which its
        // fade may have left at alpha 0, show again.
        handler.removeCallbacksAndMessages(null);
        ImageView[] stars = {star1, star2, star3, star4, star5};
        for (int i = count; i < stars.length; i++) {
            stars[i].setAlpha(1F);
        }
        // Any count other than 1 to 4, including 0 or 6, falls to the last branch and runs the
        // full five-star sequence.
        if (count == 1) {
            fadeStars(fadeDuration, star1);

            handler.postDelayed(star1Task, fadeDuration);
        } else if (count == 2) {
            fadeStars(fadeDuration, star1, star2);
            handler.postDelayed(star1Task, fadeDuration);
            handler.postDelayed(star2Task, 4 * 62L);
        } else if (count == 3) {
            fadeStars(fadeDuration, star1, star2, star3);
            handler.postDelayed(star1Task, fadeDuration);
            handler.postDelayed(star2Task, 4 * 62L);
            handler.postDelayed(star3Task, 5 * 62L);
        } else if (count == 4) {
            fadeStars(fadeDuration, star1, star2, star3, star4);
            handler.postDelayed(star1Task, fadeDuration);
            handler.postDelayed(star2Task, 4 * 62L);
            handler.postDelayed(star3Task, 5 * 62L);
            handler.postDelayed(star4Task, 6 * 62L);
        } else {
            fadeStars(fadeDuration, star1, star2, star3, star4, star5);
            handler.postDelayed(star1Task, fadeDuration);
            handler.postDelayed(star2Task, 4 * 62L);
            handler.postDelayed(star3Task, 5 * 62L);
            handler.postDelayed(star4Task, 6 * 62L);
            handler.postDelayed(star5Task, 7 * 62L);
        }
    }

    /**
     * Both axes scale 0.9, then 1.2, then 1 together. The checked image and full alpha are set as
     * soon as the animation starts, so the star is visible throughout its pop.
     */
    private void animateStar(ImageView star, long duration) {
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(star, "scaleX", 0.9F, 1.2F, 1F);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(star, "scaleY", 0.9F, 1.2F, 1F);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnim, scaleYAnim);
        animatorSet.setDuration(duration);
        animatorSet.start();
        star.setImageResource(R.drawable.rate_dialog_star_checked);
        star.setAlpha(1F);
    }


    /**
     * star1 fades out and back to 1 within the duration, while the others end at alpha 0 and stay
     * hidden until their task restores alpha. For count 3, star1 is back by 186 ms, star2 returns
     * at 248 ms and star3 at 310 ms.
     */
    private void fadeStars(long duration, ImageView... stars) {
        // Guards against a call with no stars; showStars always passes at least star1.
        if (stars == null || stars.length == 0) {
            return;
        }
        for (ImageView star : stars) {
            if (star == star1) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(star, "alpha", 1F, 0F, 1F);
                objectAnimator.setDuration(duration);
                objectAnimator.start();
            } else {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(star, "alpha", 1F, 0F);
                objectAnimator.setDuration(duration);
                objectAnimator.start();
            }
        }
    }
}
