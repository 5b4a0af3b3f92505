// Stand-in for the camera library's TemplateCameraSettingActivity: the image quality (high, middle,
// lower) stored as "ImgQuality" in the settings file "Setting", and a back button.
package brayden.best.libcamera.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import org.cyvirix.lib.prefs.PreferenceUtil;

import brayden.best.libcamera.R;

public class TemplateCameraSettingActivity extends Activity {
    private static final String FILE = "Setting";
    private static final String KEY = "ImgQuality";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.template_camera_setting);
        RadioGroup quality = (RadioGroup) findViewById(R.id.setting_quality);
        String stored = PreferenceUtil.get(this, FILE, KEY);
        if ("middle".equals(stored)) {
            quality.check(R.id.setting_quality_middle);
        } else if ("lower".equals(stored)) {
            quality.check(R.id.setting_quality_lower);
        } else {
            quality.check(R.id.setting_quality_high);
        }
        quality.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String value = "high";
                if (checkedId == R.id.setting_quality_middle) {
                    value = "middle";
                } else if (checkedId == R.id.setting_quality_lower) {
                    value = "lower";
                }
                PreferenceUtil.put(TemplateCameraSettingActivity.this, FILE, KEY, value);
            }
        });
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
