package com.callevel.image.gif;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifDecoderTest {

    @Test
    public void decodesTheSizeAndColoursOfAnInterlacedGif() throws Exception {
        BufferedImage image = new BufferedImage(3, 10, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 10; y++) {
            for (int x = 0; x < 3; x++) {
                image.setRGB(x, y, y % 2 == 0 ? 0xFF0000 : 0x0000FF);
            }
        }
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        ImageIO.write(image, "gif", gif);

        GifDecoder decoder = new GifDecoder();
        decoder.read(new ByteArrayInputStream(gif.toByteArray()));
        Bitmap frame = decoder.getFirstFrame();

        assertEquals(3, decoder.getWidth());
        assertEquals(10, decoder.getHeight());
        for (int y = 0; y < 10; y++) {
            assertEquals("row " + y, y % 2 == 0 ? 0xFFFF0000 : 0xFF0000FF, frame.getPixel(1, y));
        }
    }
}
