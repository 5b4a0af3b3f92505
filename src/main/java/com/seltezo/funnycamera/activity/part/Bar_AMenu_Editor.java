/*
 * Builds a horizontal editor tool bar from a layout, gives each item a sixth of the screen width,
 * and reports taps to one listener while keeping at most one tool highlighted. Config values read
 * from AdConfigStore can insert up to two extra recommend items at chosen positions, and sizing
 * then runs again so they match the rest. Selection lives both in the views' selected flags and in
 * the selected field. Every tool tap clears both before marking the new tool.
 */
package com.seltezo.funnycamera.activity.part;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltezo.funnycamera.R;
import com.seltezo.funnycamera.ad.AdConfigStore;

import org.cyvirix.lib.screen.ScreenUtil;

public class Bar_AMenu_Editor extends RelativeLayout {

    /**
     * Crop, Rotate, Frame, Text and None have no views in this bar, so setMenuSelected changes
     * only the stored value for them.
     */
    public enum MenuType {
        Square, Scene, Filter, Leak, Retro, Light, Color, Vignette, Crop, Rotate, Frame, Text, Sticker, None,
        Editor, Adjuts
    }

    /**
     * Stays null until setOnAMenuClickListener is called. While it is null, tool taps are ignored
     * entirely, including the highlight.
     */
    OnAMenuClickListener listener;
    
	private ImageView squareImage;
	private ImageView sceneImage;
	private ImageView filterImage;
	private ImageView leakImage;
	private ImageView retroImage;
	private ImageView lightImage;
	private ImageView colorImage;
	private ImageView vignetteImage;
    private ImageView stickerImage;
    private ImageView editorImage;
    private ImageView adjustImage;

	private TextView squareText;
	private TextView sceneText;
	private TextView filterText;
    private TextView stickerText;
    private TextView editorText;
    private TextView adjustText;

	private LinearLayout funcContainer;
    /**
     * The last tool marked selected, or None; this is what getSelected reports.
     */
    private MenuType selected = MenuType.None;

	public Bar_AMenu_Editor(Context context, AttributeSet attrs) {
		super(context, attrs);
        initViews();
	}

	public Bar_AMenu_Editor(Context context) {
		super(context);
        initViews();
	}
	
