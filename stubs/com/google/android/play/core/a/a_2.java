// Stand-in for the store's in-app update library (not rebuilt here): what the store says of an
// update.
package com.google.android.play.core.a;

public class a_2 {

    private final int availability;
    private final int installStatus;

    a_2(int availability, int installStatus) {
        this.availability = availability;
        this.installStatus = installStatus;
    }

    /** 1 no update, 2 an update is available. */
    public int c() {
        return availability;
    }

    /** 11 once the update is downloaded. */
    public int d() {
        return installStatus;
    }
}
