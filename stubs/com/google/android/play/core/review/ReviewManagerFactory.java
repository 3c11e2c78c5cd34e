// Stand-in for Google Play In-App Review (com.google.android.play:review). There is no Play Store
// here: asking for the review flow fails, so callers fall back to the store page.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {}

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override public Task<ReviewInfo> requestReviewFlow() {
                return Tasks.forException(new IllegalStateException("In-App Review needs the Play Store"));
            }
            @Override public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
                return Tasks.forResult(null);
            }
        };
    }
}
