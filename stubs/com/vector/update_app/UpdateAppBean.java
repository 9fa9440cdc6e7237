// Stand-in for update_app (com.vector.update_app): the parsed version info UpdateAppManager works on.
package com.vector.update_app;

import java.io.Serializable;

public class UpdateAppBean implements Serializable {
    private boolean update;
    private String newVersion;
    private String apkFileUrl;
    private String updateLog;

    public boolean isUpdate() {
        return update;
    }

    public UpdateAppBean setUpdate(boolean update) {
        this.update = update;
        return this;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public UpdateAppBean setNewVersion(String newVersion) {
        this.newVersion = newVersion;
        return this;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public UpdateAppBean setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
        return this;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public UpdateAppBean setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }
}
