/*
 * Stand-in for the segmentation library MorapiSegmentationModule_jni (com.zalvania.iquispin.
 * MorapiSegmentationModule), which is in no registry. It runs no model: it reports itself supported,
 * gives its own version string, hands out a handle (the model path and width) for a model file that
 * exists (0 otherwise), and for an image that starts as a JPEG or PNG writes a plain mask: a binary
 * PGM of width x width (the width given to load) that marks every pixel as foreground (255).
 * Codes: 0x10 image unreadable, 0x11 not a JPEG or PNG, 0x20 mask not written.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

struct model {
    char path[4096];
    int width;
};

JNIEXPORT jboolean JNICALL Java_com_zalvania_iquispin_MorapiSegmentationModule_enabled(JNIEnv *env, jobject self)
{
    return JNI_TRUE;
}

JNIEXPORT jstring JNICALL Java_com_zalvania_iquispin_MorapiSegmentationModule_getVersionJNI(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "stand-in 1.0");
}

JNIEXPORT jlong JNICALL Java_com_zalvania_iquispin_MorapiSegmentationModule_loadJNI(JNIEnv *env, jobject self,
        jstring jpath, jint width)
{
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    FILE *f = fopen(path, "rb");
    struct model *m = NULL;

    if (f != NULL) {
        fclose(f);
        m = calloc(1, sizeof *m);
        if (m != NULL) {
            strncpy(m->path, path, sizeof m->path - 1);
            m->width = width > 0 ? width : 1;
        }
    }
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    return (jlong) (intptr_t) m;
}

JNIEXPORT void JNICALL Java_com_zalvania_iquispin_MorapiSegmentationModule_unloadJNI(JNIEnv *env, jobject self,
        jlong context)
{
    free((struct model *) (intptr_t) context);
}

static int segment(const struct model *m, const char *image, const char *mask)
{
    static const unsigned char jpeg[] = {0xFF, 0xD8, 0xFF};
    static const unsigned char png[] = {0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};
    unsigned char head[8];
    FILE *f = fopen(image, "rb");
    size_t n = f != NULL ? fread(head, 1, sizeof head, f) : 0;
    int row, ok;
    unsigned char *line;

    if (f == NULL)
        return 0x10;
    fclose(f);
    if (!(n >= sizeof jpeg && memcmp(head, jpeg, sizeof jpeg) == 0)
            && !(n >= sizeof png && memcmp(head, png, sizeof png) == 0))
        return n == 0 ? 0x10 : 0x11;

    if ((f = fopen(mask, "wb")) == NULL)
        return 0x20;
    ok = fprintf(f, "P5\n%d %d\n255\n", m->width, m->width) > 0;
    line = malloc((size_t) m->width);
    ok = ok && line != NULL;
    if (ok)
        memset(line, 255, (size_t) m->width);
    for (row = 0; ok && row < m->width; row++)
        ok = fwrite(line, 1, (size_t) m->width, f) == (size_t) m->width;
    free(line);
    ok = fclose(f) == 0 && ok;
    if (!ok)
        remove(mask);
    return ok ? 0 : 0x20;
}

JNIEXPORT jint JNICALL Java_com_zalvania_iquispin_MorapiSegmentationModule_segmentationJNI(JNIEnv *env, jobject self,
        jlong context, jstring jimage, jstring jmask)
{
    const char *image = (*env)->GetStringUTFChars(env, jimage, NULL);
    const char *mask = (*env)->GetStringUTFChars(env, jmask, NULL);
    int ret = segment((const struct model *) (intptr_t) context, image, mask);

    (*env)->ReleaseStringUTFChars(env, jimage, image);
    (*env)->ReleaseStringUTFChars(env, jmask, mask);
    return ret;
}
