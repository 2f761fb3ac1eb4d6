package exerelin.campaign;

/**
 * Stand-in for the Nexerelin library mod's sector manager, written from the mod's calls: whether
 * the new game keeps the Corvus (vanilla) sector, as chosen when the game is started.
 */
public class SectorManager {
    private static final SectorManager manager = new SectorManager();
    private boolean corvusMode;

    public static SectorManager getManager() { return manager; }
    public boolean isCorvusMode() { return corvusMode; }
    public void setCorvusMode(boolean corvusMode) { this.corvusMode = corvusMode; }
}
