// Stand-in for the image slider's BaseSliderView: one slide's image, description and bundle.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public abstract class BaseSliderView {

    public enum ScaleType { CenterCrop }

    protected final Context context;
    private String description;
    private int imageResource;
    private Bundle bundle;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView description(String description) {
        this.description = description;
        return this;
    }

    public BaseSliderView image(int resId) {
        imageResource = resId;
        return this;
    }

    /** CenterCrop is the only scale type the stand-in has, and the one it always uses. */
    public BaseSliderView setScaleType(ScaleType type) {
        // The argument is ignored here, unlike the library, which keeps it.
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getDescription() {
        return description;
    }

    public abstract View getView();

    protected void bindImage(ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(imageResource);
    }
}
