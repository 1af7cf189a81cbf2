/* GIF89a encoder behind com.image.gif.JNI: one looping animation, a median-cut palette per frame, LZW. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static FILE *out;
static int width, height, delayCs;

static void put16(int v) { fputc(v & 0xff, out); fputc((v >> 8) & 0xff, out); }

/* ---- palette: median cut over a 15-bit colour histogram ---- */
typedef struct { int lo[3], hi[3]; long count; } Box;
static long hist[32768];
static long sums[32768][3];
static unsigned char lookup[32768];

static int chan(int c, int k) { return k == 0 ? (c >> 10) & 31 : k == 1 ? (c >> 5) & 31 : c & 31; }

static void shrink(Box *b) {
    int k, c, lo[3] = {31, 31, 31}, hi[3] = {0, 0, 0};
    b->count = 0;
    for (c = 0; c < 32768; c++) {
        if (!hist[c]) continue;
        int in = 1;
        for (k = 0; k < 3; k++) if (chan(c, k) < b->lo[k] || chan(c, k) > b->hi[k]) in = 0;
        if (!in) continue;
        b->count += hist[c];
        for (k = 0; k < 3; k++) {
            if (chan(c, k) < lo[k]) lo[k] = chan(c, k);
            if (chan(c, k) > hi[k]) hi[k] = chan(c, k);
        }
    }
    if (b->count) for (k = 0; k < 3; k++) { b->lo[k] = lo[k]; b->hi[k] = hi[k]; }
}

static int buildPalette(const jint *px, int n, unsigned char *pal) {
    static Box boxes[256];
    int nb = 1, i, k, c;
    memset(hist, 0, sizeof hist);
    memset(sums, 0, sizeof sums);
    for (i = 0; i < n; i++) {
        int r = (px[i] >> 16) & 255, g = (px[i] >> 8) & 255, b = px[i] & 255;
        c = ((r >> 3) << 10) | ((g >> 3) << 5) | (b >> 3);
        hist[c]++; sums[c][0] += r; sums[c][1] += g; sums[c][2] += b;
    }
    for (k = 0; k < 3; k++) { boxes[0].lo[k] = 0; boxes[0].hi[k] = 31; }
    shrink(&boxes[0]);
    while (nb < 256) {
        /* split the box with the widest side that still holds more than one colour cell */
        int best = -1, bestSide = 0, axis = 0;
        for (i = 0; i < nb; i++)
            for (k = 0; k < 3; k++)
                if (boxes[i].hi[k] - boxes[i].lo[k] > bestSide) { bestSide = boxes[i].hi[k] - boxes[i].lo[k]; best = i; axis = k; }
        if (best < 0) break;
        Box *b = &boxes[best];
        long per[32] = {0}, half = 0, acc = 0;
        for (c = 0; c < 32768; c++) {
            if (!hist[c]) continue;
            int in = 1;
            for (k = 0; k < 3; k++) if (chan(c, k) < b->lo[k] || chan(c, k) > b->hi[k]) in = 0;
            if (in) per[chan(c, axis)] += hist[c];
        }
        half = b->count / 2;
        int cut = b->lo[axis];
        for (i = b->lo[axis]; i < b->hi[axis]; i++) { acc += per[i]; cut = i; if (acc >= half) break; }
        boxes[nb] = *b;
        b->hi[axis] = cut;
        boxes[nb].lo[axis] = cut + 1;
        shrink(b); shrink(&boxes[nb]);
        nb++;
    }
    memset(pal, 0, 768);
    for (i = 0; i < nb; i++) {
        long s[3] = {0, 0, 0}, cnt = 0;
        for (c = 0; c < 32768; c++) {
            if (!hist[c]) continue;
            int in = 1;
            for (k = 0; k < 3; k++) if (chan(c, k) < boxes[i].lo[k] || chan(c, k) > boxes[i].hi[k]) in = 0;
            if (!in) continue;
            cnt += hist[c];
            for (k = 0; k < 3; k++) s[k] += sums[c][k];
        }
        for (k = 0; k < 3; k++) pal[i * 3 + k] = cnt ? (unsigned char) (s[k] / cnt) : 0;
    }
    /* each used cell maps to the nearest palette colour to its own mean */
    for (c = 0; c < 32768; c++) {
        if (!hist[c]) continue;
        long best = -1; int bi = 0;
        for (i = 0; i < nb; i++) {
            long d = 0;
            for (k = 0; k < 3; k++) { long e = sums[c][k] / hist[c] - pal[i * 3 + k]; d += e * e; }
            if (best < 0 || d < best) { best = d; bi = i; }
        }
        lookup[c] = (unsigned char) bi;
    }
    return nb;
}

