/*
 * Holds one RSS feed entry as six strings (title, link, description, publication date, enclusure
 * and guid) and lets Android pass it between components as a Parcelable. writeToParcel writes the
 * six fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order, so the two lists must change together.
 */
package it.raf.notiziebianconere.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RSSItem implements Parcelable {
    String _title;
    String _link;
    String _description;
    String _pubdate;
    String _enclusure;
    String _guid;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; swapping a pair would
     * silently put, say, the link into the title.
     */
    public RSSItem(Parcel in) {
        _title = in.readString();
        _link = in.readString();
        _description = in.readString();
        _pubdate = in.readString();
        _enclusure = in.readString();
        _guid = in.readString();
    }

    /**
     * Android looks this field up by name to rebuild items from a Parcel, so it has to stay
     * public, static and called CREATOR.
     */
    public static final Creator<RSSItem> CREATOR = new Creator<RSSItem>() {
        @Override
        public RSSItem createFromParcel(Parcel in) {
            return new RSSItem(in);
        }

        @Override
        public RSSItem[] newArray(int size) {
            return new RSSItem[size];
        }
    };

    /**
     * Leaves every field null until the setters fill it in.
     */
    public RSSItem() { }
    public RSSItem(String title, String link, String descr, String pubdate,  String enclosure, String guid)    {
        this._title = title;
        this._link = link;
        this._description = descr;
        this._pubdate = pubdate;
        this._enclusure = enclosure;
        this._guid = guid;
    }


    public String getDescription() {
        return _description;
    }

    public String getEnclusure() {
        return _enclusure;
    }

    public String getGuid() {
        return _guid;
    }

    public String getLink() {
        return _link;
    }

    public String getPubdate() {
        return _pubdate;
    }

    public String getTitle() {
        return _title;
    }

    public void setDescription(String description) {
        _description = description;
    }

    public void setEnclusure(String enclusure) {
        _enclusure = enclusure;
    }

    public void setGuid(String guid) {
        _guid = guid;
    }

    public void setLink(String link) {
        _link = link;
    }

    public void setPubdate(String pubdate) {
        _pubdate = pubdate;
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
        dest.writeString(_title);
        dest.writeString(_link);
        dest.writeString(_description);
        dest.writeString(_pubdate);
        dest.writeString(_enclusure);
        dest.writeString(_guid);
    }
}
