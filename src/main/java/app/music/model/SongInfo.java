package app.music.model;

import e.g.d.b0.b;

/**
 * Song record whose fields map to the quoted JSON keys through the annotations.
 */
public class SongInfo {
    @b("Audio")
    public String audioPath;
    @b("Index Number")
    public Integer indexNumber;
    @b("Category")
    public String category;
    @b("Like")
    public Integer likes;
    @b("ID")
    public Integer songId;
    @b("Title")
    public String title;
    @b("Views")
    public Integer views;
}
