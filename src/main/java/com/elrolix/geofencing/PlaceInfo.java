/*
 * Holds one saved place: an id, a name, a centre given as latitude and longitude, a radius,
 * whether arriving and leaving are flagged, and a time. It travels between Android components as a
 * Parcelable. Values are set through setters after the empty constructor, or read back from a
 * Parcel by the protected constructor through CREATOR. equals compares all eight fields, so two
 * instances match only when every value is identical.
 */
package com.elrolix.geofencing;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceInfo implements Parcelable {
    private String id;
    private String name;
    private double lat;
    private double lng;
    private int radius;
    private boolean arrive;
    private boolean leave;
    /**
     * PlaceListFragment sorts places by this value, newest first.
     */
    private long time;

    public PlaceInfo() {
    }

    @Override
    public boolean equals(Object obj) {
        // Fields are checked in declaration order, and the first difference returns false. A null
        // or non-PlaceInfo argument is never equal.
        if (obj instanceof PlaceInfo) {
            if (!this.id.equals(((PlaceInfo) obj).getId())) {
                return false;
            }
            if (!this.name.equals(((PlaceInfo) obj).getName())) {
                return false;
            }
            // Coordinates are compared with exact double equality, so values that differ only in
            // the last bit count as different.
            if (this.lat != ((PlaceInfo) obj).getLat()) {
                return false;
            }
            if (this.lng != ((PlaceInfo) obj).getLng()) {
                return false;
            }
            if (this.radius != ((PlaceInfo) obj).getRadius()) {
                return false;
            }
            if (this.arrive != ((PlaceInfo) obj).isArrive()) {
                return false;
            }
            if (this.leave != ((PlaceInfo) obj).isLeave()) {
                return false;
            }
            if (this.time != ((PlaceInfo) obj).getTime()) {
                return false;
            }
            return true;
        }
        return false;
    }

    public String getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public int getRadius() {
        return radius;
    }

    public long getTime() {
        return time;
    }

    public boolean isArrive() {
        return arrive;
    }

    public boolean isLeave() {
        return leave;
    }

    public void setArrive(boolean arrive) {
        this.arrive = arrive;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLeave(boolean leave) {
        this.leave = leave;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in PlaceInfo(Parcel). Swapping two writes
        // would shift every later value.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeInt(this.radius);
        // Each boolean is written as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.arrive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.leave ? (byte) 1 : (byte) 0);
        dest.writeLong(this.time);
    }

    protected PlaceInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.radius = in.readInt();
        this.arrive = in.readByte() != 0;
        this.leave = in.readByte() != 0;
        this.time = in.readLong();
    }

    public static final Parcelable.Creator<PlaceInfo> CREATOR = new Parcelable.Creator<PlaceInfo>() {
        @Override
        public PlaceInfo createFromParcel(Parcel source) {
            return new PlaceInfo(source);
        }

        @Override
        public PlaceInfo[] newArray(int size) {
            return new PlaceInfo[size];
        }
    };
}
