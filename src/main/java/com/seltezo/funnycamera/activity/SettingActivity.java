/*
 * Uses the camera settings template as it is; onCreate only calls the base.
 */
package com.seltezo.funnycamera.activity;

import android.os.Bundle;

import brayden.best.libcamera.activity.TemplateCameraSettingActivity;

public class SettingActivity extends TemplateCameraSettingActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
