// Stand-in for the Google Mobile Ads SDK (AdMob): the error the ad inspector reports on close.
package com.google.android.gms.ads;

public final class AdInspectorError {
    private final int code;
    private final String message;
    private final String domain;

    public AdInspectorError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public AdInspectorError(int code, String message, String domain, Object cause) {
        this(code, message, domain);
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public String getDomain() { return domain; }
}
