/*
 * Single-field login reply. Nothing in this class stores or applies the token.
 */
package com.dorvolio.newtrip.main.http.model;

/**
 * 登录信息，token用于请求头
 */
public class Login {

    String token;

    public String getToken() {
        return token;
    }
}
