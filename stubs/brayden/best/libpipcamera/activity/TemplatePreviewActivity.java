// Stand-in for the PIP camera library's TemplatePreviewActivity: the camera library's preview without
// its edit button, with a button for each recommended entry handed on by the camera, which calls
// b(name).
package brayden.best.libpipcamera.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

import brayden.best.libpipcamera.R;

public abstract class TemplatePreviewActivity extends brayden.best.libcamera.activity.TemplatePreviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.preview_edit).setVisibility(View.GONE);
        ArrayList<String> recommends = getIntent().getStringArrayListExtra(TemplateCameraActivity.EXTRA_RECOMMENDS);
        if (recommends == null) {
            return;
        }
        LinearLayout container = (LinearLayout) findViewById(R.id.preview_recommends);
        for (final String name : recommends) {
            Button button = new Button(this);
            button.setText(name);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    b(name);
                }
            });
            container.addView(button);
        }
    }

    /** The PIP preview has no editor. */
    @Override
    public Class j() {
        return null;
    }

    /** A recommended entry was tapped: opens the store's search for it. */
    protected void b(String name) {
        TemplateCameraActivity.openStoreSearch(this, name);
    }
}
