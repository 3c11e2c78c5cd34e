/*
 * Map fragment that places a transparent, full-size FrameLayout over the map view. The layer
 * reports touches to an optional TouchListener and passes each event on through normal dispatch.
 * The listener fires on finger down and again on finger up, so one tap gives two onMapTouched
 * calls, while move events give none.
 */
package gps.speedometer.gpsspeedometer.odometer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.SupportMapFragment;

import compat.ContextHelper;

import gps.speedometer.gpsspeedometer.odometer.R;

public final class SpeedSupportMapFragment extends SupportMapFragment {
    /**
     * May be null; touches are then not reported at all.
     */
    public TouchListener touchListener;

    public interface TouchListener {
        void onMapTouched();
    }

    public final class TouchInterceptLayout extends FrameLayout {
        public TouchInterceptLayout(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            SpeedSupportMapFragment speedSupportMapFragment = SpeedSupportMapFragment.this;
            // Action 0 is ACTION_DOWN and 1 is ACTION_UP. getAction is compared without masking,
            // so pointer actions from a second finger match neither value.
            if (action != 0) {
                if (action == 1 && speedSupportMapFragment.touchListener != null) {
                    speedSupportMapFragment.touchListener.onMapTouched();
                }
            } else if (speedSupportMapFragment.touchListener != null) {
                speedSupportMapFragment.touchListener.onMapTouched();
            }
            // Returns the normal dispatch result instead of claiming the event, so reporting a
            // touch does not change how the event is handled.
            return super.dispatchTouchEvent(motionEvent);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewOnCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        FragmentActivity activity = r();
        // Without an activity the map view is returned with no overlay, and touches go unreported.
        if (activity != null) {
            // Transparent layer on top of the map that reports touches
            TouchInterceptLayout touchInterceptLayout = new TouchInterceptLayout(activity);
            touchInterceptLayout.setBackgroundColor(ContextHelper.getColor(activity, R.color.transparent));
            ((ViewGroup) viewOnCreateView).addView(touchInterceptLayout, new ViewGroup.LayoutParams(-1, -1));
        }
        return viewOnCreateView;
    }
}
