/*
 * Draws short-lived crystal flashes at the hit points on a ship's shield. attach keeps one
 * renderer per ship in the ship's custom data and registers it with the engine, and the shield-hit
 * listener calls spawn to add facets. advance ages the facets and removes them after LIFE seconds.
 * render draws each facet as three additive sprites (glow, facet, ring) that fade in, fade out and
 * grow.
 */
package data.weapons.effects;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class qsmx_yakong_crystal_renderer extends BaseCombatLayeredRenderingPlugin {

    private static final float LIFE = 0.45f;
    private static final float BASE_SIZE = 34f;
    private static final float SPREAD = 2.6f;
    private static final int MAX_FACETS = 20;
    private static final float MIN_GAP = 0.045f;
    /**
     * Starts at MIN_GAP so the first spawn is accepted at once.
     */
    private float sinceLast = MIN_GAP;

    private static final String TEX_FACET = "qsmx_yk_facet";
    private static final String TEX_RING  = "qsmx_yk_facet_ring";
    private static final String TEX_GLOW  = "qsmx_yk_facet_glow";

    private final ShipAPI ship;
    private final List<Facet> facets = new ArrayList<>();

    private static final String RENDERER_KEY = "qsmx_yk_crystal_renderer";

    public qsmx_yakong_crystal_renderer(ShipAPI ship) {
        super(CombatEngineLayers.ABOVE_SHIPS_AND_MISSILES_LAYER);
        this.ship = ship;
        this.entity = ship;
    }

    /**
     * Returns the cached instance when there is one, so repeated calls neither register a second
     * plugin nor draw every facet twice.
     */
    public static qsmx_yakong_crystal_renderer attach(ShipAPI ship, CombatEngineAPI engine) {
        if (ship == null || engine == null) return null;
        Object cached = ship.getCustomData().get(RENDERER_KEY);
        if (cached instanceof qsmx_yakong_crystal_renderer) {
            return (qsmx_yakong_crystal_renderer) cached;
        }
        qsmx_yakong_crystal_renderer r = new qsmx_yakong_crystal_renderer(ship);
        engine.addLayeredRenderingPlugin(r);
        ship.setCustomData(RENDERER_KEY, r);
        return r;
    }

    public void spawn(Vector2f loc, Vector2f dir) {
        // Spawns less than 0.045 s after the previous one are dropped, which limits how many
        // facets a burst of hits can create.
        if (sinceLast < MIN_GAP) return;
        sinceLast = 0f;
        // When the list is full at 20 facets, the oldest one is removed to make room.
        if (facets.size() >= MAX_FACETS) facets.remove(0);

        Vector2f n = new Vector2f(dir);
        float len = n.length();
        Vector2f placeLoc;
        // Pushes the facet along the outward direction toward 98% of the shield radius, covering
        // 60% of the gap. Example: with radius 100, a hit 80 units out moves (98 - 80) * 0.6 =
        // 10.8 units outward, and a hit at 100 moves 1.2 units inward. Ships without a shield use
        // a radius of 60.
        if (len > 1f) {
            n.scale(1f / len);
            float sr = ship.getShield() != null ? ship.getShield().getRadius() : 60f;
            float inward = (sr * 0.98f - len) * 0.6f;
            placeLoc = new Vector2f(loc.x + n.x * inward, loc.y + n.y * inward);
        } else {
            // A hit within one unit of the ship's location is placed as-is, which avoids dividing
            // by a near-zero length.
            placeLoc = new Vector2f(loc);
        }

        // The size factor ranges from 0.82 to 1.27, so facets are about 27.9 to 43.2 units across.
        float size = BASE_SIZE * (0.82f + (float) Math.random() * 0.45f);
        // The angle varies randomly up to 30 degrees either side of the ship's facing at spawn;
        // the facet keeps this angle and its world position afterwards.
        facets.add(new Facet(placeLoc, ship.getFacing() + (float) Math.random() * 60f - 30f, size));
    }

    @Override
    public void advance(float amount) {
        if (Global.getCombatEngine() == null) return;
        if (Global.getCombatEngine().isPaused()) return;
        // Iterates backwards so that remove(i) does not skip the next facet.
        for (int i = facets.size() - 1; i >= 0; --i) {
            Facet f = facets.get(i);
            f.elapsed += amount;
            if (f.elapsed >= LIFE) facets.remove(i);
        }
        // The early return while paused means the spawn gap also does not elapse during a pause.
        if (sinceLast < MIN_GAP) sinceLast += amount;
    }

    @Override
    public boolean isExpired() {
        // The plugin reports itself expired once the ship is no longer in play.
        return ship == null || !Global.getCombatEngine().isEntityInPlay(ship);
    }

    @Override
    public float getRenderRadius() {
        return 400f;
    }

    @Override
    public void render(CombatEngineLayers layer, ViewportAPI viewport) {
        if (facets.isEmpty()) return;

        SpriteAPI facetSprite = Global.getSettings().getSprite("fx", TEX_FACET);
        SpriteAPI ringSprite  = Global.getSettings().getSprite("fx", TEX_RING);
        SpriteAPI glowSprite  = Global.getSettings().getSprite("fx", TEX_GLOW);

        float viewAlpha = clamp01(viewport.getAlphaMult());
        Color shield = shieldColor();

        for (Facet f : facets) {
            // t is the facet's life fraction, from 0 up to 1.
            float t = f.elapsed / LIFE;

            float alpha;
            // The facet fades in linearly over the first 6% of its life, then fades out
            // quadratically. Example: t = 0.03 gives 0.5, and t = 0.53 gives k = 0.5, so alpha is
            // 0.25.
            if (t < 0.06f) {
                alpha = t / 0.06f;
            } else {
                float k = (t - 0.06f) / (1f - 0.06f);
                alpha = (1f - k) * (1f - k);
            }
            alpha = clamp01(alpha);
            if (alpha <= 0.01f) continue;

            // The facet grows linearly to 3.6 times its spawn size by the end of its life.
            float growth = 1f + t * SPREAD;
            float size = f.size * growth;

            // shieldColor already adds 90 to each channel, so the glow is lightened by up to 180
            // per channel, capped at 255.
            Color glowColor = new Color(
                    Math.min(255, shield.getRed() + 90),
                    Math.min(255, shield.getGreen() + 90),
                    Math.min(255, shield.getBlue() + 90),
                    alpha8(alpha * viewAlpha)
            );
            drawSprite(glowSprite, f.loc, 0f, size * 1.1f, glowColor);

            // Boosted by 1.25, so the facet reaches full opacity before the glow does; alpha8 caps
            // it.
            Color facetColor = new Color(255, 255, 255, alpha8(alpha * 1.25f * viewAlpha));
            drawSprite(facetSprite, f.loc, f.angle, size, facetColor);

            // Squaring makes the ring fade faster than the other layers.
            float ringAlpha = clamp01((alpha * alpha) * 0.85f * viewAlpha);
            if (ringAlpha > 0.01f) {
                drawSprite(ringSprite, f.loc, f.angle, size * 1.3f,
                        new Color(255, 255, 255, alpha8(ringAlpha)));
            }
        }
    }

    /**
     * 把 float 钳制到 [0, 1]
     */
    private static float clamp01(float v) {
        if (v < 0f) return 0f;
        if (v > 1f) return 1f;
        return v;
    }

    /**
     * Truncates to the 0..255 range; for example, 0.5 becomes 127.
     */
    private static int alpha8(float v) {
        int a = (int) (255f * clamp01(v));
        if (a < 0) return 0;
        if (a > 255) return 255;
        return a;
    }

    private void drawSprite(SpriteAPI sprite, Vector2f loc, float angle, float size, Color color) {
        sprite.setSize(size, size);
        sprite.setAngle(angle);
        sprite.setColor(color);
        // Additive blending makes overlapping facets brighten instead of covering each other.
        sprite.setAdditiveBlend();
        sprite.renderAtCenter(loc.x, loc.y);
    }

    private Color shieldColor() {
        if (ship.getShield() != null && ship.getShield().getInnerColor() != null) {
            Color c = ship.getShield().getInnerColor();
            return new Color(
                    Math.min(255, c.getRed() + 90),
                    Math.min(255, c.getGreen() + 90),
                    Math.min(255, c.getBlue() + 90)
            );
        }
        // Used when the ship has no shield or the shield has no inner color.
        return new Color(150, 210, 255);
    }

    private static class Facet {
        final Vector2f loc;
        final float angle;
        final float size;
        float elapsed;

        Facet(Vector2f loc, float angle, float size) {
            this.loc = loc;
            this.angle = angle;
            this.size = size;
        }
    }
}
