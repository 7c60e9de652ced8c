/*
 * Serializable bean of a job, passed whole in intents and held inside ApplyRcord. Every field is a
 * String stored exactly as set, with no parsing, checks or defaults, so numeric and coded values
 * must be converted by whoever reads them.
 */
package model;

import java.io.Serializable;

public class JobObject implements Serializable {
    private String id;
    private String jobName;
    private String companyName;
    /**
     * A single string, not a list; any splitting into several images happens outside this class.
     */
    private String companyImgs;
    /**
     * durationType, sourceType and expireType hold whatever values were set; this class does not
     * interpret them.
     */
    private String durationType;
    private String sourceType;
    private String cityId;
    private String districtId;
    private String address;
    /**
     * Coordinates are kept as text; Double.parseDouble is needed before numeric use, and it throws
     * on empty or null text.
     */
    private String longitude;
    private String latitude;
    private String contactNum;
    private String education;
    /**
     * Salary bounds are separate strings, and nothing here keeps the minimum below the maximum.
     */
    private String salaryMin;
    private String salaryMax;
    private String workYear;
    private String expireType;
    private String description;
    private String require;
    private String companyIntro;
    private String age;
    private String gender;
    /**
     * A count kept as text; it must be parsed before any arithmetic.
     */
    private String needNum;
    /**
     * Held as set, like education, age and gender; no value is checked against a fixed set.
     */
    private String authStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyImgs() {
        return companyImgs;
    }

    public void setCompanyImgs(String companyImgs) {
        this.companyImgs = companyImgs;
    }

    public String getDurationType() {
        return durationType;
    }

    public void setDurationType(String durationType) {
        this.durationType = durationType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getContactNum() {
        return contactNum;
    }

    public void setContactNum(String contactNum) {
        this.contactNum = contactNum;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getSalaryMin() {
        return salaryMin;
    }

    public void setSalaryMin(String salaryMin) {
        this.salaryMin = salaryMin;
    }

    public String getSalaryMax() {
        return salaryMax;
    }

    public void setSalaryMax(String salaryMax) {
        this.salaryMax = salaryMax;
    }

    public String getWorkYear() {
        return workYear;
    }

    public void setWorkYear(String workYear) {
        this.workYear = workYear;
    }

    public String getExpireType() {
        return expireType;
    }

    public void setExpireType(String expireType) {
        this.expireType = expireType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRequire() {
        return require;
    }

    public void setRequire(String require) {
        this.require = require;
    }

    public String getCompanyIntro() {
        return companyIntro;
    }

    public void setCompanyIntro(String companyIntro) {
        this.companyIntro = companyIntro;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNeedNum() {
        return needNum;
    }

    public void setNeedNum(String needNum) {
        this.needNum = needNum;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }
}
