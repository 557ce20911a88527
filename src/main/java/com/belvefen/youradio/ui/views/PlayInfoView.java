/*
 * A vertical layout inflated from song_text_view that holds an auto-scrolling title and a
 * subtitle. setSongInfo renders both as HTML and hides the subtitle when there is no info.
 * setSupportAlpha fades both texts together, and applyTextSizes switches them to fixed,
 * left-aligned sizes.
 */
package com.belvefen.youradio.ui.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvefen.youradio.R;

/**
 * View for displaying information about the song during the playback.
 */
public class PlayInfoView extends LinearLayout {

    /**
     * Last value passed to setSupportAlpha, 0 until it is set. It is used as a colour alpha from 0
     * to 255.
     */
    private int supportAlpha = 0;

    private AutoScrollingTextView songTitleView;
    private TextView subtitleView;
    private String songTitleText;

    public PlayInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Attaching the inflated children directly to this layout is what lets the findViewById
        // calls below resolve them.
        LayoutInflater.from(context).inflate(R.layout.song_text_view, this);

        songTitleView = findViewById(R.id.song_text);
        subtitleView = findViewById(R.id.song_subtitle);
    }

    public void clearText() {
        // Any exception while clearing is printed and swallowed.
        try {
            songTitleView.setText("");
            subtitleView.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyTextSizes() {

        // New WRAP_CONTENT params replace those from the XML, margins included.
        final LayoutParams songTitleLayParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        songTitleLayParams.gravity = Gravity.LEFT;
        final LayoutParams subtitleLayParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subtitleLayParams.gravity = Gravity.LEFT;

        songTitleView.setLayoutParams(songTitleLayParams);
        songTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        subtitleView.setLayoutParams(subtitleLayParams);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }

    public void setSongInfo(String title, String info, String bitrate) {
        // The raw markup is kept for getSongTitleText, not the parsed text.
        this.songTitleText = title;
        songTitleView.setText(Html.fromHtml(title));
        // info must not be null. An empty string hides the subtitle with GONE, so it takes no
        // space.
        if(info.isEmpty()) {
            subtitleView.setVisibility(GONE);
        } else {
            subtitleView.setText(Html.fromHtml(info));
            subtitleView.setVisibility(VISIBLE);
        }
    }

    public String getSongTitleText() {
        return songTitleText;
    }

    public int getSupportAlpha() {
        return supportAlpha;
    }

    public void setSupportAlpha(int value) {
        this.supportAlpha = value;
        // withAlpha replaces the alpha of every colour in the state list. For example, 128 makes
        // both texts about half transparent in all states.
        songTitleView.setTextColor(songTitleView.getTextColors().withAlpha(value));
        subtitleView.setTextColor(subtitleView.getTextColors().withAlpha(value));
    }
}
