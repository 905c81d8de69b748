/*
 * Gson model for one song record; each field is bound to a JSON key that has spaces or capitals,
 * such as "Index Number".
 */
package app.music.model;

import com.google.gson.annotations.SerializedName;

public class SongInfo {
    @SerializedName("Audio")
    public String audioPath;
    @SerializedName("Index Number")
    public Integer indexNumber;
    @SerializedName("Category")
    public String category;
    @SerializedName("Like")
    public Integer likes;
    @SerializedName("ID")
    public Integer songId;
    @SerializedName("Title")
    public String title;
    @SerializedName("Views")
    public Integer views;
}
