/*
 * Holds one contract record, with house details, renter and lesser pairs of written and confirm
 * fields, and several can_ flags. These are String fields plus one long, all read and written
 * through getters and setters. Values are stored as given: times, rent and area stay as text, and
 * every flag is a String rather than a boolean, so callers compare text and must allow for null.
 * toString prints the record on one line but leaves out contract_type, can_bank_stage_apply and
 * verify_expire_time.
 */
package com.dalmenix.ihomebank.bean;

/**
 * With no declared constructor, the implicit one leaves every String null and verify_expire_time
 * at 0.
 */
public class QianYueManageBean {

    /**
     * The three time fields are Strings, so any date comparison first needs parsing in a format
     * the callers agree on; null means unset.
     */
    String createTime;
    String updateTime;
    String completeTime;

    /**
     * The package-private fields are reachable directly from this package, bypassing the
     * accessors.
     */
    String contractNo;
    String houseNo;
    String houseRoom;
    String houseHall;
    String houseArea;
    String rent;
    String floorAt;
    String title;
    String imgId;
    /**
     * renterWritten and lesserWritten, like renter_confirm and lesser_confirm below, form pairs
     * that are set independently; nothing here ties one value to the other.
     */
    String renterWritten;
    String lesserWritten;
    String userType;
    String mainImg;
    String terminate_apply;
    String status;
    String pay_brokerage;
    String lesser_confirm;
    String renter_confirm;
    /**
     * can_write_facility, can_notify and can_bank_stage_apply are text flags. A null flag and any
     * unexpected text both fall outside whatever literal a caller tests for, so null needs its own
     * handling.
     */
    String can_write_facility;
    String overdue;
    String can_notify;
    String contract_type;
    String can_bank_stage_apply;
    /**
     * verify_expire_time is the one primitive field. It reads 0 when unset, and nothing in this
     * class compares it with a clock.
     */
    long verify_expire_time;


    public long getVerify_expire_time() {
        return verify_expire_time;
    }

    public void setVerify_expire_time(long verify_expire_time) {
        this.verify_expire_time = verify_expire_time;
    }

    public String getCan_bank_stage_apply() {
        return can_bank_stage_apply;
    }

    public void setCan_bank_stage_apply(String can_bank_stage_apply) {
        this.can_bank_stage_apply = can_bank_stage_apply;
    }

    public String getContract_type() {
        return contract_type;
    }

    public void setContract_type(String contract_type) {
        this.contract_type = contract_type;
    }

    public String getOverdue() {
        return overdue;
    }

    public void setOverdue(String overdue) {
        this.overdue = overdue;
    }

    public String getCan_notify() {
        return can_notify;
    }

    public void setCan_notify(String can_notify) {
        this.can_notify = can_notify;
    }

    public String getCan_write_facility() {
        return can_write_facility;
    }

    public void setCan_write_facility(String can_write_facility) {
        this.can_write_facility = can_write_facility;
    }

    public String getLesser_confirm() {
        return lesser_confirm;
    }

    public void setLesser_confirm(String lesser_confirm) {
        this.lesser_confirm = lesser_confirm;
    }

    public String getRenter_confirm() {
        return renter_confirm;
    }

    public void setRenter_confirm(String renter_confirm) {
        this.renter_confirm = renter_confirm;
    }

    public String getPay_brokerage() {
        return pay_brokerage;
    }

    public void setPay_brokerage(String pay_brokerage) {
        this.pay_brokerage = pay_brokerage;
    }

    public String getTerminate_apply() {
        return terminate_apply;
    }

    public void setTerminate_apply(String terminate_apply) {
        this.terminate_apply = terminate_apply;
    }

    /**
     * status is plain text and no transition is checked, so setStatus accepts any value, including
     * null.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMainImg() {
        return mainImg;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    public String getRenterWritten() {
        return renterWritten;
    }

    public void setRenterWritten(String renterWritten) {
        this.renterWritten = renterWritten;
    }

    public String getLesserWritten() {
        return lesserWritten;
    }

    public void setLesserWritten(String lesserWritten) {
        this.lesserWritten = lesserWritten;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getHouseRoom() {
        return houseRoom;
    }

    public void setHouseRoom(String houseRoom) {
        this.houseRoom = houseRoom;
    }

    public String getHouseHall() {
        return houseHall;
    }

    public void setHouseHall(String houseHall) {
        this.houseHall = houseHall;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getFloorAt() {
        return floorAt;
    }

    public void setFloorAt(String floorAt) {
        this.floorAt = floorAt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }



    /**
     * Concatenates the fields from createTime through can_notify in declaration order.
     * contract_type, can_bank_stage_apply and verify_expire_time are not printed, and null values
     * appear as the word null.
     */
    @Override
    public String toString() {
        return "QianYueManageBean{" +
                "createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", completeTime='" + completeTime + '\'' +
                ", contractNo='" + contractNo + '\'' +
                ", houseNo='" + houseNo + '\'' +
                ", houseRoom='" + houseRoom + '\'' +
                ", houseHall='" + houseHall + '\'' +
                ", houseArea='" + houseArea + '\'' +
                ", rent='" + rent + '\'' +
                ", floorAt='" + floorAt + '\'' +
                ", title='" + title + '\'' +
                ", imgId='" + imgId + '\'' +
                ", renterWritten='" + renterWritten + '\'' +
                ", lesserWritten='" + lesserWritten + '\'' +
                ", userType='" + userType + '\'' +
                ", mainImg='" + mainImg + '\'' +
                ", terminate_apply='" + terminate_apply + '\'' +
                ", status='" + status + '\'' +
                ", pay_brokerage='" + pay_brokerage + '\'' +
                ", lesser_confirm='" + lesser_confirm + '\'' +
                ", renter_confirm='" + renter_confirm + '\'' +
                ", can_write_facility='" + can_write_facility + '\'' +
                ", overdue='" + overdue + '\'' +
                ", can_notify='" + can_notify + '\'' +
                '}';
    }
}
