/*
 * Describes one news site (title, home link, RSS link, description, icon and an optional numeric
 * id) and makes it a Parcelable. The id is the only field that can be absent in a typed way, so
 * the parcel marks it with a leading byte before the five strings, which follow in the same order
 * on write and read.
 */
package it.raf.notiziebianconere.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SitoWeb implements Parcelable {
    /**
     * Stays null unless setId is called; neither constructor sets it.
     */
    Integer _id;
    String _title;
    String _link;
    String _rss_link;
    String _description;
    String _icon;

    public SitoWeb() {}

    protected SitoWeb(Parcel in) {
        // A 0 byte means the id was null and no int follows; any other byte means an int comes
        // next.
        if (in.readByte() == 0) {
            _id = null;
        } else {
            _id = in.readInt();
        }
        _title = in.readString();
        _link = in.readString();
        _rss_link = in.readString();
        _description = in.readString();
        _icon = in.readString();
    }

    public static final Creator<SitoWeb> CREATOR = new Creator<SitoWeb>() {
        @Override
        public SitoWeb createFromParcel(Parcel in) {
            return new SitoWeb(in);
        }

        @Override
        public SitoWeb[] newArray(int size) {
            return new SitoWeb[size];
        }
    };

    /**
     * Fills every field but the id.
     */
    public SitoWeb(String title, String link, String rss_link, String description, String icon)    {
        this._title = title;
        this._link = link;
        this._rss_link = rss_link;
        this._description = description;
        this._icon = icon;
    }


    public String getDescription() {
        return _description;
    }

    public String getIcon() {
        return _icon;
    }

    public Integer getId() {
        return _id;
    }

    public String getLink() {
        return _link;
    }

    public String getRSSLink() {
        return _rss_link;
    }

    public String getTitle() {
        return _title;
    }

    public void setDescription(String description) {
        _description = description;
    }

    public void setIcon(String icon) {
        _icon = icon;
    }

    public void setId(Integer _id) {
        this._id = _id;
    }

    public void setLink(String link) {
        _link = link;
    }

    public void setRSSLink(String rss_link) {
        _rss_link = rss_link;
    }

    public void setTitle(String title) {
        _title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: id 7 is written as byte 1 then int 7, while a null id is just byte 0, matching
        // the checks in the Parcel constructor.
        if (_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(_id);
        }
        dest.writeString(_title);
        dest.writeString(_link);
        dest.writeString(_rss_link);
        dest.writeString(_description);
        dest.writeString(_icon);
    }
}
