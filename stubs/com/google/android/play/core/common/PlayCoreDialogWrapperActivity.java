// Stand-in for Play Core's PlayCoreDialogWrapperActivity (Play update/review, not served): the
// activity Play Core shows its dialogs in. app/ui/ActivityLifecycleListener only tests for it.
package com.google.android.play.core.common;

import android.app.Activity;

public class PlayCoreDialogWrapperActivity extends Activity {
}
