package com.dorvolio.newtrip.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable pair of HomeKey values, carried as two nested parcelables in the order scrollPicture,
 * then function.
 */
public class GetScrollPicAndFunction implements Parcelable {

    HomeKey scrollPicture;
    HomeKey function;

    /**
     * Reads in the same order writeToParcel writes. Both fields are HomeKey, so swapping these
     * lines would quietly swap the values instead of failing.
     */
    protected GetScrollPicAndFunction(Parcel in) {
        // HomeKey's own class loader is passed because the default loader used during unparcelling
        // may not see application classes.
        scrollPicture = in.readParcelable(HomeKey.class.getClassLoader());
        function = in.readParcelable(HomeKey.class.getClassLoader());
    }

    public static final Creator<GetScrollPicAndFunction> CREATOR = new Creator<GetScrollPicAndFunction>() {
        @Override
        public GetScrollPicAndFunction createFromParcel(Parcel in) {
            return new GetScrollPicAndFunction(in);
        }

        @Override
        public GetScrollPicAndFunction[] newArray(int size) {
            return new GetScrollPicAndFunction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null HomeKey is written as a null marker and comes back as null, so neither field
        // needs a flag byte.
        dest.writeParcelable(scrollPicture, flags);
        dest.writeParcelable(function, flags);
    }

    /**
     * Getter for property 'scrollPicture'.
     *
     * @return Value for property 'scrollPicture'.
     */
    public HomeKey getScrollPicture() {
        return scrollPicture;
    }

    /**
     * Setter for property 'scrollPicture'.
     *
     * @param scrollPicture Value to set for property 'scrollPicture'.
     */
    public void setScrollPicture(HomeKey scrollPicture) {
        this.scrollPicture = scrollPicture;
    }

    /**
     * Getter for property 'function'.
     *
     * @return Value for property 'function'.
     */
    public HomeKey getFunction() {
        return function;
    }

    /**
     * Setter for property 'function'.
     *
     * @param function Value to set for property 'function'.
     */
    public void setFunction(HomeKey function) {
        this.function = function;
    }
}
