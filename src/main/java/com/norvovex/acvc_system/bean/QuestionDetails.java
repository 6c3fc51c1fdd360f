/*
 * Carries one question and its answer state, with the case and customer ids, so it can be passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order, since a Parcel has no field names. The no-argument
 * constructor with the setters builds an instance by hand, and CREATOR rebuilds one from a Parcel.
 */
package com.norvovex.acvc_system.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionDetails implements Parcelable{

    private String caseId;
    private String questionId;
    private String questionDesc;
    private String answerDesc;
    private String updatedAnswer;
    private String updatedStatus;
    private String serialNo;
    private String createdDate;
    private String customerId;
    /**
     * In the Parcel this value is stored as one byte: written as 1 or 0, and read back as true for
     * any non-zero byte.
     */
    private boolean IsMandatory;
    private String ErrorMessage;
    private String AnswerFieldType;

    private String DataType;
    private String QuestionLength;

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public String getAnswerFieldType() {
        return AnswerFieldType;
    }

    public void setAnswerFieldType(String answerFieldType) {
        AnswerFieldType = answerFieldType;
    }

    public String getDataType() {
        return DataType;
    }

    public void setDataType(String dataType) {
        DataType = dataType;
    }

    public String getQuestionLength() {
        return QuestionLength;
    }

    public void setQuestionLength(String questionLength) {
        QuestionLength = questionLength;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public String getAnswerDesc() {
        return answerDesc;
    }

    public void setAnswerDesc(String answerDesc) {
        this.answerDesc = answerDesc;
    }

    public String getUpdatedAnswer() {
        return updatedAnswer;
    }

    public void setUpdatedAnswer(String updatedAnswer) {
        this.updatedAnswer = updatedAnswer;
    }

    public String getUpdatedStatus() {
        return updatedStatus;
    }

    public void setUpdatedStatus(String updatedStatus) {
        this.updatedStatus = updatedStatus;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public boolean isMandatory() {
        return IsMandatory;
    }

    public void setMandatory(boolean mandatory) {
        IsMandatory = mandatory;
    }


    /**
     * Returning 0 declares that none of the flattened fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 14 values: nine strings, the mandatory byte, then four more strings. If either side
     * changes order or adds a field alone, every later field is read into the wrong member. The
     * flags argument i is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(caseId);
        parcel.writeString(questionId);
        parcel.writeString(questionDesc);
        parcel.writeString(answerDesc);
        parcel.writeString(updatedAnswer);
        parcel.writeString(updatedStatus);
        parcel.writeString(serialNo);
        parcel.writeString(createdDate);
        parcel.writeString(customerId);
        parcel.writeByte((byte)(IsMandatory ? 1 : 0));
        parcel.writeString(ErrorMessage);
        parcel.writeString(AnswerFieldType);
        parcel.writeString(DataType);
        parcel.writeString(QuestionLength);
    }

    /**
     * Android finds this public static field named CREATOR to rebuild QuestionDetails from a
     * Parcel and to size arrays of it.
     */
    public static final Parcelable.Creator<QuestionDetails> CREATOR = new Parcelable.Creator<QuestionDetails>() {
        @Override
        public QuestionDetails createFromParcel(Parcel parcel) {
            return new QuestionDetails(parcel);
        }

        @Override
        public QuestionDetails[] newArray(int i) {
            // The returned array holds i null slots; the framework fills them.
            return new QuestionDetails[i];
        }
    };

    /**
     * All strings start as null and the mandatory flag as false.
     */
    public QuestionDetails() {}

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A null string written with
     * writeString reads back as null, so unset fields survive the round trip.
     */
    public QuestionDetails(Parcel in){
        this.caseId = in.readString();
        this.questionId = in.readString();
        this.questionDesc = in.readString();
        this.answerDesc = in.readString();
        this.updatedAnswer = in.readString();
        this.updatedStatus = in.readString();
        this.serialNo = in.readString();
        this.createdDate = in.readString();
        this.customerId = in.readString();
        this.IsMandatory = in.readByte() != 0;
        this.ErrorMessage = in.readString();
        this.AnswerFieldType = in.readString();
        this.DataType = in.readString();
        this.QuestionLength = in.readString();

    }

}
