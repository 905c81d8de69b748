package app.image;

/**
 * The size a template image has, and the file name its crop is saved under.
 */
public class CropInfo {
    public final int height;
    public final String fileName;
    public final int width;

    /**
     * Mind the argument order: height comes before fileName and width.
     */
    public CropInfo(int height, String fileName, int width) {
        this.height = height;
        this.fileName = fileName;
        this.width = width;
    }
}
