// Stand-in for the image slider's SliderLayout: shows one slide at a time and moves on to the next
// every duration. Transformer, indicator and animation are kept only.
package com.daimajia.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {

    public enum Transformer { Stack }

    public enum PresetIndicators { Center_Bottom }

    private final List<BaseSliderView> sliders = new ArrayList<>();
    private int current;
    private long duration;
    private Transformer transformer;
    private PresetIndicators indicator;
    private DescriptionAnimation animation;
    private final Runnable moveOn = new Runnable() {
        @Override
        public void run() {
            showSlider(current + 1);
            postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        if (sliders.size() == 1) {
            showSlider(0);
        }
    }

    /**
     * Only stored here; the library applies the chosen transition between slides.
     */
    public void setPresetTransformer(Transformer transformer) {
        this.transformer = transformer;
    }

    public void setPresetIndicator(PresetIndicators indicator) {
        this.indicator = indicator;
    }

    public void setCustomAnimation(DescriptionAnimation animation) {
        this.animation = animation;
    }

    public void setDuration(long duration) {
        this.duration = duration;
        removeCallbacks(moveOn);
        postDelayed(moveOn, duration);
    }

    public BaseSliderView getCurrentSlider() {
        return sliders.get(current);
    }

    private void showSlider(int index) {
        current = index % sliders.size();
        removeAllViews();
        addView(sliders.get(current).getView());
    }
}
