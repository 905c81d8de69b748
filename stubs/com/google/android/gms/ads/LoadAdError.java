// Stand-in for AdMob's LoadAdError: the error a failed load reports.
package com.google.android.gms.ads;

public class LoadAdError {
    public static final int NO_FILL = 3;
    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return domain + " " + code + ": " + message;
    }
}
