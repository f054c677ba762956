/*
 * Copies EXIF metadata from one image file to another by using reflection to reach ExifInterface's
 * private attribute maps and byte order, then optionally sets an XMP string and saves. saveExif
 * opens the target, calls copyExif, sets the XMP and writes. copyExif replaces the target's
 * attribute maps with the source's but keeps the target's own width and length. When reflection
 * fails, the copy silently does nothing instead of raising an error.
 */
package com.zalvania.ztqstitcher.utils;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteOrder;
import java.util.HashMap;

public class ExifUtils {
    /**
     * Looks only in the object's own class, not in superclasses, and returns null when the field
     * is absent so callers can skip the copy.
     */
    private static Field getField(Object object, String fieldName) {
        Field field = null;
        try {
            field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
        } catch (NoSuchFieldException e) {
        }

        return field;
    }

    private static Object getFieldObject(Object object, Field field) {
        Object value = null;
        try {
            value = field.get(object);
        } catch (IllegalAccessException e) {

        }

        return value;
    }

    // reflect to get exif info
    private static HashMap[] getAttributeMapArray(ExifInterface exif) {
        Field field = getField(exif, "mAttributes");
        if (field == null) {
            return null;
        }

        Object attributes = getFieldObject(exif, field);
        if (attributes == null) {
            return null;
        }

        if (!attributes.getClass().isArray()) {
            return null;
        }

        return (HashMap[]) attributes;
    }

    private static ByteOrder getByteOrder(ExifInterface exif) {
        Field field = getField(exif, "mExifByteOrder");
        if (field == null) {
            return null;
        }

        Object byteOrder = getFieldObject(exif, field);

        if (byteOrder != null && byteOrder instanceof ByteOrder) {
            return (ByteOrder) byteOrder;
        }

        return null;
    }

    private static void setByteOrder(ExifInterface exif, ByteOrder byteOrder) {
        Field field = getField(exif, "mExifByteOrder");
        if (field == null) {
            return;
        }

        try {
            field.set(exif, byteOrder);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    // clone exif info to the target
    public static void copyExif(ExifInterface src, ExifInterface target) {
        if (src != null && target != null) {

            // Read before the maps are overwritten, because afterwards these tags would hold the
            // source's size; 0 means the tag was absent.
            int prewidth = target.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
            int preheight = target.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);

            HashMap[] srcArray = getAttributeMapArray(src);
            HashMap[] targetArray = getAttributeMapArray(target);
            if (srcArray != null && targetArray != null) {

                // The byte order is copied together with the attributes, so the copied values are
                // written using the source's order.
                setByteOrder(target, getByteOrder(src));

                // copy attributes
                int minlen = Math.min(srcArray.length, targetArray.length);
                // Only the first minlen maps are replaced, and any extra target maps keep their
                // entries. Each map is cleared first so no stale target tags remain.
                for (int i = 0; i < minlen; i++) {
                    targetArray[i].clear();
                    targetArray[i].putAll(srcArray[i]);
                }

                // keep the target's own image size and drop the thumbnail tags
                target.setAttribute(
                    ExifInterface.TAG_IMAGE_WIDTH,
                    prewidth == 0 ? null : Integer.toString(prewidth)
                );
                target.setAttribute(
                    ExifInterface.TAG_IMAGE_LENGTH,
                    preheight == 0 ? null : Integer.toString(preheight)
                );
                target.setAttribute("ThumbnailImageWidth", null);
                target.setAttribute("ThumbnailImageLength", null);
                target.setAttribute("ThumbnailImage", null);
            }
        }
    }

    // remove the given tags
    public static void removeTags(ExifInterface exif, String[] tags) {
        // A null exif is ignored; each tag is removed by setting its value to null.
        if (exif != null) {
            for (String tag : tags) {
                exif.setAttribute(tag, null);
            }
        }
    }


    /**
     * Same as the three-argument form with a null XMP string, which leaves the target without an
     * XMP tag.
     */
    public static boolean saveExif(File imageFile, ExifInterface srcExif) {
        return saveExif(imageFile, srcExif, null);
    }

    public static boolean saveExif(
        File imageFile,
        ExifInterface srcExif,
        String xmp
    ) {
        if (srcExif == null) {
            return false;
        }

        try {
            // Reopens the file the caller has already written, so saveAttributes rewrites its
            // metadata in place; any IOException while opening or saving yields false.
            ExifInterface targetExif = new ExifInterface(imageFile.getAbsolutePath());
            copyExif(srcExif, targetExif);
            // Runs after copyExif so the given XMP replaces the copied source XMP; a null value
            // removes the tag.
            targetExif.setAttribute(ExifInterface.TAG_XMP, xmp);
            targetExif.saveAttributes();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
