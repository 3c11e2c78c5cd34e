/*
 * Runnable with two jobs picked by kind code. Code 0 hands a Bj, an ImageView and an ImageSpec to
 * a static yj helper. Any other code builds a report from a ReportEntry and sends it. The three
 * generic fields change meaning with the code, so callers must pass them in the order each branch
 * casts them.
 */
package app.dispatch;

import android.content.Context;
import android.widget.ImageView;

import base.ImageSpec;

import com.inmobi.media.Bj;
import com.inmobi.media.yj;

import network.ReportSender;

import records.ReportEntry;

public final class ImageBindOrSendRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object holder;
    public final Object extra;

    public ImageBindOrSendRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.payload = obj;
        this.holder = obj2;
        this.extra = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                yj.a((Bj) this.payload, (ImageView) this.holder, (ImageSpec) this.extra);
                return;
            default:
                ReportEntry entry = (ReportEntry) this.holder;
                // The payload string leads the built report, followed by the entry's fields in
                // fixed order. The flag is always false on this path, and the same Context is used
                // both to build and to send.
                ReportSender.send(ReportSender.build((String) this.payload, entry.id, entry.title, entry.category, entry.label, entry.tag, entry.note, entry.detail, entry.extras, entry.source, entry.score, entry.count, false, (Context) this.extra), (Context) this.extra);
                return;
        }
    }
}
