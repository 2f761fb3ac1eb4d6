/*
 * Combat hull mod that, on every unpaused frame for each live ship carrying it, restores hull
 * hitpoints first and turns to the armor grid only once hull is at or above 99% of maximum. The
 * S-mod version adds a percentage bonus to both rates. Per-ship state lives in a map keyed by the
 * ship, created on first lookup and dropped once the ship is no longer alive. advanceInCombat
 * writes the repair flags that the tooltip later reads back as a status line. While repairing,
 * particle bursts are gated by a randomized interval timer, and floating texts are throttled
 * through one shared last-display time.
 */
package data.hullmod.qsmx;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

public class zdxf extends BaseHullMod {
    // ========== 配置项开始 ==========
    
    // 自动修复数值（每秒百分比）
    private static final float HULL_REPAIR_PERCENT = 2.0f;   // 结构修复百分比（每秒）
    /**
     * Rates are percent of maximum per second: 2% of a 1000-hitpoint hull is 20 hitpoints per
     * second, and 1% of a 50-point armor cell is 0.5 per second for that cell.
     */
    private static final float ARMOR_REPAIR_PERCENT = 1.0f;  // 护甲修复百分比（每秒）
    
    // S-Mod增强
    private static final float SMOD_HULL_REPAIR_BONUS = 1.0f;   // S-Mod结构修复加成（百分比）
    /**
     * Added to the base rates when isSMod reports the mod as built in, giving 3% hull and 2% armor
     * per second.
     */
    private static final float SMOD_ARMOR_REPAIR_BONUS = 1.0f;  // S-Mod护甲修复加成（百分比）
    
    // 特效颜色（配置）
    private static final Color REPAIR_COLOR = new Color(220, 220, 220, 200);      // 修复特效颜色
    /**
     * Only the red, green and blue parts of the two particle colors are used; showRepairEffects
     * replaces their alpha with a random value.
     */
    private static final Color SMOD_REPAIR_COLOR = new Color(220, 255, 220, 220);  // S-Mod修复特效颜色
    private static final Color STATUS_COLOR = new Color(180, 255, 180, 255);      // 状态文字颜色
    
    // 修复特效密度（配置）
    private static final float REPAIR_PARTICLE_CHANCE = 0.4f;  // 修复粒子生成概率（0-1）
    /**
     * Upper bound on particle attempts per burst, not on particles drawn, since each attempt must
     * also pass the chance check above.
     */
    private static final int MAX_PARTICLES_PER_FRAME = 6;       // 每帧最大粒子数
    
    // ========== 配置项结束 ==========

    // 船只状态追踪器
    private Map<ShipAPI, ShipState> shipStates = new HashMap<>();
    
    // 船只状态数据结构
    private static class ShipState {
        /**
         * Written by advanceInCombat each frame and read back by the tooltip status line.
         */
        boolean isRepairing = false;           // 当前是否在修复
        boolean repairingHull = true;          // true=正在修复结构, false=正在修复护甲
        /**
         * Copied from isSMod on every combat frame so the tooltip can add the S-mod suffix.
         */
        boolean isSMod = false;                // 是否是S-Mod
        /**
         * Engine time of the last floating text from either showStatusText or showRepairProgress,
         * so one kind of message holds back the other.
         */
        float lastStatusDisplayTime = 0f;      // 上次显示状态的时间
        /**
         * Advanced once per combat frame at the end of advanceInCombat; showRepairEffects draws
         * only when this timer reports an elapsed interval.
         */
        IntervalUtil effectInterval = new IntervalUtil(0.15f, 0.2f); // 特效控制器（0.15-0.2秒随机触发）
        
        String getStatusText() {
            if (isRepairing) {
                return repairingHull ? "修复结构中" : "修复护甲中";
            } else {
                return "就绪";
            }
        }
        
        // 检查是否可以显示状态（每5秒一次）
        boolean canShowStatus(float currentTime) {
            // The test is strictly greater than five seconds, and the time starts at zero, so no
            // status text appears in the first five seconds of combat time.
            return currentTime - lastStatusDisplayTime > 5f;
        }
        
