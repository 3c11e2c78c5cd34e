// Stand-in for Google Play In-App Review's ReviewInfo (com.google.android.play:review): the token of
// one requested review flow.
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
