/*
 * Adapts one target object to several callbacks. c applies window insets for a delegate: it moves
 * the delegate's v view below the top system inset, keeps a guard view D sized to that gap, and
 * may zero the top inset it passes on. showClearFailure and e show toast messages with the target
 * as a string. get builds a k6.i_2 from the context held by an l6.c_2 target. The delegate's d0,
 * e0, D and v fields are state shared across calls.
 */
package app.debug;

import androidx.core.view.WindowInsetsCompat;
import A1.a0_2;

import C.m0_2;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ToastUtils;

import java.lang.reflect.Method;
import java.util.WeakHashMap;
import androidx.core.content.ContextCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

public final class WindowInsetsListener implements V5.a_2, l6.b_2, OnApplyWindowInsetsListener {
    public final Object target;

    public void showClearFailure() {
        ToastUtils.a("清除失败：" + (String) this.target);
    }

    public WindowInsetsListener(Object obj) {
        this.target = obj;
    }

    @Override
    public WindowInsetsCompat c(View view, WindowInsetsCompat windowInsets) {
        // The incoming top inset is kept so that, at the end, the insets are rebuilt only when
        // newTop differs from it.
        int originalTop = windowInsets.d();
        s.f_2 delegate = (s.f_2) this.target;
        int newTop = windowInsets.d();
        View actionModeView = delegate.v;
        boolean showStatusGuard;
        // Without a v view that uses margin layout params, nothing is moved and the guard is
        // hidden.
        if (actionModeView != null && actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) delegate.v.getLayoutParams();
            boolean layoutChanged;
            if (delegate.v.isShown()) {
                // Both rects are created once and reused on later inset passes.
                if (delegate.d0 == null) {
                    delegate.d0 = new Rect();
                    delegate.e0 = new Rect();
                }
                Rect rect = delegate.d0;
                Rect rect2 = delegate.e0;
                rect.set(windowInsets.b(), windowInsets.d(), windowInsets.c(), windowInsets.a());
                ViewGroup subDecor = delegate.B;
                Method computeFitSystemWindows = m0_2.a;
                // When the reflective method is missing or fails, the rects are left as set from
                // the raw insets and processing continues.
                if (computeFitSystemWindows != null) {
                    try {
                        computeFitSystemWindows.invoke(subDecor, rect, rect2);
                    } catch (Exception e) {
                        Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                    }
                }
                int top = rect.top;
                int left = rect.left;
                int right = rect.right;
                ViewGroup rootGroup = delegate.B;
                WeakHashMap<View, A1.m0_2> weakHashMap = a0_2.a;
                WindowInsetsCompat rootInsets = a0_2.e_2.a(rootGroup);
                // When the root has no insets, the guard's side margins fall back to 0.
                int rootLeft = rootInsets == null ? 0 : rootInsets.b();
                int rootRight = rootInsets == null ? 0 : rootInsets.c();
                boolean marginsChanged;
                // Margins are written only when they differ, so setLayoutParams runs only after a
                // real change.
                if (marginLayoutParams.topMargin == top && marginLayoutParams.leftMargin == left
                        && marginLayoutParams.rightMargin == right) {
                    marginsChanged = false;
                } else {
                    marginLayoutParams.topMargin = top;
                    marginLayoutParams.leftMargin = left;
                    marginLayoutParams.rightMargin = right;
                    marginsChanged = true;
                }
                Context context = delegate.k;
                // A guard is created only for a positive top gap. It starts hidden, spans the full
                // width (-1) with height equal to the top margin, sits at top-left (51) and is
                // added at the end of the decor's children.
                if (top > 0 && delegate.D == null) {
                    View newGuard = new View(context);
                    delegate.D = newGuard;
                    newGuard.setVisibility(8);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51);
                    layoutParams.leftMargin = rootLeft;
                    layoutParams.rightMargin = rootRight;
                    delegate.B.addView(delegate.D, -1, layoutParams);
                } else {
                    // When a guard already exists, including the case where top is 0, it is
                    // resized only if its height or side margins are out of date.
                    View existingGuard = delegate.D;
                    if (existingGuard != null) {
                        ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams) existingGuard.getLayoutParams();
                        int height = guardParams.height;
                        int topMargin = marginLayoutParams.topMargin;
                        if (height != topMargin || guardParams.leftMargin != rootLeft || guardParams.rightMargin != rootRight) {
                            guardParams.height = topMargin;
                            guardParams.leftMargin = rootLeft;
                            guardParams.rightMargin = rootRight;
                            delegate.D.setLayoutParams(guardParams);
                        }
                    }
                }
                View statusGuard = delegate.D;
                showStatusGuard = statusGuard != null;
                // The colour is set only while the guard is not yet visible, so a guard that stays
                // shown keeps its colour.
                if (showStatusGuard && statusGuard.getVisibility() != 0) {
                    View guardToColor = delegate.D;
                    // 0x2000: light status bar flag
                    guardToColor.setBackgroundColor((guardToColor.getWindowSystemUiVisibility() & 0x2000) != 0
                            ? ContextCompat.getColor(context, 2131099654) : ContextCompat.getColor(context, 2131099653));
                }
                if (!delegate.I && showStatusGuard) {
                    newTop = 0;
                }
                layoutChanged = marginsChanged;
            } else if (marginLayoutParams.topMargin != 0) {
                marginLayoutParams.topMargin = 0;
                showStatusGuard = false;
                layoutChanged = true;
            } else {
                showStatusGuard = false;
                layoutChanged = false;
            }
            if (layoutChanged) {
                delegate.v.setLayoutParams(marginLayoutParams);
            }
        } else {
            showStatusGuard = false;
        }
        View guardView = delegate.D;
        // The guard's final visibility follows showStatusGuard on every pass: 0 for visible, 8 for
        // gone.
        if (guardView != null) {
            guardView.setVisibility(showStatusGuard ? 0 : 8);
        }
        // Insets are copied with the new top only when it changed. Otherwise the original object
        // is passed to a0_2.i unchanged.
        return a0_2.i(view, originalTop != newTop
                ? windowInsets.f(windowInsets.b(), newTop, windowInsets.c(), windowInsets.a())
                : windowInsets);
    }

    @Override
    public Object get() {
        // The target must be an l6.c_2, and its a field must hold a Context.
        Context context = (Context) ((l6.c_2) this.target).a;
        return new k6.i_2(context, new I8.h_2(), new of.a_2());
    }

    @Override
    public void e(String str) {
        ToastUtils.a("初始化失败：" + (String) this.target);
    }
}
