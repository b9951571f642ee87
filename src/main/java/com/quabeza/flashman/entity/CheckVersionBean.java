/*
 * Carries the result of a version check as two strings; HomePresenter.checkVersion receives one
 * and passes it unchanged to the view's showCheckVersion.
 */
package com.quabeza.flashman.entity;

public class CheckVersionBean {

   private String updateStatus;
   private String versionMark;

    public String getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }

    public String getVersionMark() {
        return versionMark;
    }

    public void setVersionMark(String versionMark) {
        this.versionMark = versionMark;
    }
}
