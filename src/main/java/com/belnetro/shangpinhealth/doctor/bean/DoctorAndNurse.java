/*
 * Holds profile data shared by doctors, nurses and care workers: avatar, name, rating, role type,
 * sex, age and introduction, all through plain getters and setters.
 */
package com.belnetro.shangpinhealth.doctor.bean;

/**
 * 医生、护士、护工的共同信息
 */
public class DoctorAndNurse {
    private String headpic;//头像
    private String name;//姓名
    /**
     * The star rating is an int with no range check, so any value set is stored as given.
     */
    private int evaluateStar;//评价星级
    private int type;//1 医生 2 护士 3 护工
    /**
     * sex is an int with no value mapping defined here, unlike the String gender codes in other
     * beans.
     */
    private int sex;
    /**
     * An unset age reads 0.
     */
    private int age;
    private String introduction;//简介

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEvaluateStar() {
        return evaluateStar;
    }

    public void setEvaluateStar(int evaluateStar) {
        this.evaluateStar = evaluateStar;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
