/*
 * Runs one of three deferred tasks by kind. They are an xa_2 call with two strings, sending a
 * batch of stat URLs by HTTP GET and reporting each failure, and building a read-only queue and
 * passing it to a player's queue listener.
 */
package app.dispatch;

import android.content.Context;

import collect.ReadOnlyCollection;
import collect.ReadOnlyList;

import com.inmobi.media.xa_2;

import java.util.ArrayList;

import playback.Period;

import player.PlayerController;

import stats.HttpClient;
import stats.HttpResponse;
import stats.StatItem;
import stats.StatReporter;
import stats.UrlUtils;

public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunnable2(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;

    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                xa_2 wrapper = (xa_2) this.first;
                String fir = (String) this.second;
                String sec = (String) this.third;
                xa_2.d(wrapper, fir, sec);
                return;
            }
            // One HttpClient serves the whole batch; first holds the stat items, second the
            // reporter, and third a context whose application context is used for every request.
            case 1: {
                HttpClient client = new HttpClient();
                ArrayList stats = (ArrayList) this.first;

                // Items are handled one at a time in list order, and a failed item is reported
                // without stopping the loop; an empty list makes no requests and no reports.
                for (Object stat : stats) {
                    // checkStat runs before the URL is read, and getValidUrl receives the item's
                    // own needDecode flag.
                    UrlUtils.checkStat((StatItem) stat);
                    String validUrl = UrlUtils.getValidUrl(((StatItem) stat).statUrl, ((StatItem) stat).needDecode);
                    String statType = ((StatItem) stat).statType;
                    String statUrl = ((StatItem) stat).statUrl;
                    // A null URL skips the request and reports code 9000 with the stat type, the
                    // decode flag and the raw URL.
                    if (validUrl == null) {
                        ((StatReporter) this.second).report(0, 9000, "getValidUrl is null for statType=" + statType + ", needDecode=" + ((StatItem) stat).needDecode + ", statUrl=" + statUrl);
                    } else {
                        HttpResponse result = client.get(((Context) this.third).getApplicationContext(), validUrl, null, null);
                        // Any code other than exactly 200 counts as a failure, including other 2xx
                        // codes; a 204 reply, for example, is reported as responseCode=204
                        // followed by the type, the flag and the URL.
                        if (result.code != 200) {
                            StringBuilder builder = new StringBuilder();
                            builder.append("responseCode=");
                            builder.append(result.code);
                            builder.append(", statType=");
                            builder.append(statType);
                            builder.append(", needDecode=");
                            builder.append(((StatItem) stat).needDecode);
                            builder.append(", statUrl=");
                            builder.append(statUrl);
                            ((StatReporter) this.second).report(0, 9000, builder.toString());

                        }
                    }

                }
                return;
            }
            // Kinds 2 and above build the list from the builder in second and notify the listener
            // with the period id from third.
            default: {
                PlayerController inst = (PlayerController) this.first;
                ReadOnlyList ss = ((ReadOnlyCollection.Builder) this.second).build();
                inst.queueListener.onQueueChanged(ss, (Period.Id) this.third);
            }
        }
    }
}
