/*
 * Bare checked exception that MediaExceptionMapper maps to the Download failure kind.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

public final class MediaDownloadException extends Exception {
}
