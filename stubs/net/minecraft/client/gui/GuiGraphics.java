// Stand-in for Minecraft's 2D GUI drawing context (net.minecraft.client.gui.GuiGraphics); see README, 'Stand-ins'.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import net.minecraft.network.chat.Component;

// Paints fills (blended by their alpha) and text (a monospaced font advancing 6 px a character) into an image,
// and lists every drawn string with its position and colour as the mod passed them.
public class GuiGraphics {
    private static final java.awt.Font FONT;

    static {
        System.setProperty("java.awt.headless", "true");
        java.awt.Font font = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10);
        double advance = font.getStringBounds("0", new FontRenderContext(null, false, false)).getWidth();
        FONT = font.deriveFont(AffineTransform.getScaleInstance(6 / advance, 1));
    }

    public final BufferedImage image;
    public final List<String> texts = new ArrayList<>();
    public final List<Text> drawn = new ArrayList<>();
    private final Graphics2D g;

    public record Text(String text, int x, int y, int color) {}

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setFont(FONT);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void m_280656_(int x1, int x2, int y, int color) { m_280509_(Math.min(x1, x2), y, Math.max(x1, x2) + 1, y + 1, color); }

    public void m_280315_(int x, int y1, int y2, int color) { m_280509_(x, Math.min(y1, y2) + 1, x + 1, Math.max(y1, y2), color); }

    // Text colours without alpha are painted opaque, as Minecraft's font does.
    public int m_280488_(Font font, String text, int x, int y, int color) {
        texts.add(text);
        drawn.add(new Text(text, x, y, color));
        g.setColor(new Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
        g.drawString(text, x, y + 8);
        return x + font.m_92895_(text);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) { m_280488_(font, text, x - font.m_92895_(text) / 2, y, color); }

    public void m_280653_(Font font, Component text, int x, int y, int color) { m_280137_(font, text.getString(), x, y, color); }

    public void writePng(Path path) throws IOException {
        Files.createDirectories(path.toAbsolutePath().getParent());
        ImageIO.write(image, "png", path.toFile());
    }
}
