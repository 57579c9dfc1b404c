/*
 * Draws a head-up overlay of two square panels while the player wears a head displayer: a radar
 * scope on the left and a radar warning receiver lamp grid on the right. render checks the client
 * state, then sizes and places both panels. It fills each panel from the block entity bound in the
 * item, or shows an UNBOUND or OFFLINE label instead. The radar panel projects the media
 * displayer's cached targets onto a disc drawn from single-pixel fills, and marks the tracked and
 * selected targets. Drawing the receiver panel also ticks RadarWarningReceiverSoundManager, so
 * that sound logic runs only while this panel is rendered.
 */
package cc.zenbevia.iguidance.client.overlay;

import cc.zenbevia.iguidance.client.sound.RadarWarningReceiverSoundManager;
import cc.zenbevia.iguidance.item.HeadDisplayerBindingData;
import cc.zenbevia.iguidance.item.HeadDisplayerItem;
import cc.zenbevia.iguidance.world.level.block.entity.MediaDisplayerBlockEntity;
import cc.zenbevia.iguidance.world.level.block.entity.RadarWarningReceiverBlockEntity;
import cc.zenbevia.iguidance.world.level.block.entity.RadarWarningReceiverLamp;
import cc.zenbevia.iguidance.world.level.block.entity.SearchRadarBlockEntity;
import cc.zenbevia.iguidance.world.level.block.entity.radar.SearchRadarTrackedTarget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public final class HeadDisplayerOverlay {
    /**
     * Registered in IGuidanceClient above the hotbar, so Forge invokes render each time the
     * overlay layer is drawn.
     */
    public static final IGuiOverlay OVERLAY = HeadDisplayerOverlay::render;

    private static final int PANEL_BACKGROUND = 0x90070D12;
    private static final int PANEL_INNER = 0x90070D12;
    private static final int RADAR_ACCENT = 0xFF2AC89B;
    private static final int RADAR_GRID = 0xFF1A6B56;
    private static final int RWR_ACCENT = 0xFFFFA24A;
    private static final int BORDER_DIM = 0x80405055;

    private HeadDisplayerOverlay() {
    }

    private static void render(ForgeGui forgeGui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.f_91072_ == null) {
            return;
        }
        // The overlay is hidden when the options flag f_92062_ is set or the game mode is
        // spectator. HeadDisplayerKeyHandler has no such check, so its keys still act then.
        if (mc.f_91066_.f_92062_ || mc.f_91072_.m_105295_() == GameType.SPECTATOR) {
            return;
        }

        ItemStack equipped = HeadDisplayerItem.getWornHeadDisplayer(mc.f_91074_);
        if (equipped.m_41619_()) {
            return;
        }

        // The panel side comes from a quarter of the smaller screen dimension, passed to
        // Mth.m_14045_ together with 72 and 112.
        int size = Mth.m_14045_(Math.min(screenWidth, screenHeight) / 4, 72, 112);
        int edgeInset = 8;
        int leftX = edgeInset;
        // Both panels share the vertical center. For example, with a panel size of 100 on a 1920
        // by 1080 screen, rightX = 1920 - 100 - 8 = 1812 and top = 540 - 50 = 490.
        int rightX = screenWidth - size - edgeInset;
        int top = screenHeight / 2 - size / 2;

        // Frames are drawn before the contents and regardless of binding, so they appear behind
        // UNBOUND and OFFLINE labels too.
        drawPanelFrame(guiGraphics, leftX, top, size, RADAR_ACCENT);
        drawPanelFrame(guiGraphics, rightX, top, size, RWR_ACCENT);

        Level level = mc.f_91073_;
        BlockPos mediaPos = HeadDisplayerBindingData.getBoundMediaDisplayer(equipped);
        BlockPos receiverPos = HeadDisplayerBindingData.getBoundRadarWarningReceiver(equipped);

        // No stored position counts as UNBOUND, while a missing or different block entity at the
        // stored position counts as OFFLINE.
        if (mediaPos != null && level.m_7702_(mediaPos) instanceof MediaDisplayerBlockEntity display) {
            drawRadarPanel(guiGraphics, equipped, display, leftX, top, size);
        } else {
            drawStatus(guiGraphics, leftX, top, size, mediaPos == null ? "UNBOUND" : "OFFLINE", 0xFFBFD9DD);
        }

        if (receiverPos != null && level.m_7702_(receiverPos) instanceof RadarWarningReceiverBlockEntity receiver) {
            // The sound manager ticks once per render call, not once per game tick. It stops
            // whenever render returns early or the receiver is not found.
            RadarWarningReceiverSoundManager.tick(receiver);
            drawReceiverPanel(guiGraphics, receiver, rightX, top, size);
        } else {
            drawStatus(guiGraphics, rightX, top, size, receiverPos == null ? "UNBOUND" : "OFFLINE", 0xFFFFD2AA);
        }
    }

    /**
     * Draws a one-pixel outline, with the top edge in the accent color and the other three edges
     * in BORDER_DIM. The second coordinate of each fill is one past the last pixel, as the y to y
     * + 1 top edge shows.
     */
    private static void drawPanelFrame(GuiGraphics guiGraphics, int x, int y, int size, int accent) {
        guiGraphics.m_280509_(x, y, x + size, y + 1, accent);
        guiGraphics.m_280509_(x, y + size - 1, x + size, y + size, BORDER_DIM);
        guiGraphics.m_280509_(x, y, x + 1, y + size, BORDER_DIM);
        guiGraphics.m_280509_(x + size - 1, y, x + size, y + size, BORDER_DIM);
    }

    private static void drawRadarPanel(GuiGraphics guiGraphics, ItemStack equipped, MediaDisplayerBlockEntity display, int x, int y, int size) {
        Font font = Minecraft.m_91087_().f_91062_;
        int contentInset = 3;
        int infoHeight = 12;
        int contentX = x + contentInset;
        int contentY = y + contentInset;
        int contentSize = size - contentInset * 2;
        int bottomInfoY = y + size - 11;
        // With size 100, contentSize is 94 and radarRadius is (94 - 12 - 8) / 2 = 37. That gives
        // centerY = y + 3 + 37 + 3 = y + 43, and the text row sits at y + 89. The floor of 12
        // keeps small panels from collapsing the disc.
        int radarRadius = Math.max(12, (contentSize - infoHeight - 8) / 2);
        int centerX = x + size / 2;
        int centerY = contentY + radarRadius + 3;

        guiGraphics.m_280509_(contentX, contentY, contentX + contentSize, y + size - 6, PANEL_BACKGROUND);

        // Rings at full, half and quarter radius, plus the horizontal and vertical lines through
        // the center, form the grid.
        drawCircle(guiGraphics, centerX, centerY, radarRadius, RADAR_GRID);
        drawCircle(guiGraphics, centerX, centerY, radarRadius / 2, RADAR_GRID);
        drawCircle(guiGraphics, centerX, centerY, radarRadius / 4, RADAR_GRID);
        guiGraphics.m_280656_(centerX - radarRadius, centerX + radarRadius, centerY, RADAR_GRID);
        guiGraphics.m_280315_(centerX, centerY - radarRadius, centerY + radarRadius, RADAR_GRID);

        // The grid is drawn before this check, so the UNBOUND label sits over an empty scope.
        if (display.getBoundRadarPos() == null) {
            drawCenteredText(guiGraphics, "UNBOUND", x, y, size, 0xFFBFD9DD);
            return;
        }

        if (!display.isTracking()) {
            // The sweep is drawn only while the display is not tracking. Its angle is the level's
            // m_46467_ value times 4, modulo 360, or 0 without a level; for example, 100 gives 400
            // mod 360 = 40 degrees.
            float sweepAngle = ((Minecraft.m_91087_().f_91073_ != null ? Minecraft.m_91087_().f_91073_.m_46467_() : 0L) * 4.0F) % 360.0F;
            drawSweep(guiGraphics, centerX, centerY, radarRadius, sweepAngle, 0xAA2AC89B);
        }

        SearchRadarBlockEntity radar = getBoundRadar(display);
        // When the radar block entity is not present on the client, the projection origin falls
        // back to a vector built by Vec3.m_82512_ from the stored radar position.
        Vec3 radarCenter = radar != null
                ? radar.getGlobalRadarPosition()
                : Vec3.m_82512_(display.getBoundRadarPos());
        SearchRadarTrackedTarget selectedTarget = HeadDisplayerItem.getSelectedTarget(equipped, display);
        for (SearchRadarTrackedTarget target : display.getCachedTargets()) {
            Point point = projectTarget(display, radarCenter, target, centerX, centerY, radarRadius);
            if (point == null) {
                continue;
            }
            // Tracked targets are matched by name and selected ones by id. A blip that is both
            // gets the tracked color, because that test comes first. Each blip is a 3x3 fill
            // around its projected point.
            boolean tracked = display.isTracking() && target.name().equals(display.getTrackedName());
            boolean selected = selectedTarget != null && target.id().equals(selectedTarget.id());
            int color = tracked ? 0xFFFF4040 : selected ? RWR_ACCENT : 0xFFFFFFFF;
            guiGraphics.m_280509_(point.x - 1, point.y - 1, point.x + 2, point.y + 2, color);
        }
        String rangeText = "R:" + display.getRange();
        String modeText = display.isTracking() ? "TRACK" : "SEARCH";
        guiGraphics.m_280488_(font, rangeText, x + 8, bottomInfoY, 0xFFE2FFFF);
        // The mode text is right-aligned by subtracting its measured width from an 8-pixel right
        // inset.
        guiGraphics.m_280488_(font, modeText, x + size - 8 - font.m_92895_(modeText), bottomInfoY, display.isTracking() ? 0xFFFF8080 : 0xFFFFFF55);
    }

    private static void drawReceiverPanel(GuiGraphics guiGraphics, RadarWarningReceiverBlockEntity receiver, int x, int y, int size) {
        int contentInset = 3;
        int contentX = x + contentInset;
        int contentY = y + contentInset;
        int contentSize = size - contentInset * 2;

        // Scale maps the 16-unit lamp space onto the content square; with contentSize 94 it is
        // 5.875.
        float scale = contentSize / 16.0F;

        guiGraphics.m_280509_(contentX, contentY, contentX + contentSize, contentY + contentSize, PANEL_BACKGROUND);

        // Lamp bounds are in 16-unit block space, mirrored on both axes
        for (RadarWarningReceiverLamp lamp : RadarWarningReceiverLamp.VALUES) {
            // Mirroring swaps min and max. A lamp spanning 2 to 5 on x gets screen offsets from
            // (16 - 5) * 5.875 = 64.625 to (16 - 2) * 5.875 = 82.25, converted with m_14143_ for
            // the near edge and m_14167_ for the far edge.
            int minX = contentX + Mth.m_14143_((16.0F - lamp.maxX()) * scale);
            int minY = contentY + Mth.m_14143_((16.0F - lamp.maxY()) * scale);
            int maxX = contentX + Mth.m_14167_((16.0F - lamp.minX()) * scale);
            int maxY = contentY + Mth.m_14167_((16.0F - lamp.minY()) * scale);
            // Every lamp is drawn dimmed first; when its bit is lit, the full color is filled over
            // the same rectangle.
            int baseColor = dimLamp(lamp.color().argb());
            guiGraphics.m_280509_(minX, minY, maxX, maxY, baseColor);
            if (receiver.isLampLit(lamp.bitIndex())) {
                guiGraphics.m_280509_(minX, minY, maxX, maxY, lamp.color().argb());
            }
        }
    }

    private static int dimLamp(int color) {
        // Each of the three channels is cut to a fifth, with a floor of 24, and packed with 120 as
        // the first argument. For example, 255 becomes 51, and 60 becomes 24 rather than 12.
        int red = Math.max(24, FastColor.ARGB32.m_13665_(color) / 5);
        int green = Math.max(24, FastColor.ARGB32.m_13667_(color) / 5);
        int blue = Math.max(24, FastColor.ARGB32.m_13669_(color) / 5);
        return FastColor.ARGB32.m_13660_(120, red, green, blue);
    }

    private static void drawStatus(GuiGraphics guiGraphics, int x, int y, int size, String status, int color) {
        int contentInset = 3;
        guiGraphics.m_280509_(x + contentInset, y + contentInset, x + size - contentInset, y + size - contentInset, PANEL_INNER);
        drawCenteredText(guiGraphics, status, x, y, size, color);
    }

    private static void drawCenteredText(GuiGraphics guiGraphics, String text, int x, int y, int size, int color) {
        Font font = Minecraft.m_91087_().f_91062_;
        // The text is centered on the panel's middle and lifted 4 pixels from it.
        guiGraphics.m_280137_(font, text, x + size / 2, y + size / 2 - 4, color);
    }

    // Projects the target's horizontal offset (x/z) onto the radar disc; null when out of range
    private static Point projectTarget(MediaDisplayerBlockEntity display, Vec3 radarCenter, SearchRadarTrackedTarget target, int centerX, int centerY, int radius) {
        // The range is floored at 1, so a zero range cannot divide by zero. Offsets are normalized
        // to the range and rejected by distance, not per axis. Offsets of 80 and 80 on range 100
        // give 0.64 + 0.64 = 1.28 > 1, so null, although each axis is within range. Offsets of 50
        // and 0 give px 0.5, which is 18.5 pixels on radius 37 before conversion.
        double range = Math.max(1.0D, display.getRange());
        Vec3 relative = target.position().m_82546_(radarCenter);
        double px = relative.f_82479_ / range;
        double py = relative.f_82481_ / range;
        if (px * px + py * py > 1.0D) {
            return null;
        }
        int x = centerX + Mth.m_14143_((float) (px * radius));
        int y = centerY + Mth.m_14143_((float) (py * radius));
        return new Point(x, y);
    }

    private static void drawSweep(GuiGraphics guiGraphics, int centerX, int centerY, int radius, float degrees, int color) {
        double radians = Math.toRadians(degrees);
        int endX = centerX + Mth.m_14143_((float) (Math.cos(radians) * radius));
        // Angle 0 points right of center, and screen y grows downward, so increasing degrees turn
        // the line clockwise on screen.
        int endY = centerY + Mth.m_14143_((float) (Math.sin(radians) * radius));
        drawLine(guiGraphics, centerX, centerY, endX, endY, color);
    }

    private static void drawCircle(GuiGraphics guiGraphics, int centerX, int centerY, int radius, int color) {
        int lastX = centerX + radius;
        int lastY = centerY;
        // Draws 64 chords, starting from angle 0 at (centerX + radius, centerY); i = 64 returns to
        // 2π and closes the ring. A radius of 37 gives chords of about 3.6 pixels.
        for (int i = 1; i <= 64; i++) {
            double angle = (Math.PI * 2.0D * i) / 64.0D;
            int x = centerX + Mth.m_14143_((float) (Math.cos(angle) * radius));
            int y = centerY + Mth.m_14143_((float) (Math.sin(angle) * radius));
            drawLine(guiGraphics, lastX, lastY, x, y, color);
            lastX = x;
            lastY = y;
        }
    }

    // Bresenham line, one pixel per step
    private static void drawLine(GuiGraphics guiGraphics, int x0, int y0, int x1, int y1, int color) {
        int dx = Math.abs(x1 - x0);
        int dy = Math.abs(y1 - y0);
        int sx = x0 < x1 ? 1 : -1;
        int sy = y0 < y1 ? 1 : -1;
        // err holds the accumulated deviation, and doubling it as e2 avoids fractions. Each step
        // moves x, y or both, and the loop ends on reaching (x1, y1), so both endpoints are drawn.
        int err = dx - dy;

        while (true) {
            guiGraphics.m_280509_(x0, y0, x0 + 1, y0 + 1, color);
            if (x0 == x1 && y0 == y1) {
                return;
            }
            int e2 = err * 2;
            if (e2 > -dy) {
                err -= dy;
                x0 += sx;
            }
            if (e2 < dx) {
                err += dx;
                y0 += sy;
            }
        }
    }

    /**
     * Returns null when the level field is null, the display has no radar position, or the block
     * entity there is not a SearchRadarBlockEntity.
     */
    private static SearchRadarBlockEntity getBoundRadar(MediaDisplayerBlockEntity display) {
        if (Minecraft.m_91087_().f_91073_ == null || display.getBoundRadarPos() == null) {
            return null;
        }
        return Minecraft.m_91087_().f_91073_.m_7702_(display.getBoundRadarPos()) instanceof SearchRadarBlockEntity radar ? radar : null;
    }

    /**
     * Pixel position of a projected target on the radar disc.
     */
    private record Point(int x, int y) {
    }
}
