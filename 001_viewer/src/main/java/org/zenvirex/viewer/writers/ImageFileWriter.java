/*
 * Saves a BufferedImage to a file through ImageIO, either as PNG with default settings or as JPEG
 * with an explicit compression quality. I/O failures are turned by ExceptionUtil.handleIOException
 * into a RecoverableException that is thrown to the caller.
 */
package org.zenvirex.viewer.writers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.zenvirex.viewer.exceptions.ExceptionUtil;
import org.zenvirex.viewer.exceptions.RecoverableException;

public class ImageFileWriter {
    public ImageFileWriter() {
    }

    public static void writePNG(File file, BufferedImage image)
            throws RecoverableException {
        try {
            ImageIO.write(image, "png", file);
        } catch (IOException x) {
            throw ExceptionUtil.handleIOException(x);
        }
    }

    public static void writeJPEG(File file, BufferedImage image, float quality)
            throws RecoverableException {
        // The first registered JPEG writer is used; when none is registered, the method returns
        // without writing anything.
        Iterator itr = ImageIO.getImageWritersByFormatName("jpg");
        ImageWriter writer;
        if (itr.hasNext()) {
            writer = (ImageWriter) itr.next();
            ImageOutputStream ios = null;
            try {
                ios = ImageIO.createImageOutputStream(file);
                writer.setOutput(ios);
                ImageWriteParam param = writer.getDefaultWriteParam();
                param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                // Quality runs from 0 to 1, where higher values keep more detail and give larger
                // files.
                param.setCompressionQuality(quality);
                writer.write(null,new IIOImage(image,null,null),param);
                ios.close();
                // Clearing the reference after a successful close stops the finally block from
                // closing the stream a second time; after a failure, the finally block still
                // closes it.
                ios = null;
            }catch (IOException x){
                throw ExceptionUtil.handleIOException(x);
            } finally {
                // The writer is disposed on every path, whether or not the write succeeded.
                writer.dispose();
                if (ios != null) {
                    try {
                        ios.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
