/*
 * Shows three tabs, light, color and sharpen, each revealing its own panel of seek bars, and
 * forwards every seek bar change as a raw progress value to one listener. Tab state is kept only
 * in the labels' selected flags and the panels' visibility. The light label starts selected, and
 * which panel shows at start comes from the layout.
 */
package com.seltezo.funnycamera.activity.part;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.seltezo.funnycamera.R;

public class Bar_BMenu_Editor_Adjust extends RelativeLayout {
    /**
     * Must be set before any seek bar progress changes, since every progress callback calls it
     * without a null check.
     */
    OnAdjustChangeListener listener;

    /**
     * The labels show which tab is active through their selected state.
     */
    private TextView lightLabel;
    private TextView colorLabel;
    private TextView sharpenLabel;

    /**
     * Each tab tap makes exactly one of these panels visible and hides the other two.
     */
    private View lightPanel;
    private View colorPanel;
    private View sharpenPanel;
    
    private SeekBar exposureSeek;
    private SeekBar brightnessSeek;
    private SeekBar contrastSeek;
    private SeekBar saturationSeek;
    private SeekBar temperatureSeek;
    private SeekBar sharpenSeek;
    
    /**
     * Both constructors run the same setup, so the view behaves alike whether built from XML or in
     * code.
     */
    public Bar_BMenu_Editor_Adjust(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        reserved();
    }

    public Bar_BMenu_Editor_Adjust(Context context) {
        super(context);
        initViews();
        reserved();
    }

    private void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.bar_bmenu_editor_adjust, this, true);

        lightLabel = (TextView) findViewById(R.id.editorbmenu_adjust_light_id);
        colorLabel = (TextView) findViewById(R.id.editorbmenu_adjust_color_id);
        sharpenLabel = (TextView) findViewById(R.id.editorbmenu_adjust_sharpen_id);

        lightPanel = findViewById(R.id.editor_adjust_light_ly_id);
        colorPanel = findViewById(R.id.editor_adjust_color_ly_id);
        sharpenPanel = findViewById(R.id.editor_adjust_sharpen_ly_id);
        
        // Only the label is marked here; the panel that shows first is left to the layout.
        lightLabel.setSelected(true);

        // Each tab clears all three labels, marks its own, and makes its panel the only visible
        // one, so one label and one panel are active after a tap.
        findViewById(R.id.editorbmenu_adjust_light_ly_id).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearLabelSelection();
                lightLabel.setSelected(true);
                
                lightPanel.setVisibility(View.VISIBLE);
                colorPanel.setVisibility(View.GONE);
                sharpenPanel.setVisibility(View.GONE);
             }
        });

        findViewById(R.id.editorbmenu_adjust_color_ly_id).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearLabelSelection();
                colorLabel.setSelected(true);
                
                lightPanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.VISIBLE);
                sharpenPanel.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.editorbmenu_adjust_sharpen_ly_id).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	clearLabelSelection();
            	sharpenLabel.setSelected(true);
            	
                lightPanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                sharpenPanel.setVisibility(View.VISIBLE);
            }
        });

        // Every seek bar forwards its progress unchanged, in the range set by the layout, and
        // ignores fromUser, so progress set from code is reported as well as drags.
        exposureSeek = (SeekBar) findViewById(R.id.adjust_seekbar_exposure);
        exposureSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				listener.onExposureChanged(progress);
			}

			// Touch start and stop are not used; only progress changes reach the listener.
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}});
        
        brightnessSeek = (SeekBar) findViewById(R.id.adjust_seekbar_brightness);
        brightnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				listener.onBrightnessChanged(progress);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}});
        
        contrastSeek = (SeekBar) findViewById(R.id.adjust_seekbar_contrast);
        contrastSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				listener.onContrastChanged(progress);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}});
        
        saturationSeek = (SeekBar) findViewById(R.id.adjust_seekbar_saturation);
        saturationSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				listener.onSaturationChanged(progress);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}});
        
        temperatureSeek = (SeekBar) findViewById(R.id.adjust_seekbar_temperature);
        temperatureSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				listener.onTemperatureChanged(progress);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}});
        
        sharpenSeek = (SeekBar) findViewById(R.id.adjust_seekbar_sharpen);
        sharpenSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				listener.onSharpenChanged(progress);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}});
    }

    /**
     * Called before a label is marked, so the three tabs never show two labels selected at once.
     */
    private void clearLabelSelection() {
        if(lightLabel!=null)
            lightLabel.setSelected(false);
        if(colorLabel!=null)
            colorLabel.setSelected(false);
        if(sharpenLabel!=null)
            sharpenLabel.setSelected(false);
    }

    private void reserved() {
    }

    /**
     * 添加监听器
     */
    public void setOnMenuClickListener(OnAdjustChangeListener listener) {
        // Replaces any previous listener. The seek bars read this field at each change, so a new
        // listener takes effect at once.
        this.listener = listener;
    }

    /**
     * 菜单监听
     */
    public interface OnAdjustChangeListener {
        /**
         * Each method receives the bar's raw progress; turning it into an effect strength is left
         * to the implementation.
         */
        void onExposureChanged(int value);
        void onBrightnessChanged(int value);
        void onContrastChanged(int value);
        void onSaturationChanged(int value);
        void onTemperatureChanged(int value);
        void onSharpenChanged(int value);
    }

}