	/**
	 * Inflates the layout into this view, sizes the container and wires the tool taps. It then
	 * caches the image and text views that clearSelection and setMenuSelected use, and last
	 * inserts any recommend items, which sizes the container a second time.
	 */
	protected void initViews() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.bar_amenu_editor, this, true);

        funcContainer = (LinearLayout) findViewById(R.id.func_container);
        layoutFuncContainer();

		// Every tool handler follows the same pattern: clear every highlight, mark this tool, then
		// notify the listener, so only one tool shows as selected after a tap.
		findViewById(R.id.editoramenu_layout_square).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if (listener != null) {
                    clearSelection();
                    setMenuSelected(MenuType.Square, true);
                    listener.onMenuSelected(MenuType.Square);
                }
			}
		});

		findViewById(R.id.editoramenu_layout_scene).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if (listener != null) {
                    clearSelection();
                    setMenuSelected(MenuType.Scene, true);
                    listener.onMenuSelected(MenuType.Scene);
                }
			}
		});

		findViewById(R.id.editoramenu_layout_filter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if (listener != null) {
                    clearSelection();
                    setMenuSelected(MenuType.Filter, true);
                    listener.onMenuSelected(MenuType.Filter);
                }
			}
		});

		findViewById(R.id.editoramenu_layout_leak).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					clearSelection();
					setMenuSelected(MenuType.Leak, true);
					listener.onMenuSelected(MenuType.Leak);
				}
			}
		});

		findViewById(R.id.editoramenu_layout_retro).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					clearSelection();
					setMenuSelected(MenuType.Retro, true);
					listener.onMenuSelected(MenuType.Retro);
				}
			}
		});

		findViewById(R.id.editoramenu_layout_light).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					clearSelection();
					setMenuSelected(MenuType.Light, true);
					listener.onMenuSelected(MenuType.Light);
				}
			}
		});

		findViewById(R.id.editoramenu_layout_color).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					clearSelection();
					setMenuSelected(MenuType.Color, true);
					listener.onMenuSelected(MenuType.Color);
				}
			}
		});

		findViewById(R.id.editoramenu_layout_vignette).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					clearSelection();
					setMenuSelected(MenuType.Vignette, true);
					listener.onMenuSelected(MenuType.Vignette);
				}
			}
		});

        findViewById(R.id.editoramenu_layout_sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    clearSelection();
                    setMenuSelected(MenuType.Sticker, true);
                    listener.onMenuSelected(MenuType.Sticker);
                }
            }
        });

        findViewById(R.id.editoramenu_layout_editor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    clearSelection();
                    setMenuSelected(MenuType.Editor, true);
                    listener.onMenuSelected(MenuType.Editor);
                }
            }
        });

        findViewById(R.id.editoramenu_layout_adjust).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    clearSelection();
                    setMenuSelected(MenuType.Adjuts, true);
                    listener.onMenuSelected(MenuType.Adjuts);
                }
            }
        });

		// Leak, Retro, Light, Color and Vignette have only an image cached, so only their icon
		// shows the selected state.
		squareImage = (ImageView) findViewById(R.id.editoramenu_imageview_square);
		sceneImage = (ImageView) findViewById(R.id.editoramenu_imageview_scene);
		filterImage = (ImageView) findViewById(R.id.editoramenu_imageview_filter);
		leakImage = (ImageView) findViewById(R.id.editoramenu_imageview_leak);
		retroImage = (ImageView) findViewById(R.id.editoramenu_imageview_retro);
		lightImage = (ImageView) findViewById(R.id.editoramenu_imageview_light);
		colorImage = (ImageView) findViewById(R.id.editoramenu_imageview_color);
		vignetteImage = (ImageView) findViewById(R.id.editoramenu_imageview_vignette);
        stickerImage = (ImageView) findViewById(R.id.editoramenu_imageview_sticker);
        editorImage = (ImageView) findViewById(R.id.editoramenu_imageview_editor);
        adjustImage = (ImageView) findViewById(R.id.editoramenu_imageview_adjust);

		squareText = (TextView) findViewById(R.id.editoramenu_textview_square);
		sceneText = (TextView) findViewById(R.id.editoramenu_textview_scene);
		filterText = (TextView) findViewById(R.id.editoramenu_textview_filter);
        stickerText = (TextView) findViewById(R.id.editoramenu_textview_sticker);
        editorText = (TextView) findViewById(R.id.editoramenu_textview_editor);
        adjustText = (TextView) findViewById(R.id.editoramenu_textview_adjust);

        showRecommendAds();
	}

    /**
     * Every child gets a sixth of the screen width by integer division, and the container is at
     * least as wide as the screen. Example: a 1080-pixel screen gives items 180 wide. With 8
     * children the container is 1440 wide, while 4 children leave it at 1080 with empty space
     * after them.
     */
    private void layoutFuncContainer() {
        int defaultWidth = ScreenUtil.getScreenWidth(getContext());
        int itemWidth = defaultWidth / 6;
        int layoutWidth = funcContainer.getChildCount() * itemWidth;
        ViewGroup.LayoutParams layoutParams = funcContainer.getLayoutParams();
        layoutParams.width = Math.max(layoutWidth, defaultWidth);
        funcContainer.setLayoutParams(layoutParams);
        for (int i = 0; i < funcContainer.getChildCount(); i++) {
            View childAt = funcContainer.getChildAt(i);
            ViewGroup.LayoutParams childParams = childAt.getLayoutParams();
            childParams.width = itemWidth;
            childAt.setLayoutParams(childParams);
        }
    }

    /**
     * A recommend item is added only when its show value parses to exactly 100. A value that is
     * not an integer throws inside the try and that item is skipped silently. The first item is
     * inserted before the second, so the second item's position counts children that include the
     * first.
     */
    private void showRecommendAds() {
        String magicVideoShowRate = AdConfigStore.getInstance().getRateOrDefault(getContext(), "recommend_single_o_show");
        try {
            if (Integer.valueOf(magicVideoShowRate) == 100) {
                // The mark and position values are parsed only after the show check passes. If
                // either fails to parse, the item is not added.
                int adMarkRate = Integer.valueOf(AdConfigStore.getInstance().getRateOrDefault(getContext(), "ad_single_o_show"));
                int position = Integer.valueOf(AdConfigStore.getInstance().getRateOrDefault(getContext(), "recommend_single_o_position"));
                addRecommendItem(adMarkRate, position, 1);
            }
        } catch (Exception e) {
        }
        String makeUpShowRate = AdConfigStore.getInstance().getRateOrDefault(getContext(), "recommend_single_t_show");
        try {
            if (Integer.valueOf(makeUpShowRate) == 100) {
                int adMarkRate = Integer.valueOf(AdConfigStore.getInstance().getRateOrDefault(getContext(), "ad_single_t_show"));
                int position = Integer.valueOf(AdConfigStore.getInstance().getRateOrDefault(getContext(), "recommend_single_t_position"));
                addRecommendItem(adMarkRate, position, 2);
            }
        } catch (Exception e) {
        }
        // Runs again so the newly inserted items get the same width and the container grows to fit
        // them.
        layoutFuncContainer();
    }

    /**
     * position is 1-based, from config, and is turned into a child index. An empty container gets no
     * item at all.
     */
    private void addRecommendItem(int adMarkRate, int position, int recommendType) {
        // Inflated with the container as parent but not attached, so its layout parameters are
        // built for the container before addView.
        View recommendItem = LayoutInflater.from(getContext()).inflate(R.layout.view_single_recommend, funcContainer, false);
        LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) recommendItem.getLayoutParams();
        // Fallback when the layout gives no parameters: fill the parent with weight 1.
        if (itemParams == null) {
            itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            itemParams.weight = 1;
        }
        if (funcContainer.getChildCount() != 0) {
            // Values of 1 or less go to the front. Values past the end go to childCount - 1, so
            // the item is never appended after the last child. Example: 5 children and position 9
            // gives index 4.
            if ((position - 1) <= 0) {
                position = 0;
            } else if ((position - 1) >= funcContainer.getChildCount()) {
                position = funcContainer.getChildCount() - 1;
            } else {
                position = position - 1;
            }
            funcContainer.addView(recommendItem, position, itemParams);
            ImageView imageView = recommendItem.findViewById(R.id.editoramenu_imageview_recommend);
            TextView textView = recommendItem.findViewById(R.id.editoramenu_textview_recommend);
            // Each item has its own mark. It is only ever made visible here, never hidden.
            ImageView recommendAdIv = recommendItem.findViewById(R.id.recommend_ad_iv);
            // Any value other than exactly 100 leaves the mark as the layout set it.
            if (adMarkRate == 100) {
                recommendAdIv.setVisibility(View.VISIBLE);
            }
            // Type 1 is the magic video item; every other type gets the make-up artwork and label.
            if (recommendType == 1) {
                imageView.setImageResource(R.drawable.single_recommend_magic_video);
                textView.setText("MagicVideo");
            } else {
                imageView.setImageResource(R.drawable.single_recommend_make_up);
                textView.setText("MakeUp");
            }
            // A tap hands the target package, activity and display name to the listener. It leaves
            // the tool selection unchanged and does nothing while no listener is set.
            recommendItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recommendType == 1) {
                        if (listener != null) {
                            listener.onRecommendClick("com.photoartist.music.videoeditor", "com.magicvideo.music.videoeditor.activity.HomeActivity", "MagicVideo");
                        }
                    } else {
                        if (listener != null) {
                            listener.onRecommendClick("photo.photoeditor.snappycamera.prettymakeup", "photo.photoeditor.snappycamera.prettymakeup.HomeActivity", "MakeUp");
                        }
                    }
                }
            });
        }
    }

	/**
	 * Also resets the stored selection to None, so getSelected returns false until a tool is
	 * marked again.
	 */
	public void clearSelection() {
		squareImage.setSelected(false);
		sceneImage.setSelected(false);
		filterImage.setSelected(false);
		leakImage.setSelected(false);
		retroImage.setSelected(false);
		lightImage.setSelected(false);
		colorImage.setSelected(false);
		vignetteImage.setSelected(false);
        editorImage.setSelected(false);
        adjustImage.setSelected(false);
        stickerImage.setSelected(false);
		
		squareText.setSelected(false);
		sceneText.setSelected(false);
		filterText.setSelected(false);
        editorText.setSelected(false);
        adjustText.setSelected(false);
        stickerText.setSelected(false);

        selected = MenuType.None;
	}

    /**
     * 设置菜单为选中或者未选中
     */
    public void setMenuSelected(MenuType menu, boolean selected) {
        // Views are updated first; the stored value below changes whether or not a view matched.
        if (menu == MenuType.Scene) {
            sceneImage.setSelected(selected);
            sceneText.setSelected(selected);
        } else if (menu == MenuType.Filter) {
            filterImage.setSelected(selected);
            filterText.setSelected(selected);
        } else if (menu == MenuType.Leak) {
            leakImage.setSelected(selected);
        } else if (menu == MenuType.Retro) {
            retroImage.setSelected(selected);
        } else if (menu == MenuType.Light) {
            lightImage.setSelected(selected);
        } else if (menu == MenuType.Color) {
            colorImage.setSelected(selected);
        } else if (menu == MenuType.Vignette) {
            vignetteImage.setSelected(selected);
        } else if (menu == MenuType.Sticker) {
            stickerImage.setSelected(selected);
            stickerText.setSelected(selected);
        } else if (menu == MenuType.Editor) {
            editorImage.setSelected(selected);
            editorText.setSelected(selected);
        } else if (menu == MenuType.Adjuts) {
            adjustImage.setSelected(selected);
            adjustText.setSelected(selected);
        } else if (menu == MenuType.Square) {
            squareImage.setSelected(selected);
            squareText.setSelected(selected);
        }

        // Unselecting a tool clears the stored value only if that tool is the current one.
        // Example: with Filter stored, setMenuSelected(Scene, false) keeps Filter, while
        // setMenuSelected(Filter, false) sets None.
        if (selected) {
            this.selected = menu;
        } else if (this.selected == menu) {
            this.selected = MenuType.None;
        }
    }

    /**
     * True when any tool is stored as selected, including one with no view, such as Crop.
     */
    public boolean getSelected(){
        return selected!= MenuType.None;
    }

    /**
     * 添加监听器
     */
    public void setOnAMenuClickListener(OnAMenuClickListener listener) {
        // Replaces any previous listener; setting null makes later taps do nothing.
        this.listener = listener;
    }

    /**
     * 菜单监听
     */
    public interface OnAMenuClickListener {
        /**
         * onMenuSelected is called after the highlight is already applied. onRecommendClick gets a
         * package name, an activity class name and a display name.
         */
        void onMenuSelected(MenuType type);

        void onRecommendClick(String packageName, String activityName, String toastName);

    }

}
