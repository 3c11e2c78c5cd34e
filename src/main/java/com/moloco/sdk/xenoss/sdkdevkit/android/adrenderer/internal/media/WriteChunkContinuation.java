/*
 * Carries the suspended state of ChunkedMediaDownloaderImpl.writeChunkToFile: the resume label,
 * the channel, file and downloader it keeps across suspensions, and the latest result.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.ChunkedMediaDownloaderImpl", f = "ChunkedMediaDownloader.kt", l = {276, 278}, m = "writeChunkToFile")
public final class WriteChunkContinuation extends ContinuationImpl {
    public final ChunkedMediaDownloaderImpl this$0;
    public int label;
    public io.ktor.utils.io.i_2 savedChannel;
    public File savedFile;
    public Object result;
    public ChunkedMediaDownloaderImpl savedDownloader;

    public WriteChunkContinuation(ChunkedMediaDownloaderImpl chunkedMediaDownloaderImpl, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = chunkedMediaDownloaderImpl;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object object) {
        this.result = object;
        // Marks label with its sign bit and re-enters writeChunkToFile with null arguments, so the
        // function resumes from this object's saved channel and file instead of fresh parameters.
        this.label = (this.label | Integer.MIN_VALUE);
        return ChunkedMediaDownloaderImpl.writeChunkToFile(this.this$0, null, null, this);
    }
}