        // 更新状态显示时间
        void setLastStatusDisplayTime(float time) {
            this.lastStatusDisplayTime = time;
        }
    }
    
    // 显示状态文字（带频率控制）
    private void showStatusText(ShipAPI ship, String text, Color color) {
        CombatEngineAPI engine = Global.getCombatEngine();
        // Without a combat engine nothing is shown and the timestamp stays unchanged.
        if (engine == null) return;
        
        // Uses the same getTotalElapsedTime(false) call that advanceInCombat compares against, so
        // both checks measure on one clock.
        float currentTime = engine.getTotalElapsedTime(false);
        ShipState state = getShipState(ship);
        
        // 检查是否超过5秒未显示
        if (state.canShowStatus(currentTime)) {
            engine.addFloatingText(
                ship.getLocation(),
                text,
                16f,
                color,
                ship,
                0.5f,
                0.8f
            );
            // Recording the time here makes the next message, from either path, wait another five
            // seconds.
            state.setLastStatusDisplayTime(currentTime);
        }
    }
    
    // 显示修复进度状态（带频率控制）
    private void showRepairProgress(ShipAPI ship, float previousHull, float currentHull, float maxHull, boolean isSMod) {
        // 修复量超过阈值时显示
        float repairAmount = currentHull - previousHull;
        // The threshold applies to the hull gained in the single call being reported: for a
        // 1000-hitpoint hull, more than 30 points (20 with the S-mod) must be gained before any
        // text is considered.
        float threshold = isSMod ? 0.02f : 0.03f; // S-Mod：2%，普通：3%
        
        if (repairAmount > maxHull * threshold) {
            CombatEngineAPI engine = Global.getCombatEngine();
            if (engine != null) {
                float currentTime = engine.getTotalElapsedTime(false);
                ShipState state = getShipState(ship);
                
                // 检查是否超过5秒未显示同类消息
                if (currentTime - state.lastStatusDisplayTime > 5f) {
                    // Shows the gain as a percent of maximum; for example, 25 of 1000 hitpoints
                    // formats as "+2.5% 结构".
                    String progressText = String.format("+%.1f%% 结构", repairAmount / maxHull * 100f);
                    if (isSMod) {
                        progressText += " (S-Mod)";
                    }
                    engine.addFloatingText(
                        ship.getLocation(),
                        progressText,
                        14f,
                        isSMod ? new Color(150, 255, 150, 255) : STATUS_COLOR,
                        ship,
                        0.5f,
                        0.6f
                    );
                    // Sets the field directly, as setLastStatusDisplayTime would, sharing the
                    // five-second window with showStatusText.
                    state.lastStatusDisplayTime = currentTime;
                }
            }
        }
    }
    
    // 获取或创建船只状态
    private ShipState getShipState(ShipAPI ship) {
        // Creates a fresh state on first lookup, so the tooltip also adds an entry for any ship it
        // is shown for.
        if (!shipStates.containsKey(ship)) {
            shipStates.put(ship, new ShipState());
        }
        return shipStates.get(ship);
    }
    
    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        // Dead ships return before their state is touched; their entries are removed when another
        // carrier's frame runs the cleanup.
        if (!ship.isAlive()) return;
        
        CombatEngineAPI engine = Global.getCombatEngine();
        // Paused frames neither repair nor advance the effect timer.
        if (engine == null || engine.isPaused()) return;
        
        ShipState state = getShipState(ship);
        boolean isSMod = isSMod(ship);
        state.isSMod = isSMod;
        
        // 记录之前的结构值（用于显示修复进度）
        float previousHull = ship.getHitpoints();
        
        // 检查结构损伤状态
        boolean hullDamaged = ship.getHitpoints() < ship.getMaxHitpoints() * 0.99f;
        
        // 检查护甲损伤状态
        boolean armorDamaged = isArmorDamaged(ship);
        
