/*
 * Holds one subscription entry as eleven string fields and carries it between Android components
 * through a Parcel. The parser in this document creates it with the no-argument constructor and
 * fills it through the setters. writeToParcel and the Parcel constructor must handle the fields in
 * the same order. CREATOR is how Android rebuilds an instance from a Parcel. Counts and flags are
 * kept as raw text, with no parsing or checks.
 */
package com.zenbefen.android.factory.comp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CompSubscribeBean implements Parcelable {
    private String id;
    private String name;
    private String column_id;
    private String current_num;
    private String has_live;
    /**
     * In this document the parser fills this by joining four values from a nested JSON object; it
     * stays null when that object cannot be read.
     */
    private String indexpic;
    private String is_subscribe;
    private String brief;
    private String app_uuid;
    private String mcrosite_url;
    private String is_outlink;



    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: the Parcel constructor reads the strings back by
        // position. A new field must go at the same position in both methods, or every later field
        // is read into the wrong member.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.column_id);
        dest.writeString(this.current_num);
        dest.writeString(this.has_live);
        dest.writeString(this.indexpic);
        dest.writeString(this.is_subscribe);
        dest.writeString(this.brief);
        dest.writeString(this.app_uuid);
        dest.writeString(this.mcrosite_url);
        dest.writeString(this.is_outlink);
    }

    /**
     * All fields start as null until a setter runs.
     */
    public CompSubscribeBean() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them.
     */
    protected CompSubscribeBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.column_id = in.readString();
        this.current_num = in.readString();
        this.has_live = in.readString();
        this.indexpic = in.readString();
        this.is_subscribe = in.readString();
        this.brief = in.readString();
        this.app_uuid = in.readString();
        this.mcrosite_url = in.readString();
        this.is_outlink = in.readString();
    }

    /**
     * Android looks up this static field by name when it unparcels the class, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<CompSubscribeBean> CREATOR = new Parcelable.Creator<CompSubscribeBean>() {
        @Override
        public CompSubscribeBean createFromParcel(Parcel source) {
            return new CompSubscribeBean(source);
        }

        @Override
        public CompSubscribeBean[] newArray(int size) {
            return new CompSubscribeBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getCurrent_num() {
        return current_num;
    }

    public void setCurrent_num(String current_num) {
        this.current_num = current_num;
    }

    public String getHas_live() {
        return has_live;
    }

    public void setHas_live(String has_live) {
        this.has_live = has_live;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getApp_uuid() {
        return app_uuid;
    }

    public void setApp_uuid(String app_uuid) {
        this.app_uuid = app_uuid;
    }

    public String getMcrosite_url() {
        return mcrosite_url;
    }

    public void setMcrosite_url(String mcrosite_url) {
        this.mcrosite_url = mcrosite_url;
    }

    public String getIs_outlink() {
        return is_outlink;
    }

    public void setIs_outlink(String is_outlink) {
        this.is_outlink = is_outlink;
    }
}
