/*
 * Supplies either a value parsed by Kl.c from an XML parser (code 0) or, for any other code, a
 * binding for the over-speed animation layout inflated into a given OverSpeedAnimView. The binding
 * path inflates into the parent, then looks up both Lottie views and throws if either is absent.
 */
package app.dispatch;

import android.view.LayoutInflater;

import app.binding.OverSpeedBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.inmobi.media.Kl;

import kotlin.jvm.functions.Function0;

import gps.speedometer.gpsspeedometer.odometer.R;
import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

import overspeed.anim.OverSpeedAnimView;


public final class LayoutInflateSupplier implements Function0 {
    public final int kind;
    /**
     * Holds the XML parser for code 0 and the Context used to get the LayoutInflater on the other
     * path.
     */
    public final Object activity;
    /**
     * Holds the Kl for code 0, and otherwise the OverSpeedAnimView that receives the inflated
     * layout.
     */
    public final Object parent;

    public LayoutInflateSupplier(int i, Object obj, Object obj2) {
        this.kind = i;
        this.activity = obj;
        this.parent = obj2;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Kl.c((XmlPullParser) this.activity, (Kl) this.parent);
            default:
                LayoutInflater from = LayoutInflater.from((Context) this.activity);
                OverSpeedAnimView overSpeedAnimView = (OverSpeedAnimView) this.parent;
                // A null parent throws NullPointerException with the message parent before
                // anything is inflated.
                if (overSpeedAnimView != null) {
                    // Inflating with a non-null root attaches the layout to the parent, so both
                    // animation views are then found on the parent itself.
                    from.inflate(R.layout.overspeed_anim_layout, overSpeedAnimView);
                    // i tracks the id being looked up so that the error message names the view
                    // that was actually missing.
                    int i = R.id.animationOverSpeedBottom;
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) overSpeedAnimView.findViewById(R.id.animationOverSpeedBottom);
                    if (lottieAnimationView != null) {
                        i = R.id.animationOverSpeedTop;
                        LottieAnimationView lottieAnimationView2 = (LottieAnimationView) overSpeedAnimView.findViewById(R.id.animationOverSpeedTop);
                        if (lottieAnimationView2 != null) {
                            return new OverSpeedBinding(overSpeedAnimView, lottieAnimationView, lottieAnimationView2);
                        }
                    }
                    // Reaching this line means one animation view is absent. If only the top view
                    // is missing, i holds animationOverSpeedTop and the message gives its resource
                    // name.
                    throw new NullPointerException("Missing required view with ID: ".concat(overSpeedAnimView.getResources().getResourceName(i)));
                }
                throw new NullPointerException("parent");
        }
    }
}
