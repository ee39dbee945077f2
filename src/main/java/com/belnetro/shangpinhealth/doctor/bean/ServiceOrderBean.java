/*
 * Carries one service order's patient and status details, with a getter and setter per field; the
 * fields are protected, so a subclass can also read and write them directly.
 */
package com.belnetro.shangpinhealth.doctor.bean;

/**
 * One order of getInqueryOrderList.do (Gson: field names = JSON keys).
 */
public class ServiceOrderBean {
    /**
     * Each name doubles as its JSON key, so renaming a field or changing its type stops it from
     * binding to the response.
     */
    protected String serviceOrderNo;
    protected String photo;
    protected String actualName;
    /**
     * age and orderStatus are ints, so a key missing from the reply leaves them 0, while missing
     * string fields stay null.
     */
    protected int age;
    protected String gender;
    protected String serviceStatus;
    protected int orderStatus;
    protected String appointmentTimeFormat;

    public String getServiceOrderNo() {
        return serviceOrderNo;
    }

    public void setServiceOrderNo(String serviceOrderNo) {
        this.serviceOrderNo = serviceOrderNo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getActualName() {
        return actualName;
    }

    public void setActualName(String actualName) {
        this.actualName = actualName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getAppointmentTimeFormat() {
        return appointmentTimeFormat;
    }

    public void setAppointmentTimeFormat(String appointmentTimeFormat) {
        this.appointmentTimeFormat = appointmentTimeFormat;
    }
}
