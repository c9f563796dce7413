/*
 * Shows one event read from Realm: its title in the toolbar, its description, and its feature
 * image loaded through Fresco. The event is looked up by the integer "id" extra that
 * EventItemClickListener puts in the starting intent. The Realm instance opened in onCreate lives
 * until onDestroy, and the toolbar's up arrow acts like the back button.
 */
package io.talrono.kct;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.talrono.kct.data.Event;
import io.realm.Realm;

public class EventDetailActivity extends AppCompatActivity {
    TextView descriptionView;
    SimpleDraweeView backdropView;
    Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        // The instance must be open before the query below and stays open so the event object
        // remains readable.
        realm = Realm.getDefaultInstance();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        descriptionView = (TextView) findViewById(R.id.description);
        backdropView = (SimpleDraweeView) findViewById(R.id.main_backdrop);
        // A missing "id" extra falls back to 0, so the query then looks for an event whose id is
        // 0.
        Event e = realm.where(Event.class).equalTo("id", getIntent().getIntExtra("id", 0)).findFirst();
        // The stored image value is appended to a fixed host as is, with no separator added, so it
        // must already be a path relative to that host.
        Uri uri = Uri.parse("https://campus.example" + e.getFeatureImage());
        backdropView.setImageURI(uri);
        setTitle(e.getTitle());
        descriptionView.setText(e.getDescription());
        // The up arrow is shown only when an action bar exists; taps on it reach
        // onOptionsItemSelected as android.R.id.home.
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Closes the instance opened in onCreate; each Realm.getDefaultInstance() call must be
        // matched by one close.
        realm.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId())
        {
            // The up arrow returns to the previous screen the same way as back, rather than
            // launching a parent activity.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
