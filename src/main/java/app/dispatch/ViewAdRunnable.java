/*
 * Runnable with three bound values and a kind code. Code 0 hands a ViewGroup and an Ao to the
 * static A3_2.a. Any other code passes a unified-ID callback, a JSON object and an Error to the
 * static Tk.b.
 */
package app.dispatch;

import android.view.ViewGroup;

import com.inmobi.media.A3_2;
import com.inmobi.media.Ao;
import com.inmobi.media.Tk;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;

import org.json.JSONObject;

public final class ViewAdRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Holds the ViewGroup for code 0 and the JSONObject otherwise.
     */
    public final Object view;
    /**
     * Holds the Ao for code 0 and the Error otherwise.
     */
    public final Object ad;

    public ViewAdRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.target = obj;
        this.view = obj2;
        this.ad = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                A3_2.a((A3_2) this.target, (ViewGroup) this.view, (Ao) this.ad);
                return;
            default:
                Tk.b((InMobiUnifiedIdInterface) this.target, (JSONObject) this.view, (Error) this.ad);
                return;
        }
    }
}
