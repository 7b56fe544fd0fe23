/*
 * Carries the verificationId of a send-code answer; only its getter reads it.
 */
package com.dorvolio.newtrip.main.http.model;

/**
 * 发送验证码
 */
public class SendCode {

    String verificationId;

    public String getVerificationId() {
        return verificationId;
    }
}
