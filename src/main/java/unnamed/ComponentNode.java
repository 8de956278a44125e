package unnamed;

import com.google.firebase.components.Component;

import java.util.HashSet;

/**
 * A component in the dependency graph: the components it depends on and those depending on it.
 */
public final class ComponentNode {
    public final Component component;
    public final HashSet dependencies = new HashSet();
    public final HashSet dependents = new HashSet();

    public ComponentNode(Component component) {
        this.component = component;
    }
}
