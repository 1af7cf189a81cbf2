/*
 * Loads the whole file into memory and walks its blocks. Each graphic control extension sets the
 * disposal, transparency and delay for the next image. Each image is LZW-decoded, drawn onto one
 * canvas the size of the logical screen, and snapshotted as a full-size frame. The canvas is then
 * cleared or restored as the disposal asks, so later partial images build on the right picture.
 */
package com.mt.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads every frame of a GIF file into bitmaps (BitmapFactory only gives the first one), so the
 * screens can play a GIF and make new GIFs from its frames.
 */
public class GifDecoder {
    public final List<Bitmap> frames = new ArrayList<Bitmap>();
    /** Delay of the first frame in milliseconds. */
    public int delay = 100;
    private byte[] data;
    private int pos;

    /** Returns null when the file is not a GIF that decodes. */
    public static GifDecoder decode(String path) {
        GifDecoder gif = new GifDecoder();
        try {
            File file = new File(path);
            gif.data = new byte[(int) file.length()];
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                in.readFully(gif.data);
            } finally {
                in.close();
            }
            gif.read();
        } catch (Exception e) {
            // Any read past the end of the data, as in a cut-off file, lands here as an exception
            // and gives null.
            return null;
        }
        gif.data = null;
        return gif.frames.isEmpty() ? null : gif;
    }

    /** The frames as a looping animation, to set on an ImageView and start. */
    public AnimationDrawable toAnimation(Resources res) {
        AnimationDrawable animation = new AnimationDrawable();
        for (Bitmap frame : frames) {
            animation.addFrame(new BitmapDrawable(res, frame), delay);
        }
        return animation;
    }

    private int u8() {
        return data[pos++] & 0xff;
    }

    private int u16() {
        return u8() | (u8() << 8);
    }

    private int[] colorTable(int packed) {
        int[] table = new int[256];
        // The low three bits n give 2 << n entries, so 7 gives 256 and 0 gives 2; each entry is
        // read as red, green and blue and made opaque.
        for (int i = 0, n = 2 << (packed & 7); i < n; i++) {
            table[i] = 0xff000000 | (u8() << 16) | (u8() << 8) | u8();
        }
        return table;
    }

    private byte[] subBlocks() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // The data comes as chunks, each led by its length byte and ended by a zero length; the
        // chunks' bytes are joined.
        for (int n = u8(); n > 0; n = u8()) {
            out.write(data, pos, n);
            pos += n;
        }
        return out.toByteArray();
    }

    private void read() {
        if (data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            return;
        }
        pos = 6;
        int width = u16(), height = u16(), packed = u8();
        pos += 2;
        int[] global = (packed & 0x80) != 0 ? colorTable(packed) : new int[256];
        int[] canvas = new int[width * height];
        int dispose = 0, transparent = -1, frameDelay = 0;
        while (pos < data.length) {
            int block = u8();
            if (block == 0x21) {
                int label = u8();
                byte[] ext = subBlocks();
                if (label == 0xf9 && ext.length >= 4) {
                    dispose = (ext[0] >> 2) & 7;
                    transparent = (ext[0] & 1) != 0 ? ext[3] & 0xff : -1;
                    // The delay is stored in hundredths of a second, so 10 becomes 100 ms.
                    frameDelay = ((ext[1] & 0xff) | ((ext[2] & 0xff) << 8)) * 10;
                }
            } else if (block == 0x2c) {
                int x = u16(), y = u16(), w = u16(), h = u16(), flags = u8();
                int[] table = (flags & 0x80) != 0 ? colorTable(flags) : global;
                int minCodeSize = u8();
                int[] pixels = lzw(subBlocks(), minCodeSize, w * h);
                // Disposal 3 needs the picture as it was before this image, so the canvas is
                // copied before drawing.
                int[] saved = dispose == 3 ? canvas.clone() : null;
                boolean interlaced = (flags & 0x40) != 0;
                for (int row = 0; row < h; row++) {
                    int line = interlaced ? interlacedRow(row, h) : row;
                    for (int col = 0; col < w; col++) {
                        int index = pixels[row * w + col];
                        // Transparent pixels leave what lies beneath, and pixels past the screen
                        // edge are dropped.
                        if (index != transparent && y + line < height && x + col < width) {
                            canvas[(y + line) * width + x + col] = table[index];
                        }
                    }
                }
                // Only the first frame's delay counts; if it is 0, the default of 100 ms stays.
                if (frames.isEmpty() && frameDelay > 0) {
                    delay = frameDelay;
                }
                frames.add(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888));
                // Disposal 2 clears the image's area, within the screen, to transparent for the
                // next frame.
                if (dispose == 2) {
                    for (int row = y; row < Math.min(y + h, height); row++) {
                        for (int col = x; col < Math.min(x + w, width); col++) {
                            canvas[row * width + col] = 0;
                        }
                    }
                } else if (saved != null) {
                    canvas = saved;
                }
                // A control extension applies to one image only, so its disposal and transparency
                // reset here.
                dispose = 0;
                transparent = -1;
            } else {
                break;
            }
        }
    }

    /** Row of the image that the n-th stored row of an interlaced GIF fills. */
    private static int interlacedRow(int n, int h) {
        int[] starts = {0, 4, 2, 1};
        int[] steps = {8, 8, 4, 2};
        for (int pass = 0; pass < 4; pass++) {
            // Rows in this pass, rounded up. For h 10: pass 0 has 2 rows (0, 8), pass 1 has 1 (4),
            // pass 2 has 2 (2, 6) and pass 3 has 5, so stored row 3 fills image row 2.
            int rows = (h - starts[pass] + steps[pass] - 1) / steps[pass];
            if (n < rows) {
                return starts[pass] + n * steps[pass];
            }
            n -= rows;
        }
        return n;
    }

    private static int[] lzw(byte[] in, int minCodeSize, int count) {
        int[] out = new int[count];
        // For minCodeSize 8, code 256 clears the table, 257 ends the data, new strings start at
        // 258, and codes start 9 bits wide.
        int clear = 1 << minCodeSize;
        int[] prefix = new int[4096];
        int[] suffix = new int[4096];
        int[] stack = new int[4097];
        for (int i = 0; i < clear; i++) {
            suffix[i] = i;
        }
        int codeSize = minCodeSize + 1, mask = (1 << codeSize) - 1, next = clear + 2;
        int old = -1, first = 0, bits = 0, datum = 0, p = 0, o = 0;
        while (o < count) {
            while (bits < codeSize) {
                if (p >= in.length) {
                    return out;
                }
                // Codes are packed low bit first, so each new byte goes above the bits already
                // held.
                datum |= (in[p++] & 0xff) << bits;
                bits += 8;
            }
            int code = datum & mask;
            datum >>= codeSize;
            bits -= codeSize;
            if (code == clear) {
                codeSize = minCodeSize + 1;
                mask = (1 << codeSize) - 1;
                next = clear + 2;
                old = -1;
                continue;
            }
            if (code == clear + 1) {
                break;
            }
            // The first code after a clear is a single pixel and adds no table entry.
            if (old == -1) {
                out[o++] = suffix[code];
                old = first = code;
                continue;
            }
            int current = code, sp = 0;
            // A code not yet in the table stands for the previous string followed by that string's
            // own first pixel.
            if (code >= next) {
                stack[sp++] = first;
                code = old;
            }
            // Walks the prefix chain from the end, so the stack is emptied in reverse to give the
            // pixels in order.
            while (code >= clear) {
                stack[sp++] = suffix[code];
                code = prefix[code];
            }
            first = suffix[code];
            stack[sp++] = first;
            if (next < 4096) {
                prefix[next] = old;
                suffix[next] = first;
                next++;
                // The code width grows when next reaches the mask's limit: at 512 with mask 511,
                // the width becomes 10 bits and the mask 1023; from 4096 on it stays at 12 bits.
                if ((next & mask) == 0 && next < 4096) {
                    codeSize++;
                    mask += next;
                }
            }
            old = current;
            while (sp > 0 && o < count) {
                out[o++] = stack[--sp];
            }
        }
        return out;
    }
}
