/*
 * Home page promotion card with seven string fields. money and date are strings too, so any
 * formatting falls to the code that displays them.
 */
package com.dorvolio.newtrip.main.http.model;

/**
 * 首页活动
 */
public class HomePageGetActivity {

    String image;
    String title;
    String money;
    String descriptions;
    String date;
    String label;
    String url;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public String getDate() {
        return date;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }
}
