/*
 * Adds a public service-area string to the inherited DoctorAndNurse fields, reachable directly or
 * through its getter and setter.
 */
package com.belnetro.shangpinhealth.doctor.bean;

/**
 * 护士实体
 *
 */
public class NurseWorker extends DoctorAndNurse {
    public String serveLocation;    // 服务范围

    public String getServeLocation() {
        return serveLocation;
    }

    public void setServeLocation(String serveLocation) {
        this.serveLocation = serveLocation;
    }
}
