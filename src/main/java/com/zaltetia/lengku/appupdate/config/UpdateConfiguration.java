/*
 * Holds mutable options that DownloadManager reads; each setter returns this so that calls can be
 * chained.
 */
package com.zaltetia.lengku.appupdate.config;

/**
 * Options of the update dialog and the APK download.
 */
public class UpdateConfiguration {
    public boolean enableLog;
    /**
     * When true, the installer opens as soon as the download finishes.
     */
    public boolean jumpInstallPage = true;
    /**
     * -1 keeps the update button's default colour; any other value is applied as a colour int.
     */
    public int dialogButtonTextColor = -1;
    /**
     * Posts a notification once the download completes.
     */
    public boolean showNotification = true;
    /**
     * Shows a toast when the background download starts.
     */
    public boolean showBgdToast = true;
    /**
     * When true, the update dialog cannot be cancelled and has no later button.
     */
    public boolean forcedUpgrade;

    public UpdateConfiguration setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    public UpdateConfiguration setDialogButtonTextColor(int color) {
        this.dialogButtonTextColor = color;
        return this;
    }

    public UpdateConfiguration setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public UpdateConfiguration setShowBgdToast(boolean showBgdToast) {
        this.showBgdToast = showBgdToast;
        return this;
    }

    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }
}
