package com.elrolix.main.devices;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarinor.base.VieApplication;

import java.util.Map;

import app.call.AppPrefs;

/**
 * One of the user's devices (or a contact's), as both trees pass it in intents under
 * com.HomeSafe.EXTRA_CONTACT.
 */
public class Device implements Parcelable {
    public String name;
    public String jid;
    public String owner;
    public String info;
    public String account;
    public String deviceId;
    public String resource;
    public String id;
    public String userId;
    public String username;
    public String osVersion;
    public int type;
    public int platform;
    /**
     * The name the list shows; the directory document when the device is known only from there,
     * and whether it is a viewer. None of these travel in a parcel.
     */
    public String displayName;
    public Map<String, Object> cloudData;
    public String clientType;
    public String status;
    public int badge;

    public Device() {
    }

    protected Device(Parcel in) {
        name = in.readString();
        jid = in.readString();
        owner = in.readString();
        info = in.readString();
        account = in.readString();
        deviceId = in.readString();
        resource = in.readString();
        id = in.readString();
        userId = in.readString();
        username = in.readString();
        osVersion = in.readString();
        type = in.readInt();
        platform = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(jid);
        dest.writeString(owner);
        dest.writeString(info);
        dest.writeString(account);
        dest.writeString(deviceId);
        dest.writeString(resource);
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(username);
        dest.writeString(osVersion);
        dest.writeInt(type);
        dest.writeInt(platform);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    /**
     * Only a device that came with an invitation has an owner recorded; the user's own devices
     * have none.
     */
    public boolean isOwner() {
        return owner == null;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean hasBadge() {
        return badge > 0;
    }

    /**
     * A device last seen offline is shown with a warning.
     */
    public boolean hasWarning() {
        return "Offline".equals(status);
    }

    /**
     * A call to the device receives its video unless the user chose to start calls without it.
     */
    public boolean isVideoCall() {
        return !AppPrefs.isVideoOffByDefault();
    }

    public int getType() {
        return type;
    }

    /**
     * True for this phone itself, the device logged in to the relay server under this jid.
     */
    public boolean isSelf() {
        return jid != null && jid.equals(VieApplication.getLoginJid());
    }
}
