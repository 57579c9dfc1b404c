/*
 * Full-screen client view for the MediaDisplayerBlockEntity at a fixed position, drawing its bound
 * radar as a circular scope with target markers and letting the player click to lock or release a
 * target. Layout fields are computed in m_7856_ and shared by the drawing code and the click
 * handler, so hit tests match what is drawn. Each frame and each click looks the display up again
 * through getDisplay, and projectTarget maps targets to scope pixels for both drawing and picking.
 * Clicks change nothing locally; they only send SearchRadarSelectionPacket with the radar
 * position, a target id or null, and a clear flag.
 */
package cc.zenbevia.iguidance.client.screen;

import cc.zenbevia.iguidance.network.packet.SearchRadarSelectionPacket;
import cc.zenbevia.iguidance.world.level.block.entity.MediaDisplayerBlockEntity;
import cc.zenbevia.iguidance.world.level.block.entity.SearchRadarBlockEntity;
import cc.zenbevia.iguidance.world.level.block.entity.radar.SearchRadarTrackedTarget;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class MediaDisplayerScreen extends Screen {
    /**
     * The only key to the display; the block entity itself is never cached, so the screen reflects
     * removal or rebinding at once.
     */
    private final BlockPos displayPos;
    /**
     * Scope and cancel-button geometry in screen pixels, all zero until m_7856_ runs.
     */
    private int radarCenterX;
    private int radarCenterY;
    private int radarRadius;
    private int clearButtonLeft;
    private int clearButtonTop;
    private int clearButtonRight;
    private int clearButtonBottom;

    public MediaDisplayerScreen(BlockPos displayPos) {
        super(Component.m_237115_("screen.iguidance.media_displayer.title"));
        this.displayPos = displayPos;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // With f_96543_ = 320 and f_96544_ = 240: radius 80, centre (160, 130), and a button
        // spanning x 110..210 and y 238..256, which is 28 pixels below the scope's lower edge.
        this.radarRadius = Math.min(this.f_96543_, this.f_96544_) / 3;
        this.radarCenterX = this.f_96543_ / 2;
        this.radarCenterY = this.f_96544_ / 2 + 10;
        this.clearButtonLeft = this.f_96543_ / 2 - 50;
        this.clearButtonTop = this.radarCenterY + this.radarRadius + 28;
        this.clearButtonRight = this.f_96543_ / 2 + 50;
        this.clearButtonBottom = this.clearButtonTop + 18;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF071015);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 16, 0xFFFFFF);

        MediaDisplayerBlockEntity display = this.getDisplay();
        // Returns before any scope drawing if the block is gone or not yet bound; the code below
        // relies on getBoundRadarPos() being non-null.
        if (display == null) {
            guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("NO DISPLAY"), this.f_96543_ / 2, this.f_96544_ / 2, 0xFF5555);
            return;
        }

        if (display.getBoundRadarPos() == null) {
            guiGraphics.m_280653_(this.f_96547_, Component.m_237115_("screen.iguidance.media_displayer.unbound"), this.f_96543_ / 2, this.f_96544_ / 2, 0xFF5555);
            return;
        }

        this.drawRadar(guiGraphics, display, mouseX, mouseY);
        guiGraphics.m_280488_(this.f_96547_, "Radar: " + display.getBoundRadarPos().m_123344_(), 20, 38, 0xFFFFFF);
        guiGraphics.m_280488_(this.f_96547_, "Range: " + display.getRange(), 20, 52, 0xFFFFFF);
        guiGraphics.m_280488_(this.f_96547_, "Mode: " + (display.isTracking() ? "C TRACK" : "C SEARCH"), 20, 66, 0xFFFF55);
        // The cancel button is drawn only in tracking mode, matching the click handler, which also
        // checks isTracking() before honouring the button rectangle.
        if (display.isTracking()) {
            guiGraphics.m_280488_(this.f_96547_, "Target: " + display.getTrackedName(), 20, 80, 0xFF8080);
            this.drawClearTrackingButton(guiGraphics, mouseX, mouseY);
        } else {
            guiGraphics.m_280488_(this.f_96547_, "Targets: " + display.getCachedTargets().size(), 20, 80, 0xAAAAAA);
        }
        guiGraphics.m_280137_(this.f_96547_, "Click track to lock / unlock", this.f_96543_ / 2, this.radarCenterY + this.radarRadius + 16, 0x8FE2CB);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0 is handled here; other buttons, and clicks that hit nothing, fall through
        // to the superclass.
        if (button == 0) {
            MediaDisplayerBlockEntity display = this.getDisplay();
            if (display != null && display.getBoundRadarPos() != null) {
                // The button is tested first, so while tracking, a marker lying under it cannot be
                // picked; this path sends a null id with clear set.
                if (display.isTracking() && mouseX >= this.clearButtonLeft && mouseX <= this.clearButtonRight && mouseY >= this.clearButtonTop && mouseY <= this.clearButtonBottom) {
                    SearchRadarSelectionPacket.send(display.getBoundRadarPos(), null, true);
                    return true;
                }
                List<SearchRadarTrackedTarget> targets = display.getCachedTargets();
                SearchRadarTrackedTarget picked = this.pickTarget(display, targets, mouseX, mouseY);
                if (picked != null) {
                    // Clicking the tracked target again toggles it off; tracking is matched by
                    // name, not id, so any target sharing the tracked name counts as the locked
                    // one.
                    boolean clear = display.isTracking() && picked.name().equals(display.getTrackedName());
                    SearchRadarSelectionPacket.send(display.getBoundRadarPos(), clear ? null : picked.id(), clear);
                    return true;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private MediaDisplayerBlockEntity getDisplay() {
        // Null while f_91073_ is null, or when the block entity at displayPos is missing or of
        // another type.
        if (Minecraft.m_91087_().f_91073_ == null) {
            return null;
        }
        return Minecraft.m_91087_().f_91073_.m_7702_(this.displayPos) instanceof MediaDisplayerBlockEntity display ? display : null;
    }

    private void drawRadar(GuiGraphics guiGraphics, MediaDisplayerBlockEntity display, int mouseX, int mouseY) {
        guiGraphics.m_280509_(this.radarCenterX - this.radarRadius - 8, this.radarCenterY - this.radarRadius - 8, this.radarCenterX + this.radarRadius + 8, this.radarCenterY + this.radarRadius + 8, 0xFF0A0F12);
        this.drawCircle(guiGraphics, this.radarCenterX, this.radarCenterY, this.radarRadius, 0xFF2AC89B);
        // Integer division: a radius of 80 gives rings at 60, 40 and 20 pixels.
        this.drawCircle(guiGraphics, this.radarCenterX, this.radarCenterY, this.radarRadius * 3 / 4, 0xFF1A6B56);
        this.drawCircle(guiGraphics, this.radarCenterX, this.radarCenterY, this.radarRadius / 2, 0xFF1A6B56);
        this.drawCircle(guiGraphics, this.radarCenterX, this.radarCenterY, this.radarRadius / 4, 0xFF1A6B56);
        guiGraphics.m_280656_(this.radarCenterX - this.radarRadius, this.radarCenterX + this.radarRadius, this.radarCenterY, 0xFF1A6B56);
        guiGraphics.m_280315_(this.radarCenterX, this.radarCenterY - this.radarRadius, this.radarCenterY + this.radarRadius, 0xFF1A6B56);

        if (!display.isTracking()) {
            // At 4 degrees per unit of m_46467_(), the sweep completes a turn every 90 units; it
            // is hidden while tracking.
            float sweepAngle = (Minecraft.m_91087_().f_91073_ != null ? Minecraft.m_91087_().f_91073_.m_46467_() : 0L) * 4.0F % 360.0F;
            this.drawSweep(guiGraphics, sweepAngle, 0xAA2AC89B);
        }

        SearchRadarBlockEntity radar = this.getBoundRadar(display);
        // Prefers the radar block entity's own global position, falling back to Vec3.m_82512_ of
        // the bound position when that block entity is unavailable.
        Vec3 radarCenter = radar != null ? radar.getGlobalRadarPosition() : Vec3.m_82512_(display.getBoundRadarPos());

        for (SearchRadarTrackedTarget target : display.getCachedTargets()) {
            Point point = this.projectTarget(display, radarCenter, target);
            if (point == null) {
                continue;
            }
            boolean tracked = display.isTracking() && target.name().equals(display.getTrackedName());
            int color = tracked ? 0xFFFF4040 : 0xFFFFFFFF;
            guiGraphics.m_280509_(point.x - 2, point.y - 2, point.x + 3, point.y + 3, color);
            // Labels appear within 4 pixels on both axes, a square region, while picking uses the
            // circular 6-pixel test in pickTarget.
            if (Math.abs(mouseX - point.x) <= 4 && Math.abs(mouseY - point.y) <= 4) {
                guiGraphics.m_280488_(this.f_96547_, target.name(), point.x + 6, point.y - 4, 0xFFFFFF);
            }
        }
    }

    private SearchRadarTrackedTarget pickTarget(MediaDisplayerBlockEntity display, List<SearchRadarTrackedTarget> targets, double mouseX, double mouseY) {
        SearchRadarBlockEntity radar = this.getBoundRadar(display);
        // Same fallback as drawRadar, plus Vec3.f_82478_ when nothing is bound, so no null
        // position is dereferenced.
        Vec3 radarCenter = radar != null ? radar.getGlobalRadarPosition() : display.getBoundRadarPos() != null ? Vec3.m_82512_(display.getBoundRadarPos()) : Vec3.f_82478_;
        SearchRadarTrackedTarget best = null;
        // A squared distance, so the threshold is 6 pixels: a click 3 across and 4 down gives 25
        // and qualifies, one exactly 6 away gives 36 and does not. The strict comparison keeps the
        // earlier target on ties.
        double bestDist = 36.0D;
        for (SearchRadarTrackedTarget target : targets) {
            Point point = this.projectTarget(display, radarCenter, target);
            if (point == null) {
                continue;
            }
            double dx = mouseX - point.x;
            double dy = mouseY - point.y;
            double dist = dx * dx + dy * dy;
            if (dist < bestDist) {
                bestDist = dist;
                best = target;
            }
        }
        return best;
    }

    private Point projectTarget(MediaDisplayerBlockEntity display, Vec3 radarCenter, SearchRadarTrackedTarget target) {
        // Clamped to at least 1 so a zero or negative range cannot divide by zero or mirror the
        // scope.
        double range = Math.max(1.0D, display.getRange());
        // Only the f_82479_ and f_82481_ components are used, so a difference in the remaining
        // axis does not affect placement.
        Vec3 relative = target.position().m_82546_(radarCenter);
        double px = relative.f_82479_ / range;
        double py = relative.f_82481_ / range;
        // Targets outside the unit circle are dropped, hiding them from both drawing and picking.
        // Range 100 and offsets 50 and -30 give px 0.5, py -0.3, which is inside; at radius 80 the
        // marker lands at centre x + 40, centre y - 24.
        if (px * px + py * py > 1.0D) {
            return null;
        }
        int x = this.radarCenterX + Mth.m_14143_((float) (px * this.radarRadius));
        int y = this.radarCenterY + Mth.m_14143_((float) (py * this.radarRadius));
        return new Point(x, y);
    }

    private void drawSweep(GuiGraphics guiGraphics, float degrees, int color) {
        double radians = Math.toRadians(degrees);
        // Angle 0 points along +x from the centre, and the end point lies on the scope rim.
        int endX = this.radarCenterX + Mth.m_14143_((float) (Math.cos(radians) * this.radarRadius));
        int endY = this.radarCenterY + Mth.m_14143_((float) (Math.sin(radians) * this.radarRadius));
        this.drawLine(guiGraphics, this.radarCenterX, this.radarCenterY, endX, endY, color);
    }

    private void drawCircle(GuiGraphics guiGraphics, int cx, int cy, int radius, int color) {
        int lastX = cx + radius;
        int lastY = cy;
        // Approximates the circle with 64 chords, starting at angle 0; the last step returns to
        // 2π, closing the outline.
        for (int i = 1; i <= 64; ++i) {
            double angle = Math.PI * 2.0D * i / 64.0D;
            int x = cx + Mth.m_14143_((float) (Math.cos(angle) * radius));
            int y = cy + Mth.m_14143_((float) (Math.sin(angle) * radius));
            this.drawLine(guiGraphics, lastX, lastY, x, y, color);
            lastX = x;
            lastY = y;
        }
    }

    /**
     * Integer Bresenham line that plots each pixel as a 1 by 1 fill, endpoints included: from
     * (0,0) to (3,1) it plots (0,0), (1,0), (2,1), (3,1).
     */
    private void drawLine(GuiGraphics guiGraphics, int x0, int y0, int x1, int y1, int color) {
        int dx = Math.abs(x1 - x0);
        int dy = Math.abs(y1 - y0);
        int sx = x0 < x1 ? 1 : -1;
        int sy = y0 < y1 ? 1 : -1;
        int err = dx - dy;
        while (true) {
            guiGraphics.m_280509_(x0, y0, x0 + 1, y0 + 1, color);
            if (x0 == x1 && y0 == y1) {
                break;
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

    private SearchRadarBlockEntity getBoundRadar(MediaDisplayerBlockEntity display) {
        // Null when no level is loaded, the display is unbound, or the block there is not a
        // SearchRadarBlockEntity; callers then fall back to the bound block position.
        if (Minecraft.m_91087_().f_91073_ == null || display.getBoundRadarPos() == null) {
            return null;
        }
        return Minecraft.m_91087_().f_91073_.m_7702_(display.getBoundRadarPos()) instanceof SearchRadarBlockEntity radar ? radar : null;
    }

    private void drawClearTrackingButton(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Uses the same inclusive rectangle as the click test in m_6375_, so the highlight shows
        // exactly where a click cancels.
        boolean hovered = mouseX >= this.clearButtonLeft && mouseX <= this.clearButtonRight && mouseY >= this.clearButtonTop && mouseY <= this.clearButtonBottom;
        int fill = hovered ? 0xFF6E2B2B : 0xFF4D1F1F;
        guiGraphics.m_280509_(this.clearButtonLeft, this.clearButtonTop, this.clearButtonRight, this.clearButtonBottom, fill);
        guiGraphics.m_280509_(this.clearButtonLeft, this.clearButtonTop, this.clearButtonRight, this.clearButtonTop + 1, 0xFFFF8080);
        guiGraphics.m_280137_(this.f_96547_, "Cancel Track", (this.clearButtonLeft + this.clearButtonRight) / 2, this.clearButtonTop + 5, 0xFFFFFF);
    }

    /**
     * Integer scope pixel coordinates produced by projectTarget.
     */
    private record Point(int x, int y) {
    }
}
