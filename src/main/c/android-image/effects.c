/* Effects of the effect screen (com.image.gif.NDKUtil): ids 2100+ style, 2200+ special, 2300+ scene, 2400+ frame.
 * Each rule works in place on ARGB pixels; rules that read neighbours read a copy of the source. */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>

static jobject context;

#define R(p) (((p) >> 16) & 255)
#define G(p) (((p) >> 8) & 255)
#define B(p) ((p) & 255)

static int clamp(double v) { return v < 0 ? 0 : v > 255 ? 255 : (int) v; }
static jint rgb(double r, double g, double b) { return 0xff000000 | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b); }
static int luma(jint p) { return (R(p) * 77 + G(p) * 150 + B(p) * 29) >> 8; }

/* mean of the (2r+1)^2 box around x,y, edges clamped */
static jint boxMean(const jint *s, int w, int h, int x, int y, int rx, int ry) {
    long sr = 0, sg = 0, sb = 0, n = 0;
    for (int j = y - ry; j <= y + ry; j++)
        for (int i = x - rx; i <= x + rx; i++) {
            jint p = s[(j < 0 ? 0 : j >= h ? h - 1 : j) * w + (i < 0 ? 0 : i >= w ? w - 1 : i)];
            sr += R(p); sg += G(p); sb += B(p); n++;
        }
    return rgb(sr / n, sg / n, sb / n);
}

static int inRegular(double u, double v, int sides, double turn) {
    for (int k = 0; k < sides; k++) {
        double a = turn + 2 * M_PI * k / sides;
        if (u * cos(a) + v * sin(a) > 0.8) return 0;
    }
    return 1;
}

/* shape masks of the frame row in coordinates u,v of -1..1 */
static int inShape(int id, double u, double v) {
    switch (id) {
    case 2401: return u * u + v * v <= 1;
    case 2402: return inRegular(u * 2, (v - .2) * 2, 3, M_PI / 2);
    case 2403: return fabs(u) + fabs(v) <= 1;
    case 2404: return inRegular(u, v, 6, 0);
    case 2405: return inRegular(u, v, 5, M_PI / 2);
    case 2406: return fabs(v) <= 0.7 && fabs(u + 0.4 * v) <= 0.65;
    case 2409: return u * u + v * v / 0.45 <= 1;
    case 2410: return (u - .4) * (u - .4) + v * v < .2 || (u + .4) * (u + .4) + v * v < .2
                    || u * u + (v - .4) * (v - .4) < .2 || u * u + (v + .4) * (v + .4) < .2;
    }
    return 1;
}

