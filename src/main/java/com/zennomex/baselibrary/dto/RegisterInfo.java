package com.zennomex.baselibrary.dto;

/**
 * Body of a new account: a phone (with its international dialling code) or an e-mail address,
 * and the password.
 */
public class RegisterInfo {
    /**
     * Either phone with internationalTelCode or email is set; the other stays null.
     */
    private String phone;
    private String email;
    private String internationalTelCode;
    private String password;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getInternationalTelCode() {
        return internationalTelCode;
    }

    public void setInternationalTelCode(String internationalTelCode) {
        this.internationalTelCode = internationalTelCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
