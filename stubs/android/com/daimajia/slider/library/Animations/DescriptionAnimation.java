// Stand-in for the image slider's DescriptionAnimation: kept by SliderLayout, nothing is animated.
package com.daimajia.slider.library.Animations;

public class DescriptionAnimation {
}
