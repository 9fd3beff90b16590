/*
 * Builds an upload form file for an image and checks its type by reading the file's first bytes. A
 * GIF, PNG or JPEG sets contentType and, when the name has no dot, gets a matching extension. Any
 * other type, or a file that cannot be read, makes the constructor throw.
 */
package app.ad;

import com.cyveren.douguolite.data.bean.FormFile;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * 提供判断图片格式的功能 只支持GIF PNG JPG
 */
public class ImageFormFile extends FormFile {

    public ImageFormFile(String fileName, String formname)
            throws Exception {
        super(fileName, formname);
        FileInputStream fis = null;
        String mimeType = null;
        try {
            fis = new FileInputStream(fileName);
            // Up to eight bytes are read; if the file is shorter, the rest stay zero, so only the
            // shorter checks in detectMimeType can match.
            byte[] header = new byte[8];
            fis.read(header);
            mimeType = detectMimeType(header);
        } catch (IOException e) {
            // 读取失败时按未知格式处理
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    // 关闭失败忽略
                }
            }
        }
        if ("image/gif".equalsIgnoreCase(mimeType)) {
            //gif文件
            contentType = mimeType;
            // A dot anywhere in fileName counts, including one in a directory name, so "photo"
            // with a PNG header becomes "photo.png" while "a.b/photo" keeps its name.
            if (fileName.contains("."))
                return;//fileName已经存在后缀名
            setFilname(fileName + ".gif");
        } else if ("image/png".equalsIgnoreCase(mimeType)) {
            //png文件
            contentType = mimeType;
            if (fileName.contains("."))
                return;//fileName已经存在后缀名
            setFilname(fileName + ".png");
        } else if ("image/jpeg".equalsIgnoreCase(mimeType)) {
            //JPEG文件
            contentType = mimeType;
            if (fileName.contains("."))
                return;//fileName已经存在后缀名
            setFilname(fileName + ".jpg");
        } else {
            // Reached when detection returns null or "application/x-bmp", so BMP files and read
            // failures both throw.
            throw new IllegalStateException("Unsupported image type, Only Suport JPG ,GIF,PNG!");
        }
    }

    /**
     * Compares the leading signature bytes against each format after checking that the array is
     * long enough, and returns null when none match.
     */
    public static String detectMimeType(byte magic[]) {
        if (magic.length >= 2 && magic[0] == -1 && magic[1] == -40)
            return "image/jpeg";
        if (magic.length >= 6 && magic[0] == 71 && magic[1] == 73 && magic[2] == 70 && magic[3] == 56 && (magic[4] == 55 || magic[4] == 57) && magic[5] == 97)
            return "image/gif";
        if (magic.length >= 8 && magic[0] == -119 && magic[1] == 80 && magic[2] == 78 && magic[3] == 71 && magic[4] == 13 && magic[5] == 10 && magic[6] == 26 && magic[7] == 10)
            return "image/png";
        if (magic.length >= 2 && magic[0] == 66 && magic[1] == 77)
            return "application/x-bmp";
        else
            return null;
    }
}
