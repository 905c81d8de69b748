/*
 * A file's path, name and size, with the size held as text that is already formatted for showing.
 */
package com.daltenix.videomaker.mvmaster.modalclass;

/**
 * A status or saved file: its path, name and formatted size.
 */
public class FileInfo {
    public String filePath;
    public String fileName;
    public String fileSize;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