static void effect(jint *p, const jint *s, int w, int h, int id) {
    int x, y;
    for (y = 0; y < h; y++)
        for (x = 0; x < w; x++) {
            int i = y * w + x, r = R(s[i]), g = G(s[i]), b = B(s[i]), l = luma(s[i]);
            double u = 2.0 * x / w - 1, v = 2.0 * y / h - 1, d = u * u + v * v;
            jint q;
            switch (id) {
            case 2101: /* lomo: contrast and a dark vignette */
                p[i] = rgb(((r - 128) * 1.3 + 128) * (1 - d * .35), ((g - 128) * 1.3 + 128) * (1 - d * .35), ((b - 128) * 1.2 + 118) * (1 - d * .35)); break;
            case 2102: p[i] = l > 127 ? 0xffffffff : 0xff000000; break;                       /* black and white */
            case 2103: p[i] = rgb(r * .9 + 25, g * .85 + 20, b * .7 + 10); break;              /* retro */
            case 2104: q = boxMean(s, w, h, x, y, 2, 2);                                          /* soft focus: glow */
                p[i] = rgb((r + R(q) * 1.2) / 2, (g + G(q) * 1.2) / 2, (b + B(q) * 1.2) / 2); break;
            case 2105: p[i] = rgb((r >> 6) * 85, (g >> 6) * 85, (b >> 6) * 85); break;            /* posterisation */
            case 2106: p[i] = rgb(r + (255 - r) / 3, g + (255 - g) / 3, b + (255 - b) / 3); break; /* lighten */
            case 2107: p[i] = rgb(r * .7, g * .9, b * 1.2 + 40); break;                          /* blue */
            case 2108: p[i] = rgb(255 - r, 255 - g, 255 - b); break;                             /* negative */
            case 2109: {                                                                          /* sketch: pencil lines */
                int e = abs(luma(s[y * w + (x + 1 < w ? x + 1 : x)]) - l) + abs(luma(s[(y + 1 < h ? y + 1 : y) * w + x]) - l);
                p[i] = rgb(255 - e * 3, 255 - e * 3, 255 - e * 3); break; }
            case 2110: p[i] = s[y * w + (x < w / 2 ? x : w - 1 - x)]; break;                      /* mirror */
            case 2111: p[i] = s[(h - 1 - y) * w + x]; break;                                      /* flip */
            case 2201: p[i] = rgb(r * .393 + g * .769 + b * .189, r * .349 + g * .686 + b * .168, r * .272 + g * .534 + b * .131); break; /* old photo */
            case 2202: {                                                                          /* bas-relief */
                int e = luma(s[(y + 1 < h ? y + 1 : y) * w + (x + 1 < w ? x + 1 : x)]) - luma(s[(y ? y - 1 : 0) * w + (x ? x - 1 : 0)]);
                p[i] = rgb(128 + e, 128 + e, 128 + e); break; }
            case 2203: p[i] = fabs(v) > .75 ? 0xff000000 : s[i]; break;                          /* shield: letterbox bands */
            case 2204: {                                                                          /* rimming: dark outlines */
                int e = abs(luma(s[y * w + (x + 1 < w ? x + 1 : x)]) - l) + abs(luma(s[(y + 1 < h ? y + 1 : y) * w + x]) - l);
                p[i] = e > 24 ? 0xff000000 : s[i]; break; }
            case 2205: p[i] = rgb(r + 255 - 2 * l, g + 255 - 2 * l, b + 255 - 2 * l); break;       /* inverse brightness, hue kept */
            case 2206: p[i] = boxMean(s, w, h, x, y, 2, 2); break;                               /* soften */
            case 2207: {                                                                          /* mosaic */
                int c = w / 16 > 2 ? w / 16 : 2;
                p[i] = s[((y / c) * c + c / 2 < h ? (y / c) * c + c / 2 : y) * w + ((x / c) * c + c / 2 < w ? (x / c) * c + c / 2 : x)]; break; }
            case 2208: q = s[y * w + (x + w / 16) % w];                                              /* dizzy: double image */
                p[i] = rgb((r + R(q)) / 2, (g + G(q)) / 2, (b + B(q)) / 2); break;
            case 2209: p[i] = boxMean(s, w, h, x, y, 5, 0); break;                               /* fluency: motion blur */
            case 2211: p[i] = rgb(r * .6, g * .6, b * .6); break;                                /* dim */
            case 2212: p[i] = rgb(r + r * r / 400.0, g + g * g / 400.0, b + b * b / 400.0); break; /* shine */
            case 2213: p[i] = s[y * w + (int) (x + w + 4 * sin(y / 6.0)) % w]; break;             /* sough: wind ripple */
            case 2413: p[i] = rgb(l, l, l); break;                                               /* gray */
            case 2301: p[i] = rgb(r * .35, g * .45, b * .7 + 30); break;                         /* night */
            case 2302: p[i] = rgb(r + 70 * (1 - y / (double) h), g + 25 * (1 - y / (double) h), b - 30); break; /* dusk */
            case 2303: p[i] = rgb(r + 90 * (1 - d), g + 90 * (1 - d), b + 70 * (1 - d)); break;  /* halo */
            case 2304: {                                                                          /* nuwa: rainbow wash */
                double a = 2 * M_PI * x / w;
                p[i] = rgb(r * .7 + 60 * (1 + cos(a)), g * .7 + 60 * (1 + cos(a - 2.1)), b * .7 + 60 * (1 + cos(a + 2.1))); break; }
            case 2305: p[i] = rgb(l + (r - l) * .7, l + (g - l) * .9 + 25, l + (b - l) * .7 + 10); break; /* qingming: fresh green */
            case 2306: p[i] = rgb(l + (r - l) * 1.5 + 30, l + (g - l) * 1.3 + 10, l + (b - l) * 1.2 - 30); break; /* Tang robes: red and gold */
            case 2408: {                                                                          /* garland: a ring of flowers */
                double a = atan2(v, u), rr = sqrt(d);
                p[i] = rr > .8 && rr < 1 && cos(a * 24) > .3 ? (cos(a * 4) > 0 ? 0xffff5080 : 0xffffd040) : s[i]; break; }
            case 2414: {                                                                          /* cicada wings: two pale wings */
                double wl = (u + .55) * (u + .55) / .16 + (v + .2) * (v + .2) / .5, wr = (u - .55) * (u - .55) / .16 + (v + .2) * (v + .2) / .5;
                p[i] = wl < 1 || wr < 1 ? rgb((r + 220) / 2, (g + 240) / 2, (b + 255) / 2) : s[i]; break; }
            case 2412: {                                                                          /* lighting: light from the top left */
                double k = 160 * exp(-((u + 1) * (u + 1) + (v + 1) * (v + 1)) * 1.2);
                p[i] = rgb(r + k, g + k * .9, b + k * .6); break; }
            default:
                p[i] = inShape(id, u, v) ? s[i] : 0xffffffff;                                     /* shapes; normal (x00) copies */
            }
        }
}

JNIEXPORT void JNICALL Java_com_image_gif_NDKUtil_setConext(JNIEnv *env, jclass cls, jobject ctx) {
    if (context) (*env)->DeleteGlobalRef(env, context);
    context = ctx ? (*env)->NewGlobalRef(env, ctx) : NULL;
}

JNIEXPORT void JNICALL Java_com_image_gif_NDKUtil_applyEffect(JNIEnv *env, jclass cls, jintArray pixels, jint w, jint h, jint id) {
    if ((*env)->GetArrayLength(env, pixels) < w * h) return;
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    jint *s = malloc(sizeof(jint) * w * h);
    memcpy(s, p, sizeof(jint) * w * h);
    effect(p, s, w, h, id);
    free(s);
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
}
