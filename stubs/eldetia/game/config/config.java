// Stand-in for the EldeTia engine's settings: the engine checks the network unless told not to.
package eldetia.game.config;

public class config {
    private static config instance;
    public boolean m_bCheckNetwork = true;

    public static config GetInstance() {
        if (instance == null) {
            instance = new config();
        }
        return instance;
    }
}
