/*
 * Single-field reply. favoriteStatus is boxed, so an absent value stays null instead of 0.
 */
package com.dorvolio.newtrip.main.http.model;

/**
 * 收藏状态：0未收藏，1已收藏
 */
public class AddFavoriteStation {

    Integer favoriteStatus;

    public Integer getFavoriteStatus() {
        return favoriteStatus;
    }
}
