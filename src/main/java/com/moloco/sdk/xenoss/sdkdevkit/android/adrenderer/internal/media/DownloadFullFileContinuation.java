/*
 * Keeps the suspended state of ChunkedMediaDownloaderImpl.downloadFullFile between suspensions:
 * the resume label, the file, downloader and object saved across them, and the last result.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.ChunkedMediaDownloaderImpl", f = "ChunkedMediaDownloader.kt", l = {294, 294}, m = "downloadFullFile")
public final class DownloadFullFileContinuation extends ContinuationImpl {
    public final ChunkedMediaDownloaderImpl this$0;
    public int label;
    public File savedFile;
    public ChunkedMediaDownloaderImpl savedDownloader;
    public xd.c_2 savedObject;
    public Object result;

    public DownloadFullFileContinuation(ChunkedMediaDownloaderImpl chunkedMediaDownloaderImpl, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chunkedMediaDownloaderImpl;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object object) {
        this.result = object;
        // Sets the sign bit of label before re-entering downloadFullFile with null arguments, so
        // the function can tell it is resuming with this state object and read its saved fields
        // instead.
        this.label = (this.label | Integer.MIN_VALUE);
        return ChunkedMediaDownloaderImpl.downloadFullFile(this.this$0, null, null, this);
    }
}
