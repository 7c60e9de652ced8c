/*
 * Serializable resume record with fifteen string properties. Age, salary wish and work years are
 * therefore kept as text, and any parsing or number formatting is left to the caller. Each setter
 * stores its argument as given, with no validation, trimming or null check. Each getter returns
 * the stored value, which is null until set.
 */
package model;

import java.io.Serializable;

public class ResumeObject implements Serializable {
    private String name;
    private String avatar;
    private String gender;
    /**
     * Text, not a number, so comparing two ages as strings gives text order: "9" sorts after "10".
     */
    private String age;
    private String education;
    /**
     * Free text, so a range or a unit in the value passes through untouched.
     */
    private String wantSalary;
    /**
     * Text like age: parse it before doing arithmetic or numeric sorting.
     */
    private String workYear;
    private String grade;
    private String phone;
    /**
     * Stored and serialised with the rest of the object, so it goes wherever this resume is
     * written.
     */
    private String identityCode;
    private String workArea;
    private String recentCompany;
    private String durationType;
    private String jobName;
    /**
     * A city id rather than a city name; a display name has to be looked up from it.
     */
    private String cityId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getWantSalary() {
        return wantSalary;
    }

    public void setWantSalary(String wantSalary) {
        this.wantSalary = wantSalary;
    }

    public String getWorkYear() {
        return workYear;
    }

    public void setWorkYear(String workYear) {
        this.workYear = workYear;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public String getWorkArea() {
        return workArea;
    }

    public void setWorkArea(String workArea) {
        this.workArea = workArea;
    }

    public String getRecentCompany() {
        return recentCompany;
    }

    public void setRecentCompany(String recentCompany) {
        this.recentCompany = recentCompany;
    }

    public String getDurationType() {
        return durationType;
    }

    public void setDurationType(String durationType) {
        this.durationType = durationType;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
