// Stand-in for the support library's SwipeRefreshLayout: a pull down over content that is
// scrolled to its top starts a refresh; while refreshing, a dot shows at the top.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final Paint spinnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinnerPaint.setColor(Color.GRAY);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Only the first color is used; the support library cycles the spinner through all of them.
     */
    public void setColorSchemeColors(int... colors) {
        spinnerPaint.setColor(colors[0]);
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float pullDistance = 64 * getResources().getDisplayMetrics().density;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && listener != null
                && event.getY() - downY > pullDistance && !getChildAt(0).canScrollVertically(-1)) {
            // The refresh starts during the move once the pull passes 64 dp; the support library
            // starts it when the finger lifts.
            setRefreshing(true);
            listener.onRefresh();
        }
        super.dispatchTouchEvent(event);
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (refreshing) {
            float radius = 12 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() / 2f, radius * 2, radius, spinnerPaint);
        }
    }
}
