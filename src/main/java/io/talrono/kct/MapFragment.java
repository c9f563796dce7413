/*
 * Shows the campus map drawable in a zoomable image view loaded through Fresco. The options menu
 * offers a home button, which the hosting activity handles.
 */
package io.talrono.kct;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.samples.zoomable.ZoomableDraweeView;

public class MapFragment extends Fragment {
    ZoomableDraweeView mapView;

    public MapFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        mapView = (ZoomableDraweeView) view.findViewById(R.id.map_image);
        // Fresco reads bundled resources from a res: URI whose path is the drawable's numeric
        // resource id, so the id is turned into a string for the path.
        Uri uri = new Uri.Builder().scheme("res")
                .path(String.valueOf(R.drawable.kct_map_o))
                .build();

        // The controller built with this URI is what makes the view load and show the image; the
        // view has no source until setController.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .build();

        mapView.setController(controller);
        setHasOptionsMenu(true);
        ((HomeActivity) getActivity()).setScreenTitle("Campus Map");

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.home_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.home_button:
                getActivity().onOptionsItemSelected(item);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
