/*
 * Stand-in for the stitcher's native library StitchingJNI-lib (com.zalvania.ztqstitcher.NativeStitcher),
 * which is in no registry. It stitches nothing: it writes the destination from the source's bytes
 * (an image stays the JPEG it was, less its APP1 segments: like a stitched image it starts with
 * none of the source's Exif or XMP, which the caller writes afterwards), keeps the progress figure
 * getProgress reads (percent of the source read), stops when cancel is called (and removes the
 * partial destination), and fails on a source it cannot read. Calibration, tilt and flags go unused.
 */
#include <jni.h>
#include <stdio.h>

static volatile int progress = 0;
static volatile int cancelled = 0;

/* Copies a JPEG's segments up to the scan, leaving out APP1 (Exif, XMP); 0 when the rest is to copy. */
static int copy_jpeg_head(FILE *in, FILE *out)
{
    static unsigned char seg[4 + 65535];
    size_t len;

    if (fread(seg, 1, 2, in) != 2 || seg[0] != 0xFF || seg[1] != 0xD8)
        return fseek(in, 0, SEEK_SET);
    if (fwrite(seg, 1, 2, out) != 2)
        return -1;
    for (;;) {
        long at = ftell(in);
        if (fread(seg, 1, 4, in) != 4 || seg[0] != 0xFF || seg[1] == 0xDA || (len = seg[2] << 8 | seg[3]) < 2)
            return fseek(in, at, SEEK_SET);
        if (fread(seg + 4, 1, len - 2, in) != len - 2)
            return -1;
        if (seg[1] != 0xE1 && fwrite(seg, 1, len + 2, out) != len + 2)
            return -1;
    }
}

static jboolean copy_file(JNIEnv *env, jstring jsrc, jstring jdst)
{
    const char *src = (*env)->GetStringUTFChars(env, jsrc, NULL);
    const char *dst = (*env)->GetStringUTFChars(env, jdst, NULL);
    jboolean ok = JNI_FALSE;
    FILE *in = fopen(src, "rb"), *out = NULL;
    long total = 0;
    char buf[4096];
    size_t n;

    progress = 0;
    cancelled = 0;
    if (in == NULL || fseek(in, 0, SEEK_END) != 0 || (total = ftell(in)) <= 0 || fseek(in, 0, SEEK_SET) != 0)
        goto end;
    if ((out = fopen(dst, "wb")) == NULL || copy_jpeg_head(in, out) != 0)
        goto end;
    while (!cancelled && (n = fread(buf, 1, sizeof buf, in)) > 0) {
        if (fwrite(buf, 1, n, out) != n)
            goto end;
        progress = (int) (ftell(in) * 100 / total);
    }
    ok = !cancelled && !ferror(in) && ftell(in) == total;
end:
    if (in != NULL)
        fclose(in);
    if (out != NULL && fclose(out) != 0)
        ok = JNI_FALSE;
    if (out != NULL && !ok)
        remove(dst);
    (*env)->ReleaseStringUTFChars(env, jsrc, src);
    (*env)->ReleaseStringUTFChars(env, jdst, dst);
    return ok;
}

JNIEXPORT jboolean JNICALL Java_com_zalvania_ztqstitcher_NativeStitcher_stitchQuadImageNative(JNIEnv *env, jobject self,
        jstring src, jstring dst, jobject param, jobject tiltInfo, jboolean singleTagConst, jboolean enableLut,
        jboolean resetTilt, jint standardWidth)
{
    return copy_file(env, src, dst);
}

JNIEXPORT jboolean JNICALL Java_com_zalvania_ztqstitcher_NativeStitcher_stitchQuadVideoNative(JNIEnv *env, jobject self,
        jstring src, jstring dst, jobject param, jboolean isStabilization, jboolean singleTagConst, jboolean enableLut)
{
    return copy_file(env, src, dst);
}

JNIEXPORT jint JNICALL Java_com_zalvania_ztqstitcher_NativeStitcher_getProgress(JNIEnv *env, jobject self)
{
    return progress;
}

JNIEXPORT void JNICALL Java_com_zalvania_ztqstitcher_NativeStitcher_cancel(JNIEnv *env, jobject self)
{
    cancelled = 1;
}
