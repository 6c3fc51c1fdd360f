/*
 * Carries one case between the server, the local case table and the screens, with a getter and
 * setter per field and no checks. It also crosses intents as a Parcelable. writeToParcel and the
 * Parcel constructor handle the fields in one fixed order and CREATOR rebuilds them, so a field
 * that is added, removed or moved must change on both sides at the same place. The nested
 * questions travel as QuestionDetails through their own CREATOR.
 */
package com.norvovex.acvc_system.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One allotted case with its questions. Gson writes it field by field for the server, so the field
 * names are the keys the server reads.
 */
public class CaseDetails implements Parcelable {

    /**
     * No column of the case table matches this field.
     */
    private String statusCode;
    /**
     * Names the case folder APP_ROOT/caseId, where the photos and the signature are kept.
     */
    private String caseId;
    private String userId;
    private String clientId;
    private String clientName;
    /**
     * Kept as text; PendingCaseActivity shows it as given, with no parsing.
     */
    private String allocationDate;
    private String caseNo;
    private String caseType;
    private String customerName;
    private String customerLocation;
    private String customerAddress;
    /**
     * Kept as text, so leading zeros and signs survive; the table column is TEXT too.
     */
    private String contactNo;
    private String remarks;
    private String caseStatus;
    /**
     * Leads the signature file name that SignatureActivity builds.
     */
    private String visitStatus;
    private String observations;
    private String mandatoryImage;
    private String mandatorySign;
    private String startTime;
    private String visitTime;
    private String exitTime;
    /**
     * Mirrors the UploadStatus column, an INTEGER with default 0. PendingCaseActivity lists closed
     * cases where it is 0, and UploadService sends files for the cases where it is 1.
     */
    private boolean uploadStatus;
    /**
     * latitude and longitude start at 0 here and in the table's REAL DEFAULT 0 columns, so 0 is
     * also the value of a case that was never located.
     */
    private double latitude;
    private double longitude;
    private String gpsLocation;
    /**
     * No column of the case table matches this field either.
     */
    private int active;
    /**
     * Null unless set; writeTypedList accepts null, and the constructor then reads back null.
     */
    private ArrayList<QuestionDetails> questionList;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getAllocationDate() {
        return allocationDate;
    }

    public void setAllocationDate(String allocationDate) {
        this.allocationDate = allocationDate;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerLocation() {
        return customerLocation;
    }

    public void setCustomerLocation(String customerLocation) {
        this.customerLocation = customerLocation;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCaseStatus() {
        return caseStatus;
    }

    public void setCaseStatus(String caseStatus) {
        this.caseStatus = caseStatus;
    }

    public String getVisitStatus() {
        return visitStatus;
    }

    public void setVisitStatus(String visitStatus) {
        this.visitStatus = visitStatus;
    }

    public String getObservations() {
        return observations;
    }

    public void setObservations(String observations) {
        this.observations = observations;
    }

    public String getMandatoryImage() {
        return mandatoryImage;
    }

    public void setMandatoryImage(String mandatoryImage) {
        this.mandatoryImage = mandatoryImage;
    }

    public String getMandatorySign() {
        return mandatorySign;
    }

    public void setMandatorySign(String mandatorySign) {
        this.mandatorySign = mandatorySign;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getExitTime() {
        return exitTime;
    }

    public void setExitTime(String exitTime) {
        this.exitTime = exitTime;
    }

    public boolean isUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(boolean uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getGpsLocation() {
        return gpsLocation;
    }

    public void setGpsLocation(String gpsLocation) {
        this.gpsLocation = gpsLocation;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public ArrayList<QuestionDetails> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(ArrayList<QuestionDetails> questionList) {
        this.questionList = questionList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(statusCode);
        parcel.writeString(caseId);
        parcel.writeString(userId);
        parcel.writeString(clientId);
        parcel.writeString(clientName);
        parcel.writeString(allocationDate);
        parcel.writeString(caseNo);
        parcel.writeString(caseType);
        parcel.writeString(customerName);
        parcel.writeString(customerLocation);
        parcel.writeString(customerAddress);
        parcel.writeString(contactNo);
        parcel.writeString(remarks);
        parcel.writeString(caseStatus);
        parcel.writeString(visitStatus);
        parcel.writeString(observations);
        parcel.writeString(mandatoryImage);
        parcel.writeString(mandatorySign);
        parcel.writeString(startTime);
        parcel.writeString(visitTime);
        parcel.writeString(exitTime);
        // true and false go as byte 1 and 0, and the constructor reads any non-zero byte as true.
        parcel.writeByte((byte) (uploadStatus ? 1 : 0));
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeString(gpsLocation);
        parcel.writeInt(active);
        // Writes the list length first, then each question through its own writeToParcel.
        parcel.writeTypedList(questionList);
    }

    /**
     * The Parcelable contract requires this field; getParcelableExtra, as in SignatureActivity,
     * finds it by this name to rebuild the object.
     */
    public static final Parcelable.Creator<CaseDetails> CREATOR = new Parcelable.Creator<CaseDetails>() {
        @Override
        public CaseDetails createFromParcel(Parcel parcel) {
            return new CaseDetails(parcel);
        }

        @Override
        public CaseDetails[] newArray(int i) {
            // Only sizes an empty array for the framework to fill.
            return new CaseDetails[i];
        }
    };

    /**
     * Left empty, so a case can be built through the setters.
     */
    public CaseDetails() {}

    /**
     * Reads in exactly the order writeToParcel writes. A Parcel stores values without names, so
     * any mismatch shifts every later field.
     */
    public CaseDetails(Parcel in) {
        this.statusCode = in.readString();
        this.caseId = in.readString();
        this.userId = in.readString();
        this.clientId = in.readString();
        this.clientName = in.readString();
        this.allocationDate = in.readString();
        this.caseNo = in.readString();
        this.caseType = in.readString();
        this.customerName = in.readString();
        this.customerLocation = in.readString();
        this.customerAddress = in.readString();
        this.contactNo = in.readString();
        this.remarks = in.readString();
        this.caseStatus = in.readString();
        this.visitStatus = in.readString();
        this.observations = in.readString();
        this.mandatoryImage = in.readString();
        this.mandatorySign = in.readString();
        this.startTime = in.readString();
        this.visitTime = in.readString();
        this.exitTime = in.readString();
        this.uploadStatus = in.readByte() != 0;
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.gpsLocation = in.readString();
        this.active = in.readInt();
        // Rebuilds each question with QuestionDetails.CREATOR, matching writeTypedList above.
        this.questionList = in.createTypedArrayList(QuestionDetails.CREATOR);
    }
}
