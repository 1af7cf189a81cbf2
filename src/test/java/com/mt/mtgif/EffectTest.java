package com.mt.mtgif;

import static org.junit.Assert.*;

import android.os.Environment;

import com.image.gif.JNI;
import com.image.gif.NDKUtil;

import java.io.File;
import java.util.HashSet;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectTest {

	private static ImageReader read(String path) throws Exception {
		ImageReader r = ImageIO.getImageReadersByFormatName("gif").next();
		r.setInput(ImageIO.createImageInputStream(new File(path)));
		return r;
	}

	private static int delay(ImageReader r, int frame) throws Exception {
		IIOMetadataNode root = (IIOMetadataNode) r.getImageMetadata(frame).getAsTree("javax_imageio_gif_image_1.0");
		return Integer.parseInt(((IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0)).getAttribute("delayTime"));
	}

	@Test
	public void encoderWritesLoopingFramesWithinPaletteError() throws Exception {
		int w = 50, h = 40;
		String path = new File(Environment.getExternalStorageDirectory(), "enc.gif").getPath();
		int[][] frames = new int[3][w * h];
		JNI jni = new JNI();
		jni.SaveGifInit(path, 3, w, h, 70);
		for (int f = 0; f < 3; f++) {
			for (int i = 0; i < w * h; i++) // frame 0: few colours; 1 and 2: thousands
				frames[f][i] = 0xff000000 | (f == 0 ? (i % 7) * 0x242424 : ((i % w) * 5 + f * 30) << 16 | (i / w) * 6 << 8 | i % 251);
			jni.SaveGifAddFrame(frames[f], f);
		}
		jni.SaveGifFinish();
		ImageReader r = read(path);
		assertEquals(3, r.getNumImages(true));
		IIOMetadataNode stream = (IIOMetadataNode) r.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0");
		assertEquals(String.valueOf(w), ((IIOMetadataNode) stream.getElementsByTagName("LogicalScreenDescriptor").item(0)).getAttribute("logicalScreenWidth"));
		IIOMetadataNode app = (IIOMetadataNode) ((IIOMetadataNode) r.getImageMetadata(0).getAsTree("javax_imageio_gif_image_1.0"))
				.getElementsByTagName("ApplicationExtension").item(0);
		assertEquals("NETSCAPE", app.getAttribute("applicationID"));
		for (int f = 0; f < 3; f++) {
			assertEquals(7, delay(r, f));
			java.awt.image.BufferedImage img = r.read(f);
			assertEquals(h, img.getHeight());
			long err = 0;
			for (int i = 0; i < w * h; i++)
				for (int s = 0; s < 24; s += 8)
					err += Math.abs((img.getRGB(i % w, i / w) >> s & 255) - (frames[f][i] >> s & 255));
			// a frame of few colours comes back exactly; others within a few levels on average
			assertTrue("frame " + f + " error " + err, f == 0 ? err == 0 : err < 8 * 3 * w * h);
		}
	}

	@Test
	public void effectRulesChangePixelsEachInItsOwnWay() {
		int w = 20, h = 20;
		int[] src = new int[w * h];
		for (int i = 0; i < src.length; i++)
			src[i] = i % w > 12 && i / w > 12 ? 0xff2040e0 : 0xff000000 | (i % w) * 12 << 16 | (i / w) * 12 << 8 | 100;
		int[] p = src.clone();
		NDKUtil.applyEffect(p, w, h, 2108); // negative
		assertEquals(0xff000000 | (255 - 12) << 16 | (255 - 0) << 8 | 155, p[1]);
		p = src.clone();
		NDKUtil.applyEffect(p, w, h, 2111); // flip
		assertEquals(src[(h - 1) * w + 3], p[3]);
		p = src.clone();
		NDKUtil.applyEffect(p, w, h, 2401); // circle: corners blank, centre kept
		assertEquals(0xffffffff, p[0]);
		assertEquals(src[10 * w + 10], p[10 * w + 10]);
		p = src.clone();
		NDKUtil.applyEffect(p, w, h, 2413); // gray
		assertTrue((p[55] & 255) == (p[55] >> 8 & 255) && (p[55] & 255) == (p[55] >> 16 & 255));
		int[] ids = { 2101, 2102, 2103, 2104, 2105, 2106, 2107, 2108, 2109, 2110, 2111, 2201, 2202, 2203, 2204, 2205, 2206, 2207,
				2208, 2209, 2211, 2212, 2213, 2413, 2301, 2302, 2303, 2304, 2305, 2306, 2401, 2402, 2403, 2404, 2405, 2406, 2408, 2409,
				2410, 2414, 2412 };
		HashSet<String> seen = new HashSet<String>();
		for (int id : ids) {
			p = src.clone();
			NDKUtil.applyEffect(p, w, h, id);
			assertFalse("effect " + id + " left the picture", java.util.Arrays.equals(p, src));
			assertTrue("effect " + id + " repeats another", seen.add(java.util.Arrays.toString(p)));
		}
		for (int base : new int[] { 2100, 2200, 2300, 2400 }) {
			p = src.clone();
			NDKUtil.applyEffect(p, w, h, base);
			assertArrayEquals(src, p);
		}
	}
}
