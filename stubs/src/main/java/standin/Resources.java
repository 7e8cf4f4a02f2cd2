package standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in host: the asset namespaces, the game's own and one per loaded mod.
 */
public final class Resources {
    private Resources() {
    }

    public static List<String> namespaces() {
        List<String> namespaces = new ArrayList<>();
        namespaces.add("minecraft");
        namespaces.addAll(Loader.INSTANCE.getModIds());
        return namespaces;
    }
}
