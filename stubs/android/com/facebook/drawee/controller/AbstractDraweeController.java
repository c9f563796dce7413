// Stand-in for Fresco's AbstractDraweeController: it holds the address of the image to show.
package com.facebook.drawee.controller;

import android.net.Uri;

public class AbstractDraweeController {
    private final Uri uri;

    public AbstractDraweeController(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
