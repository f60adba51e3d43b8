package com.alrenex.eddie_utils;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

// Forwards touch events to several TouchDelegates.
public class TouchDelegateComposite extends TouchDelegate {

    private static final Rect emptyRect = new Rect();

    private final List<TouchDelegate> mTouchDelegates = new ArrayList<>();

    public TouchDelegateComposite(View view) {
        // The empty bounds are never used, because onTouchEvent is overridden to hand every event
        // to the added delegates.
        super(emptyRect, view);
    }

    public void addDelegate(TouchDelegate delegate) {
        if(delegate != null) {
            mTouchDelegates.add(delegate);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean res = false;
        // A delegate that forwards the event moves it into its view, so each one starts again from
        // where the touch landed.
        float x = event.getX();
        float y = event.getY();
        for (TouchDelegate delegate : mTouchDelegates) {
            event.setLocation(x, y);
            // The delegate is called before || so every delegate receives the event even after one
            // has consumed it. With no delegates the result is false.
            res = delegate.onTouchEvent(event) || res;
        }
        return res;
    }
}
