/*
 * Carries seven text fields through plain getters and setters with no checks, so any field the
 * answer lacks stays null.
 */
package com.norvovex.acvc_system.bean;

/**
 * The signed-in user as the login answer gives it.
 */
public class UserBean {

    private String statusCode;
    /**
     * Spelled userID, unlike userId in CaseDetails, so a mapper that matches by name needs the
     * answer's key in exactly this spelling.
     */
    private String userID;
    private String userName;
    private String password;
    /**
     * roleID and roleName arrive as separate strings, and nothing here keeps them consistent.
     */
    private String roleID;
    private String roleName;
    private String teamID;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }
}