/* ---- LZW with 8-bit minimum code size, packed into 255-byte sub-blocks ---- */
static unsigned char block[256];
static int blockLen, bitBuf, bitCount;

static void flushBlock(void) {
    if (!blockLen) return;
    fputc(blockLen, out); fwrite(block, 1, blockLen, out); blockLen = 0;
}
static void putCode(int code, int size) {
    bitBuf |= code << bitCount; bitCount += size;
    while (bitCount >= 8) {
        block[blockLen++] = bitBuf & 255; bitBuf >>= 8; bitCount -= 8;
        if (blockLen == 255) flushBlock();
    }
}

#define HSIZE 5003
static int hashKey[HSIZE], hashCode[HSIZE];

static void lzw(const unsigned char *idx, int n) {
    int clear = 256, eoi = 257, next = 258, size = 9, i, prefix;
    blockLen = bitBuf = bitCount = 0;
    fputc(8, out);
    memset(hashKey, -1, sizeof hashKey);
    putCode(clear, size);
    prefix = idx[0];
    for (i = 1; i < n; i++) {
        int key = (prefix << 8) | idx[i], h = key % HSIZE, found = -1;
        while (hashKey[h] != -1) { if (hashKey[h] == key) { found = hashCode[h]; break; } h = (h + 1) % HSIZE; }
        if (found >= 0) { prefix = found; continue; }
        putCode(prefix, size);
        hashKey[h] = key; hashCode[h] = next++;
        /* widen as soon as the newest code no longer fits the width */
        if (next > (1 << size) && size < 12) size++;
        if (next == 4096) {
            putCode(clear, size);
            memset(hashKey, -1, sizeof hashKey);
            next = 258; size = 9;
        }
        prefix = idx[i];
    }
    putCode(prefix, size);
    putCode(eoi, size);
    if (bitCount) { block[blockLen++] = bitBuf & 255; if (blockLen == 255) flushBlock(); }
    flushBlock();
    fputc(0, out);
}

JNIEXPORT void JNICALL Java_com_image_gif_JNI_SaveGifInit(JNIEnv *env, jobject self, jstring path, jint count,
                                                        jint w, jint h, jint delay) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    if (out) fclose(out);
    out = fopen(p, "wb");
    (*env)->ReleaseStringUTFChars(env, path, p);
    width = w; height = h; delayCs = (delay + 5) / 10;
    if (!out) return;
    fwrite("GIF89a", 1, 6, out);
    put16(w); put16(h);
    fputc(0, out); fputc(0, out); fputc(0, out);
    /* NETSCAPE2.0 block: loop for ever */
    fputc(0x21, out); fputc(0xff, out); fputc(11, out); fwrite("NETSCAPE2.0", 1, 11, out);
    fputc(3, out); fputc(1, out); put16(0); fputc(0, out);
}

JNIEXPORT void JNICALL Java_com_image_gif_JNI_SaveGifAddFrame(JNIEnv *env, jobject self, jintArray pixels, jint index) {
    int n = width * height, i;
    unsigned char pal[768];
    if (!out || (*env)->GetArrayLength(env, pixels) < n) return;
    jint *px = (*env)->GetIntArrayElements(env, pixels, NULL);
    buildPalette(px, n, pal);
    unsigned char *idx = malloc(n);
    for (i = 0; i < n; i++) {
        int r = (px[i] >> 19) & 31, g = (px[i] >> 11) & 31, b = (px[i] >> 3) & 31;
        idx[i] = lookup[(r << 10) | (g << 5) | b];
    }
    (*env)->ReleaseIntArrayElements(env, pixels, px, JNI_ABORT);
    fputc(0x21, out); fputc(0xf9, out); fputc(4, out); fputc(0x04, out); put16(delayCs); fputc(0, out); fputc(0, out);
    fputc(0x2c, out); put16(0); put16(0); put16(width); put16(height); fputc(0x87, out);
    fwrite(pal, 1, 768, out);
    lzw(idx, n);
    free(idx);
}

JNIEXPORT void JNICALL Java_com_image_gif_JNI_SaveGifFinish(JNIEnv *env, jobject self) {
    if (!out) return;
    fputc(0x3b, out);
    fclose(out);
    out = NULL;
}
