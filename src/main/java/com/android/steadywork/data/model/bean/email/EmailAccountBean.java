/*
 * Holds one mail account as a mutable record: row id, address, password, provider type, last-use
 * time, an auth-error flag and the server configuration. EmailAccountBeanDao writes each field to
 * a column and reads it back.
 */
package com.android.steadywork.data.model.bean.email;


/**
 * A mail account that the user signed in to: address, password, provider servers and when it was last used.
 * Stored by greenDAO (EmailAccountBeanDao).
 */
public class EmailAccountBean {

    /**
     * Null until the row is inserted; the DAO then sets it to the row id SQLite assigned.
     */
    private Long id;
    /**
     * The string fields start empty rather than null, and the DAO reads NULL columns back as empty
     * strings, so callers see "" for an unset value.
     */
    private String email = "";
    private String password = "";
    private String emailType = "";
    private long lastUsedTime;
    private boolean isAuthError;
    /**
     * Kept in one text column through EmailConfigConvert; may be null.
     */
    private EmailConfig emailConfig;

    public EmailAccountBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmailType() {
        return emailType;
    }

    public void setEmailType(String emailType) {
        this.emailType = emailType;
    }

    public long getLastUsedTime() {
        return lastUsedTime;
    }

    public void setLastUsedTime(long lastUsedTime) {
        this.lastUsedTime = lastUsedTime;
    }

    public boolean isAuthError() {
        return isAuthError;
    }

    public void setAuthError(boolean isAuthError) {
        this.isAuthError = isAuthError;
    }

    public EmailConfig getEmailConfig() {
        return emailConfig;
    }

    public void setEmailConfig(EmailConfig emailConfig) {
        this.emailConfig = emailConfig;
    }
}
