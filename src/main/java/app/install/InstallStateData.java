/*
 * Immutable snapshot of an app update's install progress: status, bytes downloaded so far, total
 * bytes, error code and package name, each returned unchanged by its getter. Equality compares all
 * five fields against any InstallState, so it can match other implementations. The hash combines
 * the same fields, so equal objects hash alike. packageName must not be null, or construction
 * fails.
 */
package app.install;

import com.google.android.play.core.install.InstallState;

/**
 * The Data object class for {@link com.google.android.play.core.install.InstallState InstallState}.
 */
public final class InstallStateData extends InstallState {

    public final int installStatus;
    public final long bytesDownloaded;
    public final long totalBytesToDownload;
    public final int installErrorCode;
    /**
     * Never null after construction, which equals and hashCode rely on when they call methods on
     * it.
     */
    public final String packageName;

    /**
     * Constructs a InstallStateData.
     *
     * @param installStatus The current status of the flexible update.
     * @param bytesDownloaded The number of bytes downloaded for the update so far.
     * @param totalBytesToDownload The total bytes to download for the update.
     * @param installErrorCode The install error code corresponding to one defined in
     *     {@link com.google.android.play.core.install.model.InstallErrorCode}.
     * @param packageName The package name of the app being updated.
     */
    public InstallStateData(
            int installStatus,
            long bytesDownloaded,
            long totalBytesToDownload,
            int installErrorCode,
            String packageName) {
        this.installStatus = installStatus;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.installErrorCode = installErrorCode;
        // The null check runs after the other fields are set, so a null name throws
        // NullPointerException and no object is returned.
        if (packageName != null) {
            this.packageName = packageName;
        } else {
            throw new NullPointerException("Null packageName");
        }
    }

    @Override
    public final long bytesDownloaded() {
        return this.bytesDownloaded;
    }

    @Override
    public final int installErrorCode() {
        return this.installErrorCode;
    }

    @Override
    public final int installStatus() {
        return this.installStatus;
    }

    @Override
    public final String packageName() {
        return this.packageName;
    }

    @Override
    public final long totalBytesToDownload() {
        return this.totalBytesToDownload;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof InstallState) {
            InstallState state = (InstallState) o;
            return installStatus == state.installStatus()
                    && bytesDownloaded == state.bytesDownloaded()
                    && totalBytesToDownload == state.totalBytesToDownload()
                    && installErrorCode == state.installErrorCode()
                    && packageName.equals(state.packageName());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Folds in each field by xor and then multiplying by 1000003. Each long is first reduced
        // to an int by xoring its high and low halves: for example, 2^32 + 5 becomes 1 xor 5 = 4.
        return ((((((((installStatus ^ 1000003) * 1000003)
                                                ^ (int) (bytesDownloaded ^ (bytesDownloaded >>> 32)))
                                        * 1000003)
                                ^ (int) (totalBytesToDownload ^ (totalBytesToDownload >>> 32)))
                        * 1000003)
                ^ installErrorCode)
                * 1000003)
                ^ packageName.hashCode();
    }

    @Override
    public final String toString() {
        // Lists all five fields in declaration order.
        return "InstallState{"
                + "installStatus="
                + installStatus
                + ", "
                + "bytesDownloaded="
                + bytesDownloaded
                + ", "
                + "totalBytesToDownload="
                + totalBytesToDownload
                + ", "
                + "installErrorCode="
                + installErrorCode
                + ", "
                + "packageName="
                + packageName
                + "}";
    }
}
