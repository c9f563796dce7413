// Stand-in for Fresco's SimpleDraweeView: an ImageView that shows a res: address's drawable and
// keeps a web address without fetching it.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;

public class SimpleDraweeView extends ImageView {
    private AbstractDraweeController controller;

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        setController(Fresco.newDraweeControllerBuilder().setUri(uri).build());
    }

    public void setImageURI(String uri) {
        setImageURI(uri == null ? null : Uri.parse(uri));
    }

    public void setController(AbstractDraweeController controller) {
        this.controller = controller;
        Uri uri = controller.getUri();
        if (uri != null && "res".equals(uri.getScheme())) {
            setImageResource(Integer.parseInt(uri.getLastPathSegment()));
        } else {
            // Other addresses show nothing here; Fresco fetches and shows them.
            setImageDrawable(null);
        }
    }

    public AbstractDraweeController getController() {
        return controller;
    }
}