        // 根据损伤状态决定修复优先级
        if (hullDamaged) {
            // 优先修复结构
            state.isRepairing = true;
            // Hull counts as damaged only below 99% of maximum, so for 1000 hitpoints hull repair
            // stops once it reaches 990 and the armor branch takes over from the next frame.
            state.repairingHull = true;
            // previousHull is read before the repair, so showRepairProgress compares against this
            // frame's starting value.
            repairHullOnly(ship, amount, previousHull, isSMod, state);
            
            // 生成修复特效
            showRepairEffects(ship, state, amount, isSMod);
        }
        else if (armorDamaged) {
            // 结构完好时修复护甲
            state.isRepairing = true;
            state.repairingHull = false;
            // Reached only when hull is at or above 99%, so armor is never repaired in the same
            // frame as hull.
            repairArmorOnly(ship, amount, isSMod, state);
            
            // 生成修复特效
            showRepairEffects(ship, state, amount, isSMod);
        }
        else {
            // 完全修复
            state.isRepairing = false;
        }
        
        // 偶尔在屏幕上显示状态（每10秒一次）
        if (state.isRepairing && engine.getTotalElapsedTime(false) - state.lastStatusDisplayTime > 10f) {
            // This ten-second check is stricter than the five-second check inside showStatusText.
            // A repair status therefore appears at most about every ten seconds, and only when no
            // progress text was shown within that span.
            String statusText = state.repairingHull ? 
                (isSMod ? "S-Mod增强修复结构中" : "正在修复结构") :
                (isSMod ? "S-Mod增强修复护甲中" : "正在修复护甲");
            showStatusText(ship, statusText, 
                isSMod ? new Color(150, 255, 150, 255) : STATUS_COLOR);
        }
        
        // 更新特效计时器
        state.effectInterval.advance(amount);
        
