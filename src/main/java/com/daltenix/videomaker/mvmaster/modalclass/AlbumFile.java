/*
 * One image row of the media store. compareTo orders by addDate descending, so a sort puts the
 * newest first.
 */
package com.daltenix.videomaker.mvmaster.modalclass;

/**
 * One image of the device's media store; albums sort their files newest first.
 */
public class AlbumFile implements Comparable<AlbumFile> {
    public int mediaType;
    public String path;
    public String bucketName;
    public String mimeType;
    public long addDate;
    public float latitude;
    public float longitude;
    public long size;

    @Override
    public int compareTo(AlbumFile other) {
        // Arguments are reversed: dates 200 and 100 give compare(100, 200) = -1, so 200 sorts
        // before 100. Long.compare avoids the overflow a subtraction cast to int could give.
        return Long.compare(other.addDate, addDate);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
