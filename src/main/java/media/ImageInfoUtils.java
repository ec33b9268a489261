package media;

import android.graphics.BitmapFactory;

/** 图片信息 */
public class ImageInfoUtils {

    /** Reads only the bounds; -1 by -1 when the file is no picture. */
    public static ImageSize getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // No pixels are decoded, only outWidth and outHeight are filled, so large files cost no
        // bitmap memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new ImageSize(options.outWidth, options.outHeight);
    }
}