        // 清理已摧毁的船只状态
        cleanupDestroyedShips();
    }
    
    // 检查护甲是否受损
    private boolean isArmorDamaged(ShipAPI ship) {
        // Any exception while reading the grid makes the armor count as undamaged, so the armor
        // branch is skipped.
        try {
            float[][] armorGrid = ship.getArmorGrid().getGrid();
            float maxArmor = ship.getArmorGrid().getMaxArmorInCell();
            
            // 检查每个护甲格子
            for (float[] row : armorGrid) {
                for (float cell : row) {
                    // Uses the same 99% cutoff as hull: a cell with a 50-point maximum counts as
                    // damaged only below 49.5.
                    if (cell < maxArmor * 0.99f) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
    
    // 仅修复结构
    private void repairHullOnly(ShipAPI ship, float amount, float previousHull, boolean isSMod, ShipState state) {
        float currentHull = ship.getHitpoints();
        float maxHull = ship.getMaxHitpoints();
        
        // Returns with no text when hull is already full.
        if (currentHull >= maxHull) return;
        
        // 计算每秒修复量
        float hullRepairPercent = HULL_REPAIR_PERCENT;
        if (isSMod) {
            hullRepairPercent += SMOD_HULL_REPAIR_BONUS;
        }
        
        // 按时间比例计算修复量
        float hullRepair = maxHull * (hullRepairPercent / 100f) * amount;
        // The per-frame gain is max hull times rate times frame seconds, clamped to the missing
        // amount: 1000 hitpoints at 2% over a 0.016-second frame gives 0.32, or less if fewer
        // points are missing.
        hullRepair = Math.min(hullRepair, maxHull - currentHull);
        
        // A zero frame time or no missing hull gives no gain, and then no progress text.
        if (hullRepair > 0) {
            float newHull = currentHull + hullRepair;
            ship.setHitpoints(newHull);
            
            // 修复进度显示
            showRepairProgress(ship, previousHull, newHull, maxHull, isSMod);
        }
    }
    
    // 仅修复护甲
    private void repairArmorOnly(ShipAPI ship, float amount, boolean isSMod, ShipState state) {
        // Exceptions are swallowed, and any cells already updated this frame keep their new
        // values.
        try {
            float[][] armorGrid = ship.getArmorGrid().getGrid();
            float maxArmorPerCell = ship.getArmorGrid().getMaxArmorInCell();
            
            // 计算每秒修复量
            float armorRepairPercent = ARMOR_REPAIR_PERCENT;
            if (isSMod) {
                armorRepairPercent += SMOD_ARMOR_REPAIR_BONUS;
            }
            
            // 按时间比例计算修复量
            float repairPerFrame = maxArmorPerCell * (armorRepairPercent / 100f) * amount;
            
            // 修复所有受损的护甲格子
            for (float[] row : armorGrid) {
                // Every damaged cell gets the same increment, written into the array returned by
                // getGrid; a 50-point cell at 1% over a 0.016-second frame gains 0.008.
                for (int i = 0; i < row.length; i++) {
                    if (row[i] < maxArmorPerCell * 0.99f) {
                        // The clamp keeps a cell from passing the per-cell maximum.
                        float repairAmount = Math.min(repairPerFrame, maxArmorPerCell - row[i]);
                        row[i] += repairAmount;
                    }
                }
            }
            
        } catch (Exception e) {
            // 忽略异常
        }
    }
    
    // 显示修复特效（灰白色粒子）
    private void showRepairEffects(ShipAPI ship, ShipState state, float amount, boolean isSMod) {
        // 控制特效密度
        if (!state.effectInterval.intervalElapsed()) {
            // Most frames end here; a burst happens only when the timer, advanced at the end of an
            // earlier frame, reports an elapsed 0.15 to 0.2 second interval.
            return;
        }
        
        CombatEngineAPI engine = Global.getCombatEngine();
        if (engine == null) return;
        
        // 随机生成1-6个粒子，造成闪烁效果
        int particlesToCreate = 1 + (int)(Math.random() * MAX_PARTICLES_PER_FRAME);
        
        // Between one and six attempts, each kept with probability 0.4, gives about 1.4 particles
        // per burst on average.
        for (int i = 0; i < particlesToCreate; i++) {
            // 概率检查
            if (Math.random() < REPAIR_PARTICLE_CHANCE) {
                // 粒子大小
                float size = 6f + (float)Math.random() * 12f;
                
                // 粒子亮度
                int alpha = 120 + (int)(Math.random() * 80);
                
                // 灰白色
                Color color;
                // Alpha ranges from 120 to 199 and replaces the configured alpha.
                if (isSMod) {
                    // S-Mod：稍微偏绿白色
                    color = new Color(
                        SMOD_REPAIR_COLOR.getRed(),
                        SMOD_REPAIR_COLOR.getGreen(),
                        SMOD_REPAIR_COLOR.getBlue(),
                        alpha
                    );
                } else {
                    // 普通：纯灰白色
                    color = new Color(
                        REPAIR_COLOR.getRed(),
                        REPAIR_COLOR.getGreen(),
                        REPAIR_COLOR.getBlue(),
                        alpha
                    );
                }
                
                // 在船只周围随机位置生成粒子
                float radius = ship.getCollisionRadius() * 0.8f;
                float angle = (float)Math.random() * 360f;
                // Distance is uniform along the radius rather than over the area, so particles
                // gather toward the ship's center, within 80% of its collision radius.
                float distance = (float)Math.random() * radius;
                
                float x = (float)Math.cos(Math.toRadians(angle)) * distance;
                float y = (float)Math.sin(Math.toRadians(angle)) * distance;
                
                // 粒子随机漂移速度
                float velX = (float)Math.random() * 15f - 7.5f;
                float velY = (float)Math.random() * 15f - 7.5f;
                
                // 添加到战斗引擎
                Vector2f location = new Vector2f(ship.getLocation().x + x, ship.getLocation().y + y);
                
                // Size ranges from 6 to 18, brightness is fixed at 0.8 and duration falls between
                // 0.5 and 0.8 seconds.
                engine.addHitParticle(
                    location,
                    new Vector2f(velX, velY),
                    size,
                    0.8f,           // 亮度
                    0.5f + (float)Math.random() * 0.3f, // 持续时间（0.5-0.8秒）
                    color
                );
            }
        }
    }
    
    // 清理已摧毁的船只状态
    private void cleanupDestroyedShips() {
        // Removes the entry of every ship that is no longer alive; runs once per carrier per
        // frame.
        shipStates.keySet().removeIf(ship -> !ship.isAlive());
    }
    
    /**
     * No stats are changed here; all effects happen during combat.
     */
    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // 不需要战斗外修复逻辑
    }
    
    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        // 检查是否可以安装在此船上
        if (ship != null && ship.getHullSpec().isPhase()) {
            // Only phase hulls are refused; a null ship is treated as applicable.
            return false;
        }
        
        return true;
    }
    
    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        // 如果不可安装，返回原因
        if (ship != null && ship.getHullSpec().isPhase()) {
            return "无法安装在相位舰船上";
        }
        
        // Other cases fall back to the base class reason.
        return super.getUnapplicableReason(ship);
    }
    
    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        // 返回描述中使用的参数
        switch (index) {
            // Indices 0 and 1 fill the description's placeholders, so a rate of 2.0 formats as
            // "2.0%"; any other index returns null.
            case 0: return String.format("%.1f%%", HULL_REPAIR_PERCENT);  // 结构修复百分比（每秒）
            case 1: return String.format("%.1f%%", ARMOR_REPAIR_PERCENT); // 护甲修复百分比（每秒）
            default: return null;
        }
    }
    
    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        // 在描述后添加自定义部分
        float pad = 10f;
        float small = 5f;
        
        Color highlight = Misc.getHighlightColor();
        Color sModColor = new Color(150, 255, 150, 255);
        
        // 标题
        tooltip.addPara("自动修复系统", pad, highlight, "自动修复系统");
        
        tooltip.addPara("自动修复受损的舰船，优先修复结构，结构完整后修复护甲：", small);
        
        tooltip.setBulletedListMode("  - ");
        
        tooltip.addPara("每秒修复 %s 结构值", 0f, highlight, String.format("%.1f%%", HULL_REPAIR_PERCENT));
        tooltip.addPara("每秒修复 %s 护甲值", 0f, highlight, String.format("%.1f%%", ARMOR_REPAIR_PERCENT));
        // A plain bullet with no value to highlight.
        tooltip.addPara("无限制修复", 0f, highlight);
        
        tooltip.setBulletedListMode(null);
        
        // 显示当前状态（非模组说明界面且有有效船舰时）
        if (ship != null && ship.isAlive() && !isForModSpec) {
            // Live status is added only for a live ship outside the mod spec view. It reflects the
            // flags from that ship's last combat frame, and a ship with no prior state shows the
            // defaults, which read as standby.
            tooltip.addPara("", pad);
            
            ShipState state = getShipState(ship);
            String statusText = state.getStatusText();
            Color statusColor;
            
            if (state.isRepairing) {
                // Repairing shows green for the S-mod and the positive highlight otherwise;
                // standby shows gray.
                statusColor = state.isSMod ? sModColor : Misc.getPositiveHighlightColor();
                statusText = "系统工作中 - " + statusText;
                if (state.isSMod) {
                    statusText += " (S-Mod增强)";
                }
            } else {
                statusColor = Misc.getGrayColor();
                statusText = "系统待机 - " + statusText;
            }
            
            // The whole status phrase is passed as the highlighted part of the line.
            tooltip.addPara("当前状态: " + statusText, small, statusColor, statusText);
        }
    }
    
    @Override
    public String getSModDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        // 返回S-Mod描述中使用的参数
        switch (index) {
            // Same formatting as getDescriptionParam, but reporting the S-mod bonus percentages.
            case 0: return String.format("%.1f%%", SMOD_HULL_REPAIR_BONUS);  // S-Mod结构修复加成
            case 1: return String.format("%.1f%%", SMOD_ARMOR_REPAIR_BONUS); // S-Mod护甲修复加成
            default: return null;
        }
    }
    
    @Override
    public boolean isSModEffectAPenalty() {
        // Returning false marks the S-mod effect as a bonus rather than a drawback.
        return false;
    }
}
